/*
 * Only getters exist, so the code and expiry can be filled only by reflection or by the class
 * itself.
 */
package com.prilalix.camera.bean;

/**
 * Answer of a share invite code.
 */
public class InviteCodeBean extends BaseBean {
    private String invite_code;
    private long expire_time;

    public String getInvite_code() {
        return invite_code;
    }

    public long getExpire_time() {
        return expire_time;
    }
}
