/*
 * Wraps one PushconfigBean with just a pushenable int. It is a different class from
 * DevpushConfigBean.PushconfigBean despite the shared simple name, so imports must pick the right
 * one.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Answer of the push config of the user.
 */
public class UserPushconfigBean extends BaseBean {
    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() {
        return pushconfig;
    }

    public void setPushconfig(PushconfigBean pushconfig) {
        this.pushconfig = pushconfig;
    }

    public static class PushconfigBean implements Serializable {
        private int pushenable;

        public int getPushenable() {
            return pushenable;
        }

        public void setPushenable(int pushenable) {
            this.pushenable = pushenable;
        }
    }
}
