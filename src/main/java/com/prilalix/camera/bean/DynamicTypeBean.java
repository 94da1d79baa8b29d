/*
 * Builds lists of alarm-type entries for a device type, where each entry has a label, an icon, an
 * alarm code, an optional sub code and an id. getDynamicList clears one static list and adds a
 * selected "all" entry (alarm type -1, id 0). A private helper chosen by device type then appends
 * that type's entries. getDynamicTypeByDev joins those lists for many devices, and removeDuplicate
 * collapses entries that repeat the same alarm type and sub type. getCardDynamicList builds its
 * own new list. The other results are static lists that later calls clear and refill, so a caller
 * that needs a stable list must copy it before the next call.
 */
package com.prilalix.camera.bean;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DynamicTypeBean implements Serializable{

    /**
     * Ids stored in DynamicType.id, so an entry can be told apart from others that share its alarm
     * code; the "all" entry uses id 0 and Full_Video is assigned only by getCardDynamicList.
     */
    public static final int Familay_ID=1;
    public static final int Stronger_ID=2;
    public static final int Motion_ID=3;
    public static final int Call_ID=4;
    public static final int HumanBody_ID=5;
    public static final int Cry_ID=6;
    public static final int Cabinet_ID=7;
    public static final int Full_Video=8;
    private static final long serialVersionUID = -7478768348197280335L;
    /**
     * Shared list that getDynamicList clears and refills; the constructor and every instance's
     * getDynamicTypes use this same static list.
     */
    private static List<DynamicType> dynamicTypes;
    private ConcurrentMap<String, Boolean> hadAlarmMap = new ConcurrentHashMap<>();

    /**
     * Accumulator for getDynamicTypeByDev, cleared at the start of each call and returned after
     * deduplication, so it is shared between callers too.
     */
    private static List<DynamicTypeBean.DynamicType> mDynamicTyps = new ArrayList<>();
    static {
        // Runs once at class load, while the field is still null, so the shared list exists before
        // any static method uses it.
        if (null == dynamicTypes) {
            dynamicTypes = new ArrayList<>();
        }
    }

    /**
     * Replaces the shared static list's contents with the given entries; because the list is
     * static, every instance sees the new contents.
     */
    public DynamicTypeBean(List<DynamicType> dynamicTypes) {
        super();
        this.dynamicTypes.clear();
        this.dynamicTypes.addAll(dynamicTypes);
    }

    /**
     * Choice by dev_type: below 1 adds nothing beyond "all"; 1, 4, 7, 8 and anything above 10 add
     * Familay, Stronger and Motion; 2 adds Call and Motion; 3 keeps only "all"; 5 and 10 add only
     * Motion; 6 adds HumanBody and Cry after the three of type 1; 9 adds Cabinet after the three
     * of type 1. Example: dev_type 9 returns five entries with alarm types -1, 3, 3, 8 and 256.
     */
    public static List<DynamicType> getDynamicList(int dev_type) {
        // Clearing first keeps the previous call's entries out; the object returned is this same
        // static list, not a new one.
        dynamicTypes.clear();

        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getInstance().getString(R.string.all_msg));
        dynamicType.setIcon(R.mipmap.playback_type_icon_all_pre);
        dynamicType.setAlarmType(-1);
        // Only this leading entry starts selected; every helper adds its entries with selected set
        // to false.
        dynamicType.setSelected(true);
        dynamicType.setId(0);
        dynamicTypes.add(dynamicType);
        if (dev_type < 1) {
            getTypeAllList();
        } else  if (dev_type == 1) {
            getType1List();
        } else  if (dev_type == 2) {
            getType2List();
        } else if (dev_type == 3) {
            // only the "all" entry for this device type
        } else  if (dev_type == 4) {
            getType1List();
        } else  if (dev_type == 5) {
            getType5List();
        } else  if (dev_type == 6) {
            getType6List();
        } else  if (dev_type == 7) {
            getType1List();
        }else  if (dev_type == 8) {
            getType1List();
        }else  if (dev_type == 9) {
            getType9List();
        }else  if (dev_type == 10) {
            getType10List();
        } else {
            getType1List();
        }
        return dynamicTypes;
    }


    /**
     * Builds a new list on each call, so unlike getDynamicList its result is not shared. It always
     * has four entries: all (-1), full video (alarm 0, sub "0", id 8), then Call (alarm 10) when
     * dev_type is 2 or Familay (alarm 3, sub "3") otherwise, then Motion (alarm 8). No entry is
     * marked selected.
     */
    public static List<DynamicType> getCardDynamicList(int dev_type) {
        List<DynamicType> mCardTypes = new ArrayList<>();

        DynamicType cardDynamicType = new DynamicType();
        cardDynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_tipall));
        cardDynamicType.setIcon(R.mipmap.playback_type_icon_all_pre);
        cardDynamicType.setAlarmType(-1);
        cardDynamicType.setId(0);
        mCardTypes.add(cardDynamicType);

        DynamicType cardDynamicType8 = new DynamicType();
        cardDynamicType8.setName(BaseApplication.getContext().getString(R.string.full_video));
        cardDynamicType8.setIcon(R.mipmap.playback_type_icon_stranger);
        cardDynamicType8.setAlarmType(0);
        cardDynamicType8.setSubAlarmType("0");
        cardDynamicType8.setId(Full_Video);
        mCardTypes.add(cardDynamicType8);

        DynamicType cardDynamicType2 = new DynamicType();
        if (dev_type == 2 ) {
            cardDynamicType2.setName(BaseApplication.getContext().getString(R.string.call_the_police));
            cardDynamicType2.setIcon(R.mipmap.playback_type_icon_reject);
            cardDynamicType2.setAlarmType(10);
            cardDynamicType2.setId(Call_ID);
        } else {
            cardDynamicType2.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
            cardDynamicType2.setIcon(R.mipmap.playback_type_icon_fam);
            cardDynamicType2.setAlarmType(3);
            cardDynamicType2.setSubAlarmType("3");
            cardDynamicType2.setId(Familay_ID);
        }
        mCardTypes.add(cardDynamicType2);

        DynamicType cardDynamicType3 = new DynamicType();
        cardDynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        cardDynamicType3.setIcon(R.mipmap.playback_type_icon_move_pre);
        cardDynamicType3.setAlarmType(8);
        cardDynamicType3.setId(Motion_ID);
        mCardTypes.add(cardDynamicType3);

        return mCardTypes;
    }

    /**
     * Adds nothing, so a dev_type below 1 yields only the "all" entry.
     */
    private static void getTypeAllList() {

    }

    /**
     * Familay and Stronger share alarm type 3 and differ only by sub type "3" versus "4";
     * removeDuplicate keeps both because of that sub type.
     */
    private static void getType1List() {
        DynamicType dynamicType;

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
        dynamicType.setIcon(R.mipmap.playback_type_icon_fam);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("3");
        dynamicType.setSelected(false);
        dynamicType.setId(Familay_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_stronger));
        dynamicType.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("4");
        dynamicType.setSelected(false);
        dynamicType.setId(Stronger_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType.setAlarmType(8);
        dynamicType.setSelected(false);
        dynamicType.setId(Motion_ID);
        dynamicTypes.add(dynamicType);
    }

    private static void getType2List() {

        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.door_callme));
        dynamicType.setIcon(R.mipmap.playback_type_icon_reject);
        dynamicType.setAlarmType(10);
        dynamicType.setSelected(false);
        dynamicType.setId(Call_ID);
        dynamicTypes.add(dynamicType);

        DynamicType dynamicType0 = new DynamicType();
        // Writes DynamicType's private fields directly, which Java allows from the enclosing
        // class; the result matches the setter calls used elsewhere, with the sub type left null.
        dynamicType0.name = BaseApplication.getContext().getString(R.string.alarm_go);
        dynamicType0.icon = R.mipmap.playback_type_icon_move;
        dynamicType0.alarmType = 8;
        dynamicType0.selected = false;
        dynamicType0.setId(Motion_ID);
        dynamicTypes.add(dynamicType0);
    }

    private static void getType5List() {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType.setAlarmType(8);
        dynamicType.setSelected(false);
        dynamicType.setId(Motion_ID);
        dynamicTypes.add(dynamicType);
    }

    /**
     * Five entries: the three of getType1List, then HumanBody (alarm 11, no sub type) and Cry
     * (alarm 12, sub "1").
     */
    private static void getType6List() {
        DynamicType dynamicType;

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
        dynamicType.setIcon(R.mipmap.playback_type_icon_fam);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("3");
        dynamicType.setSelected(false);
        dynamicType.setId(Familay_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_stronger));
        dynamicType.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("4");
        dynamicType.setSelected(false);
        dynamicType.setId(Stronger_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType.setAlarmType(8);
        dynamicType.setSelected(false);
        dynamicType.setId(Motion_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.human_body_detection_notice_switch));
        dynamicType.setIcon(R.mipmap.playback_type_icon_figure);
        dynamicType.setAlarmType(11);

        dynamicType.setSelected(false);
        dynamicType.setId(HumanBody_ID);
        dynamicTypes.add(dynamicType);


        DynamicType dynamicType0 = new DynamicType();
        dynamicType0.setName(BaseApplication.getContext().getString(R.string.sound_detection_notice_switch));
        dynamicType0.setIcon(R.mipmap.playback_type_icon_cry);
        dynamicType0.setAlarmType(12);
        dynamicType0.setSubAlarmType("1");
        dynamicType0.setSelected(false);
        dynamicType0.setId(Cry_ID);
        dynamicTypes.add(dynamicType0);
    }

    private static void getType9List() {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
        dynamicType.setIcon(R.mipmap.playback_type_icon_fam);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("3");
        dynamicType.setSelected(false);
        dynamicType.setId(Familay_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_stronger));
        dynamicType.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("4");
        dynamicType.setSelected(false);
        dynamicType.setId(Stronger_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType.setAlarmType(8);
        dynamicType.setSelected(false);
        dynamicType.setId(Motion_ID);
        dynamicTypes.add(dynamicType);

        dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.cabinet_alarm));
        dynamicType.setIcon(R.mipmap.playback_type_icon_open);
        // The Cabinet entry uses alarm type 256 with no sub type, and only dev_type 9 receives it.
        dynamicType.setAlarmType(256);
        dynamicType.setSelected(false);
        dynamicType.setId(Cabinet_ID);
        dynamicTypes.add(dynamicType);
    }

    private static void getType10List() {
        DynamicType dynamicType1 = new DynamicType();
        dynamicType1.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType1.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType1.setAlarmType(8);
        dynamicType1.setSelected(false);
        dynamicType1.setId(Motion_ID);
        dynamicTypes.add(dynamicType1);
    }

    /**
     * Returns the static list itself, not a copy, so it holds whatever the last getDynamicList
     * call or constructor put there.
     */
    public List<DynamicType> getDynamicTypes() {
        return dynamicTypes;
    }

    /**
     * Devices of type 3 or 4 are skipped. Every other device adds its full list, including its own
     * "all" entry, which removeDuplicate then collapses. Example: devices of types 1 and 2 give 4
     * + 3 = 7 entries; deduplication drops the second "all" and the second Motion, leaving all,
     * Familay, Stronger, Motion and Call. An empty device list returns an empty list.
     */
    public static List<DynamicType> getDynamicTypeByDev(ArrayList<DevicesBean> dynamicTypeBeen) {
         mDynamicTyps.clear();
        for (DevicesBean dev : dynamicTypeBeen) {
            if(dev.getType() == 3 || dev.getType() == 4){
                continue;
            }
            // addAll copies the entry references, so the next getDynamicList call clearing its
            // list does not empty this accumulator.
            mDynamicTyps.addAll(getDynamicList(dev.getType()));
        }
        return removeDuplicate(mDynamicTyps);
    }

    /**
     * Removes later entries that repeat an earlier entry's alarm type and sub type, keeping the
     * first one and its selected flag. Two sub types match when both are null or when they are
     * equal strings. A null sub type and a non-null one under the same alarm type count as
     * different, so both entries stay. The list is changed in place and returned; with zero or one
     * entries the outer loop never runs.
     */
    public static List removeDuplicate(List<DynamicType> list)   {
        for  ( int  i  =   0 ; i  <  list.size()  -   1 ; i ++ )   {
            // Walking j downward means a removal at j shifts only entries above it, and those were
            // already compared with this i.
            for  ( int  j  =  list.size()  -   1 ; j  >  i; j -- )   {
                DynamicType j1 = list.get(j);
                DynamicType i1 = list.get(i);
                if(j1.getAlarmType() == i1.getAlarmType()){
                    if(j1.getSubAlarmType() == null && i1.getSubAlarmType() == null){
                        list.remove(j);
                    }else if(j1.getSubAlarmType() != null && i1.getSubAlarmType() != null && j1.getSubAlarmType().equals(i1.getSubAlarmType())){
                        list.remove(j);
                    }
                }
            }
        }
        return list;
    }




    /**
     * One entry: a display label, a drawable resource id, an alarm code, an optional sub code
     * (null unless set), an id from the outer constants and a selection flag.
     */
    public static class DynamicType implements Serializable{
        private static final long serialVersionUID = 1333851966405095897L;
        private String name;
        private String subAlarmType;
        private int icon;
        private int alarmType;
        private int id;
        private boolean selected;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getIcon() {
            return icon;
        }

        public String getSubAlarmType() {
            return subAlarmType;
        }

        public void setSubAlarmType(String subAlarmType) {
            this.subAlarmType = subAlarmType;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }



}
