/*
 * A Parcelable pairing a GPU id and name with an untyped list of variants. The Parcel constructor
 * reads back the id, name and list in the order writeToParcel writes them.
 */
package com.dalvarel.gpul.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GpuWithVariants implements Parcelable {

    private int gpuId;
    private String gpuName;
    public ArrayList variants;

    public GpuWithVariants(int gpuId, String gpuName, ArrayList variants) {
        this.gpuId = gpuId;
        this.gpuName = gpuName;
        this.variants = variants;
    }

    public GpuWithVariants(Parcel source) {
        gpuId = source.readInt();
        gpuName = source.readString();
        // This class's loader is used to rebuild the list elements, so each element written by
        // writeList must be a Parcel-writable type this loader can find.
        variants = source.readArrayList(GpuWithVariants.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new GpuWithVariantsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gpuId);
        dest.writeString(gpuName);
        dest.writeList(variants);
    }

}
