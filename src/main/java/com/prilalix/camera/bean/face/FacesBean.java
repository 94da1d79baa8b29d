/*
 * Serializable record for one face: an id, an image url, four integer position values, an angle
 * type, a FaceAngleBean, a FaceDetectUtil.FaceState and an angle name, each set and read through
 * plain accessors with no checks. Java serialization writes the nested FaceAngleBean and FaceState
 * values along with it, so both types must remain serializable or writing a bean that holds them
 * fails.
 */
package com.prilalix.camera.bean.face;

import com.prilalix.camera.utils.FaceDetectUtil;

import java.io.Serializable;

public class FacesBean implements Serializable {
    /**
     * Fixed so that previously serialized streams still load after compatible field changes.
     */
    private static final long serialVersionUID = 2204323466291672052L;

    private String face_id;
    private String image_url;
    /**
     * Position values are stored as given; nothing here keeps them non-negative or consistent with
     * each other.
     */
    private int position_x;
    private int position_y;
    private int position_w;
    private int position_h;
    private int angle_type;
    private FaceAngleBean faceAngleBean;
    /**
     * The field name is capitalized, but the accessors setAngleDeviation and getAngleDeviation
     * still expose it as the bean property angleDeviation.
     */
    private FaceDetectUtil.FaceState AngleDeviation;
    private String angleName;


    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPosition_x() {
        return position_x;
    }

    public void setPosition_x(int position_x) {
        this.position_x = position_x;
    }

    public int getPosition_y() {
        return position_y;
    }

    public void setPosition_y(int position_y) {
        this.position_y = position_y;
    }

    public int getPosition_w() {
        return position_w;
    }

    public void setPosition_w(int position_w) {
        this.position_w = position_w;
    }

    public int getPosition_h() {
        return position_h;
    }

    public void setPosition_h(int position_h) {
        this.position_h = position_h;
    }

    public void setAngle_type(int angle_type) {
        this.angle_type = angle_type;
    }

    public int getAngle_type() {
        return this.angle_type;
    }

    public FaceAngleBean getFaceAngleBean() {
        return faceAngleBean;
    }

    public void setFaceAngleBean(FaceAngleBean faceAngleBean) {
        this.faceAngleBean = faceAngleBean;
    }

    public void setAngleDeviation(FaceDetectUtil.FaceState angleDeviation) {
        AngleDeviation = angleDeviation;
    }

    public FaceDetectUtil.FaceState getAngleDeviation() {
        return this.AngleDeviation;
    }
    public void setAngleName(String angleName){
        this.angleName=angleName;
    }
    public String getAngleName(){
        return this.angleName;
    }
}
