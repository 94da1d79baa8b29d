/*
 * Holds one static method that takes a serial string and a boolean.
 */
package com.prilalix.camera.tools;

public class SoundDetectionControl {
    public static void setSoundDetextion(String sn, boolean boo){
    }


}
