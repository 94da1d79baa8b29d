/*
 * Keeps a reference to the forgot-password view from construction until onDestory sets it to null;
 * it sends no request itself.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.presenter.viewinface.FindPwdView;

/**
 * Holds the view of the forgot-password screen; the code request itself goes through
 * ForgotNewHelper.
 */
public class FindPwdHelper extends BaseHelper {
    private FindPwdView mView;

    public FindPwdHelper(FindPwdView mView) {
        this.mView = mView;
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
