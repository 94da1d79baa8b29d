package com.prilalix.camera.bean.face;

import com.prilalix.camera.bean.BaseBean;

/**
 * Answer of binding a face group to a device.
 */
public class DeviceBank extends BaseBean {
}
