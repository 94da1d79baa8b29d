/*
 * Gives Glide a cache key that is the image URL with its access_token parameter removed. The same
 * image fetched with different tokens then maps to one cache entry.
 */
package com.prilalix.camera.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 对Glide的url进行自定义缓存key, 因为不同帐号的access_token不一样, 导致Glide缓存失效
 */
public class MyGlideUrl extends GlideUrl {
    private String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        // An empty token leaves the URL unchanged. replace removes every occurrence of the found
        // text, not just the first.
        return TextUtils.isEmpty(mUrl) ? "" : mUrl.replace(findTokenParam(), "");
    }

    private String findTokenParam() {
        String tokenParam = "";
        if (TextUtils.isEmpty(mUrl)) {
            return tokenParam;
        }

        int tokenKeyIndex;
        // A "?access_token=" match is preferred; otherwise the "&access_token=" form is searched.
        if(mUrl.indexOf("?access_token=") >= 0) {
            tokenKeyIndex = mUrl.indexOf("?access_token=");
        }else {
            tokenKeyIndex = mUrl.indexOf("&access_token=");
        }

        if (tokenKeyIndex != -1) {
            int nexAndIndex = mUrl.indexOf("&", tokenKeyIndex + 1);
            if (nexAndIndex != -1) {
                // Skips the leading separator and takes up to and including the next '&'. For
                // /p?a=1&access_token=X&b=2 this removes "access_token=X&", leaving /p?a=1&b=2.
                tokenParam = mUrl.substring(tokenKeyIndex + 1, nexAndIndex + 1);
            } else {
                // For a trailing token the leading '?' or '&' is included, so
                // /p?a=1&access_token=X becomes /p?a=1.
                tokenParam = mUrl.substring(tokenKeyIndex);
            }
        }
        return tokenParam;
    }
}
