/*
 * Called only for whole-row taps that have a valid adapter position.
 */
package com.github.library.listener;

// Stand-in for the unserved com.github.library row-tap listener: BaseRecyclerAdapter calls it with
// the tapped row view and its adapter position.

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
