/*
 * Parcelable holding two string lists and an int range. It writes names, values, minValue and
 * maxValue in that order and reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GpuSelection implements Parcelable {

    public ArrayList<String> names;
    public ArrayList<String> values;
    public int minValue;
    public int maxValue;

    public GpuSelection(ArrayList<String> names, ArrayList<String> values, int minValue, int maxValue) {
        this.names = names;
        this.values = values;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.names);
        dest.writeStringList(this.values);
        dest.writeInt(this.minValue);
        dest.writeInt(this.maxValue);
    }

    /**
     * createStringArrayList builds new ArrayList instances, so the rebuilt object shares no list
     * with the one that was written. The two ints must be read after both lists because they were
     * written last.
     */
    public GpuSelection(Parcel in) {
        this.names = in.createStringArrayList();
        this.values = in.createStringArrayList();
        this.minValue = in.readInt();
        this.maxValue = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuSelection> CREATOR = new Creator<GpuSelection>() {
        @Override
        public GpuSelection createFromParcel(Parcel source) {
            return new GpuSelection(source);
        }

        @Override
        public GpuSelection[] newArray(int size) {
            return new GpuSelection[size];
        }
    };
}
