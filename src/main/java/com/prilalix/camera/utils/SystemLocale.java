/*
 * Records the phone's language in Constants, has Constants fill in the folder paths, and creates
 * each folder that is missing.
 */
package com.prilalix.camera.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Reads the phone's language and lays out the app's folders.
 */
public class SystemLocale {

    public static void setFilePath(Context context) {
        // Language and country are joined: en and US give "en_US", and a locale without a country
        // gives "en_".
        Locale locale = context.getResources().getConfiguration().locale;
        Constants.system_language = locale.getLanguage() + "_" + locale.getCountry();
        // The paths are set here, before the list below reads them, so this call must come first.
        Constants.setPaths(context.getApplicationContext());
        String[] dirs = {Constants.RecordPath, Constants.ImagePath, Constants.preImage, Constants.CachesPath,
                Constants.cutoPicPath, Constants.quickCloudPath, Constants.quickCloudMp4Path, Constants.updateApk};
        for (String dir : dirs) {
            File file = new File(dir);
            // mkdirs also creates missing parent folders; its result is not checked.
            if (!file.exists()) file.mkdirs();
        }
    }
}
