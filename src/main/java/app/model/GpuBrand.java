/*
 * Carries a GPU and all its variants through a Parcel and rebuilds it through CREATOR. Each entry
 * is a GpuGroup2 written as a typed list, so the variants and their spec rows all travel in one
 * parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable result of a GPU lookup: its id, name and one entry per variant.
 */
public class GpuBrand implements Parcelable {
    public int id;
    public String label;
    public ArrayList<GpuGroup2> entries;

    public GpuBrand(int id, String label, ArrayList<GpuGroup2> entries) {
        this.id = id;
        this.label = label;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, label, entries) must match the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.label);
        dest.writeTypedList(this.entries);
    }

    public GpuBrand(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
        // Reading with GpuGroup2.CREATOR mirrors writeTypedList, and a null list written there
        // comes back as null.
        this.entries = in.createTypedArrayList(GpuGroup2.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GpuBrand> CREATOR = new Creator<GpuBrand>() {
        @Override
        public GpuBrand createFromParcel(Parcel source) {
            return new GpuBrand(source);
        }

        @Override
        public GpuBrand[] newArray(int size) {
            return new GpuBrand[size];
        }
    };
}
