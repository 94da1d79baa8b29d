/*
 * Lists the cloud's areas, each with its domain and country code plus names in two languages; the
 * login area choice reads from it.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The areas of the cloud, each with its domain and country code.
 */
public class CountryCodeBean extends BaseBean {
    private List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    /**
     * Field names match the JSON keys as written, underscores included, so cn_name and en_name,
     * with their accessors, must keep these exact spellings.
     */
    public static class AreasBean implements Serializable {
        private String nc;
        private String ac;
        /**
         * The cloud domain of this area.
         */
        private String domain;
        private String cn_name;
        private String en_name;

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public String getAc() {
            return ac;
        }

        public void setAc(String ac) {
            this.ac = ac;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }
    }
}
