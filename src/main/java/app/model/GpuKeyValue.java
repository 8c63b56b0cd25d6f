/*
 * Parcels a key and a value as two strings in a row, and CREATOR reads them back in the same order
 * into a new instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable key and value strings, one variant's value of a compared property.
 */
public class GpuKeyValue implements Parcelable {
    /**
     * Either field may be null, because writeString and readString carry a null through the parcel
     * unchanged.
     */
    public String key;
    public String value;

    public GpuKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (key, value) must match the Parcel constructor.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public GpuKeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GpuKeyValue> CREATOR = new Creator<GpuKeyValue>() {
        @Override
        public GpuKeyValue createFromParcel(Parcel source) {
            return new GpuKeyValue(source);
        }

        @Override
        public GpuKeyValue[] newArray(int size) {
            return new GpuKeyValue[size];
        }
    };
}
