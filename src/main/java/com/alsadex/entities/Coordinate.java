package com.alsadex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A point to show on the map screen (MapViewActivity), passed in its Intent as a Parcelable array.
 */
public class Coordinate implements Parcelable {

    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The coordinates of a ShowMapEvent as the array MapViewActivity.createIntent takes. */
    public static Coordinate[] from(List<Coordinate> coordinates) {
        return coordinates.toArray(new Coordinate[coordinates.size()]);
    }

    /** The array read back from an Intent, whose elements come as Parcelable. */
    public static Coordinate[] fromParcelables(Parcelable[] parcelables) {
        if (parcelables == null) {
            return null;
        }
        Coordinate[] coordinates = new Coordinate[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
            coordinates[i] = (Coordinate) parcelables[i];
        }
        return coordinates;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel source) {
            return new Coordinate(source.readDouble(), source.readDouble());
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };
}
