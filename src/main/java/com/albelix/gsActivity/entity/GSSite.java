package com.albelix.gsActivity.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GS site (club) a schedule item belongs to. It goes to the GS login screen as the
 * "SITE_PARCEL_KEY" extra, so it is a Parcelable of its own.
 */
public class GSSite implements Parcelable {
    public String id;
    public String name;

    public GSSite() {
    }

    protected GSSite(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GSSite> CREATOR = new Creator<GSSite>() {
        @Override
        public GSSite createFromParcel(Parcel in) {
            return new GSSite(in);
        }

        @Override
        public GSSite[] newArray(int size) {
            return new GSSite[size];
        }
    };
}
