/*
 * Package-private callback taking an ItemView, a data object and the parent layout position.
 */
package com.prilalix.camera.slideadapter;

interface IItemBind {

    void bind(ItemView itemView, Object data, int parentLayoutPosition);
}
