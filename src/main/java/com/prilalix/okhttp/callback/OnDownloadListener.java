package com.prilalix.okhttp.callback;

import java.io.File;

/**
 * 下载回调
 */
public interface OnDownloadListener {
    /**
     * 下载成功
     */
    public void onDownloadSuccess(File file);

    /**
     * @param progress
     *            下载进度
     */
    public void onDownloading(int progress);

    /**
     * 下载失败
     */
    public void onDownloadFailed();
}
