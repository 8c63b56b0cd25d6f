/*
 * Parcels an int id with its label and rebuilds the pair through CREATOR, so lists of them can go
 * into a Bundle or an Intent.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of a row id and its display label, as listed for products and series.
 */
public class GpuTag implements Parcelable {
    /**
     * Id of the row the label belongs to; it is written first and must be read first.
     */
    public int code;
    public String label;

    public GpuTag(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (code, label) must match the Parcel constructor.
        dest.writeInt(this.code);
        dest.writeString(this.label);
    }

    public GpuTag(Parcel in) {
        this.code = in.readInt();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuTag> CREATOR = new Creator<GpuTag>() {
        @Override
        public GpuTag createFromParcel(Parcel source) {
            return new GpuTag(source);
        }

        @Override
        public GpuTag[] newArray(int size) {
            return new GpuTag[size];
        }
    };
}
