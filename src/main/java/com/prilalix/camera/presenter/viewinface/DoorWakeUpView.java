/*
 * Callbacks reporting whether a door wake-up succeeded; only failure carries a message.
 */
package com.prilalix.camera.presenter.viewinface;

public interface DoorWakeUpView {
    void onDooorWakeSuc();

    void onDoorWakeFailed(String msg);
}
