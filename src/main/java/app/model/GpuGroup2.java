/*
 * Flattens one GPU variant into a Parcel and rebuilds it, either inside a GpuBrand or alone. The
 * scalar fields go first, then the summary as a nested Parcelable, then the spec rows as a typed
 * list read back through GpuSpecEntry.CREATOR. A new field needs its write and its read at the
 * same position in both methods, or every later read is shifted.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable spec list of one GPU variant: name, variant, GPU count (2 dual, 4 quad), released
 * flag, image id and author, the summary numbers and the spec rows.
 */
public class GpuGroup2 implements Parcelable {
    public int id;
    public String title;
    public String subtitle;
    public int numGpus;
    public int released;
    public int imageId;
    public String imageAuthor;
    public GpuIds summary;
    public ArrayList<GpuSpecEntry> items;

    public GpuGroup2(int id, String title, String subtitle, int numGpus, int released, int imageId, String imageAuthor, GpuIds summary, ArrayList<GpuSpecEntry> items) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.numGpus = numGpus;
        this.released = released;
        this.imageId = imageId;
        this.imageAuthor = imageAuthor;
        this.summary = summary;
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.numGpus);
        dest.writeInt(this.released);
        dest.writeInt(this.imageId);
        dest.writeString(this.imageAuthor);
        // writeParcelable stores the class name ahead of the data, so the reader needs a class
        // loader that can resolve GpuIds.
        dest.writeParcelable(this.summary, flags);
        dest.writeTypedList(this.items);
    }

    public GpuGroup2(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.numGpus = in.readInt();
        this.released = in.readInt();
        this.imageId = in.readInt();
        this.imageAuthor = in.readString();
        // GpuIds' own loader is passed because the default loader may not find app classes when
        // the parcel is read in another process.
        this.summary = in.readParcelable(GpuIds.class.getClassLoader());
        // Rows come back in the order they were written, so the spec list keeps its layout across
        // the round trip.
        this.items = in.createTypedArrayList(GpuSpecEntry.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GpuGroup2> CREATOR = new Creator<GpuGroup2>() {
        @Override
        public GpuGroup2 createFromParcel(Parcel source) {
            return new GpuGroup2(source);
        }

        @Override
        public GpuGroup2[] newArray(int size) {
            return new GpuGroup2[size];
        }
    };
}
