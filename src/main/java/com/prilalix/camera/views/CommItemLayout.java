/*
 * Builds a horizontal row in code from two given views and takes its context from the item view.
 */
package com.prilalix.camera.views;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A list row made of the item view with its delete view beside it. Null layout params give the
 * item the free width and the delete view its own width.
 */
public class CommItemLayout extends LinearLayout {

    public CommItemLayout(View itemView, View delItemView, LayoutParams itemParams, LayoutParams delParams) {
        super(itemView.getContext());
        setOrientation(HORIZONTAL);
        // Width 0 with weight 1 gives the item all the width the delete view leaves, and the
        // delete view spans the row's height; both views must have no parent yet, or addView
        // throws.
        addView(itemView, itemParams != null ? itemParams : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(delItemView, delParams != null ? delParams : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
