/*
 * Same six public string fields as Person, with no behavior.
 */
package com.prilalix.camera.bean.face;

  public class Persons {


    public String person_name;
    public String gender;
    public String birthday;
    public String address;
    public String idCard;
    public String tag;

}
