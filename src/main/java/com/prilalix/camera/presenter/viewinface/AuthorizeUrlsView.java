/*
 * Callbacks for presigned video addresses; failure carries only a message, without the id.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.PresignedVedioBean;

/**
 * id is the one the request was sent with.
 */
public interface AuthorizeUrlsView {
    void onGetVideoSuc(PresignedVedioBean response, int id);

    void onGetVideoErr(String msg);
}
