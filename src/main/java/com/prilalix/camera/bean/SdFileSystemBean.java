/*
 * Maps a JSON reply that describes a storage card: a top-level id and result, plus params.device
 * with the card's bus, capacity, state and a list of partitions. The nesting follows the sample
 * JSON, from SdFileSystemBean to ParamsBean to DeviceBean to PartitionsBean. Field names keep the
 * sample's key spelling, capitals included, so a name-based JSON mapper binds each key to its
 * field. The classes only hold data and run no checks.
 */
package com.prilalix.camera.bean;

import java.util.List;

public class SdFileSystemBean {
    /**
     * params : {"device":{"Name":"mmcblk0","BUS":"mmc","Capacity":15748096,"PhysicNo":0,"LogicNo":0,"State":"Mounted","Media":"TransFlash","Partitions":[{"Name":"mmcblk0","FileSystem":"fat","MountOn":"/mnt/sdcard","Start":0,"Total":15748096}]}}
     * id : 4
     * result : true
     */

    private int id;

    /**
     * Wrapper around the single device object; it stays null when the reply carries no params.
     */
    private ParamsBean params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * The result field is declared below its accessors; where a field sits in the class does not
     * affect mapping.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    private boolean result;

    public static class ParamsBean {

        /**
         * Only one device per reply is modeled; in the sample this key holds an object, not an
         * array.
         */
        private DeviceBean device;

        public DeviceBean getDevice() {
            return device;
        }

        public void setDevice(DeviceBean device) {
            this.device = device;
        }

        public static class DeviceBean {
            /**
             * Name : mmcblk0
             * BUS : mmc
             * Capacity : 15748096
             * PhysicNo : 0
             * LogicNo : 0
             * State : Mounted
             * Media : TransFlash
             * Partitions : [{"Name":"mmcblk0","FileSystem":"fat","MountOn":"/mnt/sdcard","Start":0,"Total":15748096}]
             */

            private String Name;
            /**
             * BUS and Media are free strings as reported, such as "mmc" and "TransFlash" in the
             * sample; nothing here limits their values.
             */
            private String BUS;
            /**
             * Capacity is a long, so values above the int range parse without overflow; in the
             * sample it equals the single partition's Total.
             */
            private long Capacity;
            private int PhysicNo;
            private int LogicNo;
            /**
             * State is a plain string ("Mounted" in the sample), and callers compare it
             * themselves.
             */
            private String State;
            private String Media;
            /**
             * A list, because a device may report several partitions; the sample has one that
             * starts at 0.
             */
            private List<PartitionsBean> Partitions;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getBUS() {
                return BUS;
            }

            public void setBUS(String BUS) {
                this.BUS = BUS;
            }

            public long getCapacity() {
                return Capacity;
            }

            public void setCapacity(long Capacity) {
                this.Capacity = Capacity;
            }

            public int getPhysicNo() {
                return PhysicNo;
            }

            public void setPhysicNo(int PhysicNo) {
                this.PhysicNo = PhysicNo;
            }

            public int getLogicNo() {
                return LogicNo;
            }

            public void setLogicNo(int LogicNo) {
                this.LogicNo = LogicNo;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getMedia() {
                return Media;
            }

            public void setMedia(String Media) {
                this.Media = Media;
            }

            public List<PartitionsBean> getPartitions() {
                return Partitions;
            }

            public void setPartitions(List<PartitionsBean> Partitions) {
                this.Partitions = Partitions;
            }

            /**
             * One entry for each partition; its Name can equal the device Name, as in the sample
             * where both are the same.
             */
            public static class PartitionsBean {
                /**
                 * Name : mmcblk0
                 * FileSystem : fat
                 * MountOn : /mnt/sdcard
                 * Start : 0
                 * Total : 15748096
                 */

                private String Name;
                private String FileSystem;
                /**
                 * The mount path reported for the partition, such as /mnt/sdcard in the sample.
                 */
                private String MountOn;
                private int Start;
                private long Total;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getFileSystem() {
                    return FileSystem;
                }

                public void setFileSystem(String FileSystem) {
                    this.FileSystem = FileSystem;
                }

                public String getMountOn() {
                    return MountOn;
                }

                public void setMountOn(String MountOn) {
                    this.MountOn = MountOn;
                }

                public int getStart() {
                    return Start;
                }

                public void setStart(int Start) {
                    this.Start = Start;
                }

                public long getTotal() {
                    return Total;
                }

                public void setTotal(long Total) {
                    this.Total = Total;
                }
            }
        }
    }
}
