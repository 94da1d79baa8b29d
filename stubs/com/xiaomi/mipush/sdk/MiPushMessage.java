package com.xiaomi.mipush.sdk;

// Stand-in for the unserved Xiaomi push message: title, content and extra key/value pairs.

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final String mTitle;
    private final String mContent;
    private final Map<String, String> mExtra;

    public MiPushMessage(String title, String content, Map<String, String> extra) {
        mTitle = title;
        mContent = content;
        mExtra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + mTitle + ", content=" + mContent + ", extra=" + mExtra + "}";
    }
}
