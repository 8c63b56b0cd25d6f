/*
 * A Parcelable GPU with id, name, brand, rank, release year, a nested summary object and an
 * untyped spec list. writeToParcel and the Parcel constructor mirror each other field for field,
 * and the nested summary and list are carried by the parcel's own object and list encodings.
 */
package com.dalvarel.gpul.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GpuWithSpecs implements Parcelable {

    private int gpuId;
    public String gpuName;
    public String brand;
    private int rank;
    public int releaseYear;
    public GpuSummarySpecs summary;
    public ArrayList specList;

    public GpuWithSpecs(int gpuId, String gpuName, String brand, int releaseYear, GpuSummarySpecs specs, ArrayList specList) {
        this.gpuId = gpuId;
        this.gpuName = gpuName;
        this.brand = brand;
        // Rank is not a constructor argument; it starts at 0 and is only carried through the
        // parcel.
        this.rank = 0;
        this.releaseYear = releaseYear;
        this.summary = specs;
        this.specList = specList;
    }

    public GpuWithSpecs(Parcel source) {
        gpuId = source.readInt();
        gpuName = source.readString();
        brand = source.readString();
        rank = source.readInt();
        releaseYear = source.readInt();
        // The summary is written with writeParcelable, so it must be read back with readParcelable
        // and a loader that can find its class.
        summary = (GpuSummarySpecs) source.readParcelable(GpuSummarySpecs.class.getClassLoader());
        // writeList stores each element with its type, so every element must be a type Parcel can
        // write, such as a Parcelable or a String.
        specList = source.readArrayList(GpuWithSpecs.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new GpuWithSpecsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gpuId);
        dest.writeString(gpuName);
        dest.writeString(brand);
        dest.writeInt(rank);
        dest.writeInt(releaseYear);
        dest.writeParcelable(summary, flags);
        dest.writeList(specList);
    }

}
