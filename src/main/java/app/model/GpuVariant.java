/*
 * Parcelable with the same layout as GpuListItem: label and detail written as strings, followed by
 * the int value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GpuVariant implements Parcelable {

    public String label;
    public String detail;
    public int value;

    public GpuVariant(String label, String detail, int value) {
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
     * Reads label, detail and value in exactly the order writeToParcel wrote them.
     */
    public GpuVariant(Parcel in) {
        this.label = in.readString();
        this.detail = in.readString();
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuVariant> CREATOR = new Creator<GpuVariant>() {
        @Override
        public GpuVariant createFromParcel(Parcel source) {
            return new GpuVariant(source);
        }

        @Override
        public GpuVariant[] newArray(int size) {
            return new GpuVariant[size];
        }
    };
}
