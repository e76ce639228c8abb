package com.prisatra.sdk.adsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an object that cannot be parcelled (such as a wrapper around a loaded ad) from one
 * activity to another inside the process: only the key travels in the parcel.
 */
public class Sharable<T> implements Parcelable {
    /**
     * Static for the life of the process. Nothing here ever removes an entry, so each key keeps
     * its object reachable.
     */
    private static final Map<String, Object> objects = new HashMap<>();

    private final String key;

    /**
     * A later Sharable with the same key replaces this object for both of them.
     */
    public Sharable(T obj, String key) {
        this.key = key;
        synchronized (objects) {
            objects.put(key, obj);
        }
    }

    private Sharable(String key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public T obj() {
        synchronized (objects) {
            // Returns null when this process never stored the key, for instance after the process
            // was recreated with an empty map.
            return (T) objects.get(key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<Sharable> CREATOR = new Creator<Sharable>() {
        @Override
        public Sharable createFromParcel(Parcel source) {
            return new Sharable(source.readString());
        }

        @Override
        public Sharable[] newArray(int size) {
            return new Sharable[size];
        }
    };
}
