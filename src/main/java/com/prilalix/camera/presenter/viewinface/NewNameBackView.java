/*
 * Single callback that hands back a new name as text.
 */
package com.prilalix.camera.presenter.viewinface;

public interface NewNameBackView {
    void newNameCallBack(String newName);
}
