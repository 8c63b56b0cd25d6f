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
    public int releaseYear;
    public int released;
    public int score;
    public String note;
    public GpuIds detail;
    public ArrayList<GpuSpecEntry> items;

    public GpuGroup2(int id, String title, String subtitle, int releaseYear, int released, int score, String note, GpuIds detail, ArrayList<GpuSpecEntry> items) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.releaseYear = releaseYear;
        this.released = released;
        this.score = score;
        this.note = note;
        this.detail = detail;
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.releaseYear);
        dest.writeInt(this.released);
        dest.writeInt(this.score);
        dest.writeString(this.note);
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.items);
    }

    public GpuGroup2(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.releaseYear = in.readInt();
        this.released = in.readInt();
        this.score = in.readInt();
        this.note = in.readString();
        this.detail = in.readParcelable(GpuIds.class.getClassLoader());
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
