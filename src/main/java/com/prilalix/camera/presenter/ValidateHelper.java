/*
 * Reuses ForgotNewHelper.postCode with the validate address, so the request body, logging under
 * the tag ValidateHelper and the storing of Constants.session all match the find-password request.
 * Its CodeBack forwards the parsed bean to onValidateSuc whatever code it holds, and turns any
 * failure into onValidateFailed(null).
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ValidateView;

/**
 * Asks the cloud to send a registration code to a new email or phone. The session cookie of the
 * answer is kept in Constants.session, which SetPwdHelper sends back with the code.
 */
public class ValidateHelper extends BaseHelper {
    /**
     * Cleared by onDestory; the CodeBack checks it on every answer.
     */
    private ValidateView mView;

    public ValidateHelper(ValidateView mView) {
        this.mView = mView;
    }

    /**
     * Exactly one of email and phone is given; the other is null and left out.
     */
    public void getValidateCode(String email, String countryCode, String phone, String locale) {
        ForgotNewHelper.postCode("ValidateHelper", ServerApi.HOST + "/api/v1/user/validate", email, countryCode, phone,
                locale, new ForgotNewHelper.CodeBack() {
                    @Override
                    public void onError(Exception e) {
                        if (mView != null) {
                            // The exception is dropped here; the view gets null and only the log
                            // keeps the text.
                            mView.onValidateFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        if (mView != null) {
                            mView.onValidateSuc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
