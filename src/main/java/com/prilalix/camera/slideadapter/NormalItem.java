/*
 * Package-private holder that pairs an integer layout id with a float height ratio.
 */
package com.prilalix.camera.slideadapter;

class NormalItem {
    int layoutId;
    float heightRatio;
    NormalItem(int layoutId, float heightRatio) {
        this.layoutId = layoutId;
        this.heightRatio = heightRatio;
    }
}
