/*
 * Opens or reopens a P2P link to a camera by serial number, choosing the action from the native
 * session status, and records each serial it links in the shared Constants.DEVLIST. Both goLink
 * overloads follow the same four cases: no session starts a link, a linking or failed session is
 * destroyed and restarted, and a linked session is left alone; any other status does nothing. The
 * two-argument form passes the shared-device flag through to LinkToDevice and logs each case,
 * while the one-argument form always passes false.
 */
package com.prilalix.camera.views;

import RENVERA.MNJni;
import RENVERA.MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t;

import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;

public class StartdevLive {

    public static void goLink(String sn) {

        // The native status is an int compared against enum ordinals, so the order of the
        // MNDEVICE_LINK_STATUS_CODE_t constants must match the codes the native side returns.
        if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST
                .ordinal()) {

            MNJni.LinkToDevice(sn, false);
            Constants.DEVLIST.add(sn);
        } else if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING
                .ordinal()) {
            /*
            连接中：断开后重新打开连接
             */
            MNJni.DestroyLink(sn);
            MNJni.LinkToDevice(sn, false);
            // The contains check keeps DEVLIST from gaining a second entry when an earlier goLink
            // call already recorded this serial.
            if (!Constants.DEVLIST.contains(sn)) {
                Constants.DEVLIST.add(sn);
            }
        } else if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED
                .ordinal()) {
            /*
            已经成功连接，则不再重新打开连接
             */
        } else if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED
                .ordinal()) {
            /*
            连接失败之后，重新打开连接
                 */
            MNJni.DestroyLink(sn);
            MNJni.LinkToDevice(sn, false);
            if (!Constants.DEVLIST.contains(sn)) {
                Constants.DEVLIST.add(sn);
            }
        }
    }

    /*
    isShareDev 是否是共享设备
     */
    public static void goLink(String sn,boolean isShareDev) {

        if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST
                .ordinal()) {
            LogUtil.i("linkToDevice", "MNP2P_SESSION_STATUS_UNEXIST" + sn);
            MNJni.LinkToDevice(sn, isShareDev);
            Constants.DEVLIST.add(sn);
        } else if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING
                .ordinal()) {

            /*
            连接中：断开后重新打开连接
             */
            LogUtil.i("linkToDevice", "MNP2P_SESSION_STATUS_LINKING");
            MNJni.DestroyLink(sn);
            MNJni.LinkToDevice(sn, isShareDev);
            if (!Constants.DEVLIST.contains(sn)) {
                Constants.DEVLIST.add(sn);
            }
        } else if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED
                .ordinal()) {
            /*
            已经成功连接，则不再重新打开连接
             */
            LogUtil.i("linkToDevice", "MNP2P_SESSION_STATUS_LINKED" + sn);
        } else if (MNJni.GetDeviceLinkStatus(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED
                .ordinal()) {
            /*
            连接失败之后，重新打开连接
                 */
            LogUtil.i("linkToDevice", "MNP2P_SESSION_STATUS_FAILED");
            MNJni.DestroyLink(sn);
            MNJni.LinkToDevice(sn, isShareDev);
            if (!Constants.DEVLIST.contains(sn)) {
                Constants.DEVLIST.add(sn);
            }
        }
    }
}
