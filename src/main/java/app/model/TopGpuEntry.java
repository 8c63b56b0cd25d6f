/*
 * Parcelable entry of the top list holding GPU id, brand id, name, section id and a saveHistory
 * flag. They are written in that order and read back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopGpuEntry implements Parcelable {
    public int gpuId;
    public int brandId;
    public String name;
    public int sectionId;
    public boolean saveHistory;

    /**
     * saveHistory starts true for every entry built here; only the Parcel constructor can restore
     * a false value.
     */
    public TopGpuEntry(int gpuId, int brandId, String name, int sectionId) {
        this.gpuId = gpuId;
        this.brandId = brandId;
        this.name = name;
        this.sectionId = sectionId;
        this.saveHistory = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gpuId);
        dest.writeInt(this.brandId);
        dest.writeString(this.name);
        dest.writeInt(this.sectionId);
        // The flag travels as one byte: true is written as 1 and false as 0. The reader turns any
        // non-zero byte back into true.
        dest.writeByte(this.saveHistory ? (byte) 1 : (byte) 0);
    }

    public TopGpuEntry(Parcel in) {
        this.gpuId = in.readInt();
        this.brandId = in.readInt();
        this.name = in.readString();
        this.sectionId = in.readInt();
        this.saveHistory = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopGpuEntry> CREATOR = new Creator<TopGpuEntry>() {
        @Override
        public TopGpuEntry createFromParcel(Parcel source) {
            return new TopGpuEntry(source);
        }

        @Override
        public TopGpuEntry[] newArray(int size) {
            return new TopGpuEntry[size];
        }
    };
}
