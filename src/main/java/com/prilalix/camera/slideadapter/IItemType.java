/*
 * Package-private strategy that maps an object and its index to an integer type.
 */
package com.prilalix.camera.slideadapter;

interface IItemType {

    int type(Object object, int index);
}
