/*
 * Holds a list of UploadBean entries, each with an id, url, int isRepeat value, face token and
 * angle type, behind plain getters and setters.
 */
package com.prilalix.camera.bean.face;

import com.prilalix.camera.bean.BaseBean;

import java.util.List;

public class UploadDetectFaceBean extends BaseBean {
    private static final long serialVersionUID = -1552056200452333460L;

    /**
     * Null until setFaces is called; getFaces returns this same list object, so changes made by
     * callers show up in the bean.
     */
    private List<UploadBean> faces;

    public List<UploadBean> getFaces() {
        return faces;
    }

    public void setFaces(List<UploadBean> faces) {
        this.faces = faces;
    }

    /**
     * Static nested class, so entries can be created on their own without an enclosing
     * UploadDetectFaceBean instance.
     */
    public static class UploadBean {
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsRepeat() {
            return isRepeat;
        }

        public void setIsRepeat(int isRepeat) {
            this.isRepeat = isRepeat;
        }


        private String id;
        private String url;
        private int isRepeat;
        private String face_token;
        private int angle_type;

        public String getFace_token() {
            return face_token;
        }

        public void setFace_token(String face_token) {
            this.face_token = face_token;
        }

        public int getAngle_type() {
            return angle_type;
        }

        public void setAngle_type(int angle_type) {
            this.angle_type = angle_type;
        }
    }
}
