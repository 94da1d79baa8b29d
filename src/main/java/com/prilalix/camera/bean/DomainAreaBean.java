/*
 * Pairs the last domain name, a String, with an area record of type CountryCodeBean.AreasBean;
 * both start null and are stored as given.
 */
package com.prilalix.camera.bean;

/**
 * Answer of the area a user was last signed in to.
 */
public class DomainAreaBean extends BaseBean {
    private String last_domain_name;
    private CountryCodeBean.AreasBean area;

    public String getLast_domain_name() {
        return last_domain_name;
    }

    public void setLast_domain_name(String last_domain_name) {
        this.last_domain_name = last_domain_name;
    }

    public CountryCodeBean.AreasBean getArea() {
        return area;
    }

    public void setArea(CountryCodeBean.AreasBean area) {
        this.area = area;
    }
}
