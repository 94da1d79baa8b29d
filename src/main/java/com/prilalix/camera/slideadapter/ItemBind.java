/*
 * Bridges the untyped IItemBind.bind call to a typed onBind. The adapter passes each row's element
 * as Object, and this class casts it to T before handing it to the subclass.
 */
package com.prilalix.camera.slideadapter;

/**
 * Binds one row's data, typed, to its ItemView.
 */
public abstract class ItemBind<T> implements IItemBind {

    public abstract void onBind(ItemView itemView, T data, int position);

    @SuppressWarnings("unchecked")
    @Override
    public void bind(ItemView itemView, Object data, int parentLayoutPosition) {
        // The cast is unchecked, so the list element must be a T; otherwise the ClassCastException
        // appears only when the subclass uses it.
        onBind(itemView, (T) data, parentLayoutPosition);
    }
}
