package com.prilalix.camera.modules.login.models;

import com.prilalix.camera.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts used on this phone (name and password), kept as one serialized file in the app's
 * private files.
 */
public class UserDatas implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String FILE_NAME = "user_datas";

    private List<UserData> userDatas = new ArrayList<>();

    public static class UserData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String userName;
        public String password;
    }

    public List<UserData> getUserDatas() {
        return userDatas;
    }

    public void setUserDatas(List<UserData> userDatas) {
        this.userDatas = new ArrayList<>(userDatas);
    }

    private static File getFile() {
        return new File(BaseApplication.getContext().getFilesDir(), FILE_NAME);
    }

    /**
     * null when nothing was written yet or the file cannot be read.
     */
    public static UserDatas readSerializableObject() {
        File file = getFile();
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (UserDatas) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeSerializableObject(UserDatas userDatas) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()))) {
            out.writeObject(userDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
