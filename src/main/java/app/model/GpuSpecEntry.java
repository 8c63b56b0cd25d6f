/*
 * Parcels one spec row as two strings followed by an int and rebuilds it through CREATOR. The int
 * kind tells which of the five row kinds listed below the row is.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable row of a GPU's spec list: label, shown value and the row kind
 * (0 property, 1 section header, 2 note, 3 summary, 4 unreleased marker).
 */
public class GpuSpecEntry implements Parcelable {
    public String name;
    public String value;
    /**
     * Copied as given by both constructors, so no check keeps it within 0 to 4.
     */
    public int kind;

    public GpuSpecEntry(String name, String value, int kind) {
        this.name = name;
        this.value = value;
        this.kind = kind;
    }

    /**
     * Returns kind unchanged, and nothing here checks it against the five listed kinds.
     */
    public int getKind() {
        return kind;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, value, kind) must match the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeInt(this.kind);
    }

    public GpuSpecEntry(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.kind = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuSpecEntry> CREATOR = new Creator<GpuSpecEntry>() {
        @Override
        public GpuSpecEntry createFromParcel(Parcel source) {
            return new GpuSpecEntry(source);
        }

        @Override
        public GpuSpecEntry[] newArray(int size) {
            return new GpuSpecEntry[size];
        }
    };
}
