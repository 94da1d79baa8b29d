package com.prilalix.camera.bean.face;

import java.io.Serializable;
import java.util.List;

/**
 * One face group with its persons.
 */
public class GroupsBean implements Serializable {
    private String group_id;
    private List<PersonsBean> persons;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonsBean> persons) {
        this.persons = persons;
    }
}
