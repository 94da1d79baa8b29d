/*
 * Receives the result of a presigned video URL request: the parsed bean, or a failure message.
 */
package com.prilalix.camera.widget.media;

import com.prilalix.camera.bean.PresignedVedioBean;

public interface CVideoAuthorizationInterface {
    void onCVideoAuthorizationSuc(PresignedVedioBean bean);
    void onCVideoAuthorizationFailed(String msg);
}
