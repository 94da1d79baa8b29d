/*
 * Parcelable carrier for one face_ids string, letting it pass through Android Parcels; the Parcel
 * constructor must read fields in the order writeToParcel writes them.
 */
package com.prilalix.camera.bean.face;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceId implements Parcelable {
    public String face_ids;


    protected FaceId(Parcel in) {
        face_ids = in.readString();
    }

    public static final Creator<FaceId> CREATOR = new Creator<FaceId>() {
        @Override
        public FaceId createFromParcel(Parcel in) {
            return new FaceId(in);
        }

        @Override
        public FaceId[] newArray(int size) {
            return new FaceId[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(face_ids);
    }
}
