/*
 * Mutable holder for one upload entry: angle type, repeat flag, face token and url, each read and
 * written directly with no checks.
 */
package com.prilalix.camera.bean.face;

public class UploadFace {


    private int angle_type;

    /**
     * Kept as an int, so any value passes through unchanged rather than being limited to two
     * states.
     */
    private int isRepeat;
    private String face_token;
    private String url;

    public void setAngle_type(int angle_type) {
        this.angle_type = angle_type;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public int getAngle_type(){
        return this.angle_type;
    }

    public String getFace_token(){
        return face_token;
    }
    public String getUrl(){
        return url;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }
    public  int getIsRepeat(){
        return isRepeat;
    }

}
