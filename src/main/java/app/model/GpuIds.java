package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding the summary bars' numbers: cores, core clock (MHz) and memory size (MB).
 */
public class GpuIds implements Parcelable {

    public int cores;
    public int coreClock;
    public int memorySize;

    public GpuIds(int cores, int coreClock, int memorySize) {
        this.cores = cores;
        this.coreClock = coreClock;
        this.memorySize = memorySize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (cores, coreClock, memorySize) must match the private Parcel constructor.
        dest.writeInt(this.cores);
        dest.writeInt(this.coreClock);
        dest.writeInt(this.memorySize);
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel.
     */
    private GpuIds(Parcel in) {
        this.cores = in.readInt();
        this.coreClock = in.readInt();
        this.memorySize = in.readInt();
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
