/*
 * Holds a string Vcode and an int code with plain accessors; the field keeps the capital V used as
 * the key in its comment.
 */
package com.prilalix.camera.bean;

public class EmailCodeBean {

    /**
     * Vcode : 6554
     */

    private String Vcode;

    private int code;

    public String getVcode() {
        return Vcode;
    }

    public void setVcode(String Vcode) {
        this.Vcode = Vcode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
