/*
 * Callback interface whose single method receives an ItemView and a SlideAdapter.
 */
package com.prilalix.camera.slideadapter;

public interface BottomListener {

    void onBottom(ItemView itemView, SlideAdapter adapter);
}
