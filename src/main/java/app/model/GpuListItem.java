/*
 * Parcelable holding a label, a detail text and an int value, flattened as two strings followed by
 * an int.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GpuListItem implements Parcelable {
    public String label;
    public String detail;
    public int value;

    public GpuListItem(String label, String detail, int value) {
        this.label = label;
        this.detail = detail;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.detail);
        dest.writeInt(this.value);
    }

    /**
     * Must read in the same order writeToParcel writes. Swapping the two readString calls would
     * silently exchange label and detail, because both are plain strings.
     */
    public GpuListItem(Parcel in) {
        this.label = in.readString();
        this.detail = in.readString();
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuListItem> CREATOR = new Creator<GpuListItem>() {
        @Override
        public GpuListItem createFromParcel(Parcel source) {
            return new GpuListItem(source);
        }

        @Override
        public GpuListItem[] newArray(int size) {
            return new GpuListItem[size];
        }
    };
}
