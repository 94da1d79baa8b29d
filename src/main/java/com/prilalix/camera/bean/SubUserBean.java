/*
 * Username has a getter and a setter, but user_id and authority have getters only, so those two
 * can be filled only by reflection.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One user a device is shared with.
 */
public class SubUserBean implements Serializable {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String user_id;
    private int authority;

    public String getUser_id() {
        return user_id;
    }

    public int getAuthority() {
        return authority;
    }
}
