package com.prilalix.camera.bean.face;

import com.prilalix.camera.bean.BaseBean;

import java.util.List;

/**
 * Answer of the persons of a face group.
 */
public class PersonsBeans extends BaseBean {
    private List<PersonsBean> persons;

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonsBean> persons) {
        this.persons = persons;
    }
}
