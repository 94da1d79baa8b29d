/*
 * Carries the code and message every cloud answer shares; the answer beans extend it so callers
 * can check code before reading the rest.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * The common part of every cloud answer: code (2000 is success) and msg.
 */
public class BaseBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
