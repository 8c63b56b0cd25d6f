/*
 * Carries a titled list of GpuKeyValue entries between Android components as a Parcelable. It
 * writes the title and then the typed list, and reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GpuGroup implements Parcelable {

    public String title;
    public ArrayList<GpuKeyValue> items;

    public GpuGroup(String title, ArrayList<GpuKeyValue> items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.items);
    }

    /**
     * Reads the fields in write order. GpuKeyValue.CREATOR rebuilds each element, so the list must
     * hold GpuKeyValue objects.
     */
    public GpuGroup(Parcel in) {
        this.title = in.readString();
        this.items = in.createTypedArrayList(GpuKeyValue.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuGroup> CREATOR = new Creator<GpuGroup>() {
        @Override
        public GpuGroup createFromParcel(Parcel source) {
            return new GpuGroup(source);
        }

        @Override
        public GpuGroup[] newArray(int size) {
            return new GpuGroup[size];
        }
    };
}
