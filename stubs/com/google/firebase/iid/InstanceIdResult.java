package com.google.firebase.iid;

// Stand-in for the unserved Firebase instance-id API: the id and push token of this install.
public interface InstanceIdResult {
    String getId();

    String getToken();
}
