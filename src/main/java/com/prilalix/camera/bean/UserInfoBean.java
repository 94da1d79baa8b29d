/*
 * Wraps one UserBean holding a nickname, email, phone and avatar, all Strings kept without checks.
 * The user field is null until set, so getUser() must be checked before its getters run. The
 * nested UserBean is Serializable on its own.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Answer of the user info.
 */
public class UserInfoBean extends BaseBean {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean implements Serializable {
        private String nickname;
        private String email;
        /**
         * Held as a String, which keeps leading zeros and a plus sign that a number type would
         * lose.
         */
        private String phone;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
