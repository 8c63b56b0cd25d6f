package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable row of a GPU's spec list: label, shown value and a priority that picks the row kind
 * (0 property, 1 section header, 2 note, 3 summary, 4 unreleased marker).
 */
public class GpuSpecEntry implements Parcelable {
    public String name;
    public String path;
    public int priority;

    public GpuSpecEntry(String name, String path, int priority) {
        this.name = name;
        this.path = path;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, path, priority) must match the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.priority);
    }

    public GpuSpecEntry(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.priority = in.readInt();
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
