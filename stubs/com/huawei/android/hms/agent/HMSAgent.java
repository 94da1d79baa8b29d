// Stand-in for the Huawei HMS push agent (com.huawei.android.hms.agent.HMSAgent), a push service
// that is not rebuilt here: init only reports that nothing was connected.
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {

    /** Returns false: no Huawei push service is present. */
    public static boolean init(Application app) {
        return false;
    }
}
