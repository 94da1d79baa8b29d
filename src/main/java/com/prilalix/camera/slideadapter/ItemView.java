/*
 * Plain RecyclerView.ViewHolder wrapping an inflated row view, with no state of its own.
 */
package com.prilalix.camera.slideadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of a SlideAdapter row.
 */
public class ItemView extends RecyclerView.ViewHolder {

    public ItemView(View itemView) {
        super(itemView);
    }
}
