/*
 * Carries two separate String identifiers, id and postion_id, plus a name and an image url; all
 * four start null and are stored without checks.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One preset point of a device.
 */
public class PrePositionBean implements Serializable {
    private String id;
    /**
     * Distinct from id; this class never ties the two together.
     */
    private String postion_id;
    private String name;
    private String image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostion_id() {
        return postion_id;
    }

    public void setPostion_id(String postion_id) {
        this.postion_id = postion_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
