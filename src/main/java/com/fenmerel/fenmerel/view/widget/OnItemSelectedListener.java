package com.fenmerel.fenmerel.view.widget;

/**
 * Callback that receives the index of the item a LoopView settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
