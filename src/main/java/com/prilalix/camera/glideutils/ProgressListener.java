/*
 * Callback for reporting load progress as an int, then success or failure.
 */
package com.prilalix.camera.glideutils;

public interface ProgressListener {

    void onProgress(int progress);

    void onLoadSuc();

    void onLoadFailed();
}
