/*
 * Holds the created person ids as a list of Strings, null until set and stored by reference.
 */
package com.prilalix.camera.bean.face;

import com.prilalix.camera.bean.BaseBean;

import java.util.List;

/**
 * Answer of creating persons.
 */
public class AddPersonsBean extends BaseBean {
    private List<String> person_ids;

    public List<String> getPerson_ids() {
        return person_ids;
    }

    public void setPerson_ids(List<String> person_ids) {
        this.person_ids = person_ids;
    }
}
