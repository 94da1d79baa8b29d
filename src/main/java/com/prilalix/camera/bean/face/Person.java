/*
 * Plain holder of six public string fields describing a person, without methods.
 */
package com.prilalix.camera.bean.face;

public class Person {

    public String person_name;
    public String gender;
    public String birthday;
    public String address;
    public String idCard;
    public String tag;
}
