/*
 * Event object carrying an upload flag; FamilayFragment reloads whenever one arrives.
 */
package com.prilalix.camera.event;

public class FaceUploadEvent {

    public boolean isUpload;

}
