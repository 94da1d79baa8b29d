/*
 * Callbacks of a captcha image request: bytes on success, a message on error.
 */
package com.prilalix.camera.presenter.viewinface;

/**
 * Success hands on the image bytes.
 */
public interface ImageCodeView {
    void onCaptchaSuc(byte[] bytes);

    void onCaptchaError(String msg);
}
