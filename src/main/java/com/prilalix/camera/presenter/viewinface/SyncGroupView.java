/*
 * Declares a success callback with no arguments and a String failure callback.
 */
package com.prilalix.camera.presenter.viewinface;

public interface SyncGroupView {
    void onSyncGroupViewSuc();

    void onSyncGroupViewFailed(String error);
}
