/*
 * Single-method callback that receives an ItemView together with an integer state.
 */
package com.prilalix.camera.slideadapter;

public interface FooterBind {

    void onBind(ItemView itemView, int state);
}
