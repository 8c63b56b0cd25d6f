/*
 * A Parcelable pair of an int key and a string value, written and read in that order. The parcel
 * constructor is private and reached from inside the package through the marker overload.
 */
package com.dalvarel.gpul.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValue implements Parcelable {
    public int key;
    public String value;

    public KeyValue(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key then value, the same order writeToParcel writes them.
     */
    private KeyValue(Parcel source) {
        key = source.readInt();
        value = source.readString();
    }

    // Package-level access to the parcel constructor
    KeyValue(Parcel source, byte marker) {
        this(source);
    }

    public static final Parcelable.Creator CREATOR = new KeyValueCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeString(value);
    }

}
