/*
 * A Parcelable GPU variant holding a model id, clock speed, codename, variant name and a reserved
 * int that the field constructor always sets to 0. The Parcel constructor reads fields in the
 * order writeToParcel writes them, and CREATOR is what the platform uses to rebuild instances.
 */
package com.dalvarel.gpul.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class GpuVariant implements Parcelable {

    public int modelId;
    private int speedMhz;
    private String codename;
    public String variantName;
    private int reserved;

    public GpuVariant(int modelId, int speedMhz, String codename, String variantName) {
        this.modelId = modelId;
        this.speedMhz = speedMhz;
        this.codename = codename;
        this.variantName = variantName;
        this.reserved = 0;
    }

    /**
     * Reads must follow the write order exactly, so adding a field means changing both this
     * constructor and writeToParcel.
     */
    public GpuVariant(Parcel source) {
        modelId = source.readInt();
        speedMhz = source.readInt();
        codename = source.readString();
        variantName = source.readString();
        reserved = source.readInt();
    }

    public static final Parcelable.Creator CREATOR = new GpuVariantCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modelId);
        dest.writeInt(speedMhz);
        dest.writeString(codename);
        dest.writeString(variantName);
        dest.writeInt(reserved);
    }
}
