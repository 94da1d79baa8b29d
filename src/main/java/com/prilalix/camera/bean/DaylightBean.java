/*
 * Parses a device's daylight saving time reply into nested beans that mirror its JSON: id and
 * result at the top, then params.table holding the enable flag and the start and end parts. Field
 * and accessor names keep the device's capitals because the parser matches keys through them.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A device's daylight saving time reply. The keys are the device's, capitals included.
 */
public class DaylightBean implements Serializable {
    /**
     * The reply's id and result flag come at the top level, beside params.
     */
    private int id;
    private boolean result;
    private ParamsBean params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        /**
         * The setting sits at params.table.DSTEnable; a reply without params or table leaves those
         * null, so each level must be checked before it is read.
         */
        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        public void setTable(TableBean table) {
            this.table = table;
        }

        public static class TableBean implements Serializable {
            /**
             * Names such as DSTEnable must keep their capitals; the accessors isDSTEnable and
             * setDSTEnable are how the parser finds the key.
             */
            private boolean DSTEnable;
            private DSTStartBean DSTStart;
            private DSTEndBean DSTEnd;

            public boolean isDSTEnable() {
                return DSTEnable;
            }

            public void setDSTEnable(boolean DSTEnable) {
                this.DSTEnable = DSTEnable;
            }

            public DSTStartBean getDSTStart() {
                return DSTStart;
            }

            public void setDSTStart(DSTStartBean DSTStart) {
                this.DSTStart = DSTStart;
            }

            public DSTEndBean getDSTEnd() {
                return DSTEnd;
            }

            public void setDSTEnd(DSTEndBean DSTEnd) {
                this.DSTEnd = DSTEnd;
            }

            /**
             * Only Year is kept from the start part; other keys of the device's reply find no
             * field here and are dropped when parsed.
             */
            public static class DSTStartBean implements Serializable {
                private int Year;

                public int getYear() {
                    return Year;
                }

                public void setYear(int Year) {
                    this.Year = Year;
                }
            }

            /**
             * The same shape as DSTStartBean but a separate class, so changing one does not change
             * the other.
             */
            public static class DSTEndBean implements Serializable {
                private int Year;

                public int getYear() {
                    return Year;
                }

                public void setYear(int Year) {
                    this.Year = Year;
                }
            }
        }
    }
}
