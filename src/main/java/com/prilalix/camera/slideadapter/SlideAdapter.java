/*
 * Feeds a RecyclerView from a list the caller holds. Every row inflates the one layout, and the
 * ItemBind fills it from the list element at its position. An optional BottomListener runs
 * whenever the final row is bound. The list is kept by reference, so the caller changes it and
 * then uses the usual RecyclerView notify calls.
 */
package com.prilalix.camera.slideadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list whose rows are one layout, filled by an ItemBind. The BottomListener is told when the
 * last row is bound.
 */
public class SlideAdapter extends RecyclerView.Adapter<ItemView> {
    /**
     * The caller's list itself; null counts as empty in getItemCount.
     */
    private List<?> data;
    private NormalItem normalItem;
    private IItemBind itemBind;
    private BottomListener bottomListener;

    public SlideAdapter(List<?> data, int layoutId, ItemBind<?> itemBind) {
        this.data = data;
        // A height ratio of 0 keeps each row at its layout's own height.
        this.normalItem = new NormalItem(layoutId, 0);
        this.itemBind = itemBind;
    }

    /**
     * May be set or replaced at any time; null turns the bottom signal off.
     */
    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(normalItem.layoutId, parent, false);
        // Example: with a parent 1000 px tall and a ratio of 0.25, each row is 250 px; the
        // parent's height is read at inflation, so it is 0 before the parent is laid out.
        if (normalItem.heightRatio > 0) {
            view.getLayoutParams().height = (int) (parent.getHeight() * normalItem.heightRatio);
        }
        return new ItemView(view);
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        // The adapter position is passed to the binder as parentLayoutPosition.
        itemBind.bind(holder, data.get(position), position);
        // This fires on every bind of the last row, including rebinds after scrolling back or a
        // data change, so the listener must cope with repeated calls.
        if (position == data.size() - 1 && bottomListener != null) {
            bottomListener.onBottom(holder, this);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
