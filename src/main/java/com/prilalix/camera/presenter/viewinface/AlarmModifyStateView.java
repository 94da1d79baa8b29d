/*
 * Callbacks for changing an alarm's state; success carries no data.
 */
package com.prilalix.camera.presenter.viewinface;

public interface AlarmModifyStateView {
    void onModifyStateSuc();

    void onModifyStateFailed(String reason);
}
