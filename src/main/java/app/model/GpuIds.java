package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding three int ids.
 */
public class GpuIds implements Parcelable {

    public int firstId;
    public int secondId;
    public int thirdId;

    public GpuIds(int firstId, int secondId, int thirdId) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (first, second, third) must match the private Parcel constructor.
        dest.writeInt(this.firstId);
        dest.writeInt(this.secondId);
        dest.writeInt(this.thirdId);
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel.
     */
    private GpuIds(Parcel in) {
        this.firstId = in.readInt();
        this.secondId = in.readInt();
        this.thirdId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuIds> CREATOR = new Creator<GpuIds>() {
        @Override
        public GpuIds createFromParcel(Parcel source) {
            return new GpuIds(source);
        }

        @Override
        public GpuIds[] newArray(int size) {
            return new GpuIds[size];
        }
    };
}
