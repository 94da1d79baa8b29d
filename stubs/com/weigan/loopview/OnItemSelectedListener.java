package com.weigan.loopview;

// Stand-in for the unserved wheel-picker library: told the index that a LoopView settles on.
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
