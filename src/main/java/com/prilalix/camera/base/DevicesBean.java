/*
 * Holds one cloud device as fastjson builds it from the device list JSON, with static nested beans
 * for the ability flags, per-channel pictures and sensor readings. The same object is passed
 * between screens as Serializable and saved to preferences as JSON, so every field needs a getter
 * and a setter. useCttInterface is the only behaviour: it chooses the interface by type and also
 * tells the SDK.
 */
package com.prilalix.camera.base;

import RENVERA.MNJni;

import java.io.Serializable;
import java.util.List;

/**
 * One device of the cloud's device list, as parsed from its JSON; it travels between screens in
 * intents and is kept in preferences through fastjson, which needs every setter.
 */
public class DevicesBean implements Serializable {
    /**
     * Fixed so that a bean serialized into an intent by one build can be read back by another
     * while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The serial; useCttInterface hands it to the SDK as the device's key.
     */
    private String sn;
    private String dev_name;
    private String model;
    /** 3 and 11 have no video, 4 is an NVR, 10 uses the old device interface. */
    private int type;
    private int channels;
    /** 0 offline, 1 online. */
    private int online;
    private String logo;
    private int logo_type;
    /** 0 for the owner, else the rights granted to this shared user (see AuthorityManager). */
    private int authority;
    private String facelib;
    /** 0 while the free cloud storage has not been taken. */
    private int storage_received;
    private int alarm_storage_days;
    private SupportAbilityBean support_ability;
    /**
     * No element type is given, so the items stay in whatever form the JSON parser produces for
     * untyped values.
     */
    private List<Object> users;
    /**
     * Each entry carries its own channel_no, so the list order need not match channel numbers.
     */
    private List<ChannelImagesBean> channel_images;
    private List<IotPointsBean> iot_points;
    /** Filled from the SDK on the server-info page, never part of the JSON. */
    private transient MNJni.MNServerInfo mnServerInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public void setLogo_type(int logo_type) {
        this.logo_type = logo_type;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getFacelib() {
        return facelib;
    }

    public void setFacelib(String facelib) {
        this.facelib = facelib;
    }

    public int getStorage_received() {
        return storage_received;
    }

    public void setStorage_received(int storage_received) {
        this.storage_received = storage_received;
    }

    public int getAlarm_storage_days() {
        return alarm_storage_days;
    }

    public void setAlarm_storage_days(int alarm_storage_days) {
        this.alarm_storage_days = alarm_storage_days;
    }

    public SupportAbilityBean getSupport_ability() {
        return support_ability;
    }

    public void setSupport_ability(SupportAbilityBean support_ability) {
        this.support_ability = support_ability;
    }

    public List<Object> getUsers() {
        return users;
    }

    public void setUsers(List<Object> users) {
        this.users = users;
    }

    public List<ChannelImagesBean> getChannel_images() {
        return channel_images;
    }

    public void setChannel_images(List<ChannelImagesBean> channel_images) {
        this.channel_images = channel_images;
    }

    public List<IotPointsBean> getIot_points() {
        return iot_points;
    }

    public void setIot_points(List<IotPointsBean> iot_points) {
        this.iot_points = iot_points;
    }

    /**
     * Null for a bean that came back from an intent or from JSON, since the field is transient,
     * until the server-info page sets it again.
     */
    public MNJni.MNServerInfo getMnServerInfo() {
        return mnServerInfo;
    }

    public void setMnServerInfo(MNJni.MNServerInfo mnServerInfo) {
        this.mnServerInfo = mnServerInfo;
    }

    /**
     * True when the device takes the newer settings interface, which every type but 10 does. It
     * also tells the SDK which interface to use for this serial.
     */
    public boolean useCttInterface() {
        // Type 10 gives false and any other type true, e.g. type 4 (an NVR) gives true. The SDK is
        // called on every use, so even a plain check updates the SDK's setting for this serial.
        boolean ctt = type != 10;
        MNJni.SetDeviceVersionType(sn, ctt);
        return ctt;
    }

    /**
     * Static nested classes, so the JSON parser can build them without an outer DevicesBean.
     */
    public static class SupportAbilityBean implements Serializable {
        /** 1 when the device can record to the cloud all day. */
        private int h24recordAbility;

        public int getH24recordAbility() {
            return h24recordAbility;
        }

        public void setH24recordAbility(int h24recordAbility) {
            this.h24recordAbility = h24recordAbility;
        }
    }

    /**
     * One channel's picture address, tagged with its channel number.
     */
    public static class ChannelImagesBean implements Serializable {
        private int channel_no;
        private String image_url;

        public int getChannel_no() {
            return channel_no;
        }

        public void setChannel_no(int channel_no) {
            this.channel_no = channel_no;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /** One reading of a sensor: type 1 PM2.5, 2 temperature, 3 humidity; value / 10^multiple. */
    public static class IotPointsBean implements Serializable {
        private String point_id;
        private int type;
        /**
         * Kept as text as the JSON gives it; e.g. value "253" with multiple 1 reads as 25.3, and
         * with multiple 0 as 253.
         */
        private String value;
        private int multiple;

        public String getPoint_id() {
            return point_id;
        }

        public void setPoint_id(String point_id) {
            this.point_id = point_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }
    }
}
