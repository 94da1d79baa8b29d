/*
 * Holds sensor grading and tip texts as static string arrays loaded from resources.
 * getAllSensorTip fills them all through the application context, so it must run before any caller
 * reads a field; until then every field is null. The texts follow the resource configuration in
 * effect when they are loaded, so after a language change they must be loaded again to reflect it.
 */
package com.prilalix.camera.activity.sensor;

import android.content.Context;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;

/**
 * 传感器
 */
public class SensorUtils {
    /**
     * The six grade arrays are filled by initSensorArray from the matching sensor grade resources.
     */
    public static String[] gradeSensorexcellent;
    public static String[] gradeSensorGood;
    public static String[] gradeSensorLight;
    public static String[] gradeSensormoderate;
    public static String[] gradeSensorserious;
    public static String[] gradeSensorsevere;


    /**
     * The w fields come from getWenArray: wOne to wTen map to wen_1 to wen_10, and wT1 to wT15
     * continue the series as wen_11 to wen_25. qGood and qBad come from initSensorArray.
     */
    public static String[] qGood, qBad, wEight, wNine, wTen, wT1, wT2, wT3, wT4, wT5, wT6, wT7, wT8, wT9, wT10, wT11, wT12, wT13, wT14, wT15,
            wOne, wTwo, wThree, wFour, wFive, wSix, wSeven;


    //获取所有的传感器提示文字
    public static void getAllSensorTip() {
        Context context = BaseApplication.getContext();
        initSensorArray(context);
        getWenArray(context);
    }

    /**
     * Public on its own, so it can reload just the w arrays with any context; each field is
     * replaced with a new array from resources.
     */
    public static void getWenArray(Context context) {
        wOne = context.getResources().getStringArray(R.array.wen_1__array);
        wTwo = context.getResources().getStringArray(R.array.wen_2__array);
        wThree = context.getResources().getStringArray(R.array.wen_3__array);
        wFour = context.getResources().getStringArray(R.array.wen_4__array);
        wFive = context.getResources().getStringArray(R.array.wen_5__array);
        wSix = context.getResources().getStringArray(R.array.wen_6__array);
        wSeven = context.getResources().getStringArray(R.array.wen_7__array);
        wEight = context.getResources().getStringArray(R.array.wen_8__array);
        wNine = context.getResources().getStringArray(R.array.wen_9__array);
        wTen = context.getResources().getStringArray(R.array.wen_10__array);
        wT1 = context.getResources().getStringArray(R.array.wen_11__array);
        wT2 = context.getResources().getStringArray(R.array.wen_12__array);
        wT3 = context.getResources().getStringArray(R.array.wen_13__array);
        wT4 = context.getResources().getStringArray(R.array.wen_14__array);
        wT5 = context.getResources().getStringArray(R.array.wen_15__array);
        wT6 = context.getResources().getStringArray(R.array.wen_16__array);
        wT7 = context.getResources().getStringArray(R.array.wen_17__array);
        wT8 = context.getResources().getStringArray(R.array.wen_18__array);
        wT9 = context.getResources().getStringArray(R.array.wen_19__array);
        wT10 = context.getResources().getStringArray(R.array.wen_20__array);
        wT11 = context.getResources().getStringArray(R.array.wen_21__array);
        wT12 = context.getResources().getStringArray(R.array.wen_22__array);
        wT13 = context.getResources().getStringArray(R.array.wen_23__array);
        wT14 = context.getResources().getStringArray(R.array.wen_24__array);
        wT15 = context.getResources().getStringArray(R.array.wen_25__array);

    }

    public static void initSensorArray(Context context) {
        gradeSensorexcellent = context.getResources().getStringArray(R.array.sensorexcellent__array);
        gradeSensorGood = context.getResources().getStringArray(R.array.sensorgood__array);
        gradeSensorLight = context.getResources().getStringArray(R.array.sensorLight__array);
        gradeSensormoderate = context.getResources().getStringArray(R.array.sensormoderate__array);
        gradeSensorsevere = context.getResources().getStringArray(R.array.sensorsevere__array);
        gradeSensorserious = context.getResources().getStringArray(R.array.sensorsserious__array);


        qGood = context.getResources().getStringArray(R.array.sensorqgood__array);
        qBad = context.getResources().getStringArray(R.array.sensorqbad__array);

    }

}
