/*
 * Declares a success callback receiving a String and a String error callback.
 */
package com.prilalix.camera.presenter.viewinface;

public interface UerSonForDeviceView {
    void onSuccUerSon(String sub_account);

    void onErrorUserSon(String error);
}
