package com.prilalix.camera.bean;

/**
 * Answer of the change of state of every alarm that matches a filter.
 */
public class AlarmDatesBean extends BaseBean {
}
