package com.prilalix.camera.bean.face;

import java.io.Serializable;
import java.util.List;

/**
 * One person of a face group with their faces.
 */
public class PersonsBean implements Serializable {
    private String person_id;
    private String person_name;
    private List<FacesBean> faces;

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public List<FacesBean> getFaces() {
        return faces;
    }

    public void setFaces(List<FacesBean> faces) {
        this.faces = faces;
    }
}
