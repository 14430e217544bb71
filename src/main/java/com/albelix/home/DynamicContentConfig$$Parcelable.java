/*
 * Lets a DynamicContentConfig travel inside an Android Parcel by wrapping it and tracking object
 * identity. write records only an integer identity and no field values. read therefore hands back
 * either an instance already stored under that identity in the same collection, or a freshly
 * constructed DynamicContentConfig holding only its field defaults.
 */
package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import parceler.IdentityCollection;
import parceler.ParcelWrapper;

import parcelruntime.ParcelerRuntimeException;

public class DynamicContentConfig$$Parcelable implements Parcelable, ParcelWrapper<DynamicContentConfig> {

    private DynamicContentConfig dynamicContentConfig$$0;

    public DynamicContentConfig$$Parcelable(DynamicContentConfig dynamicContentConfig$$2) {
        dynamicContentConfig$$0 = dynamicContentConfig$$2;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; 23 is the value passed to
     * ParcelCreator.
     */
    public static final Parcelable.Creator<DynamicContentConfig$$Parcelable> CREATOR = new ParcelCreator(23);

    public static DynamicContentConfig read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$0 = parcel$$3.readInt();
        // A known identity returns the stored instance, unless its slot is still only reserved, in
        // which case the object is needed while it is being built and the read stops with an
        // exception.
        if (identityMap$$2.containsKey(identity$$0)) {
            if (!identityMap$$2.isReserved(identity$$0))  {
                return (DynamicContentConfig) identityMap$$2.a.get(identity$$0);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }

        int reservation$$0 = identityMap$$2.put(IdentityCollection.b);

        DynamicContentConfig dynamicContentConfig$$1;
        dynamicContentConfig$$1 = new DynamicContentConfig();
        identityMap$$2.put(reservation$$0, dynamicContentConfig$$1);

        identityMap$$2.put(identity$$0, dynamicContentConfig$$1);
        return dynamicContentConfig$$1;
    }

    public static void write(DynamicContentConfig dynamicContentConfig$$4, Parcel parcel$$5, int flag$$1, IdentityCollection identityMap$$3) {
        // getKey returns -1 for an object not yet in this collection. Only then is a new identity
        // allotted and written; otherwise the existing number is written again.
        int identity$$1 = identityMap$$3.getKey(dynamicContentConfig$$4);

        if (identity$$1 != -1) {
            parcel$$5.writeInt(identity$$1);
        } else {

            parcel$$5.writeInt(identityMap$$3.put(dynamicContentConfig$$4));

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$6, int flag$$2) {
        write(dynamicContentConfig$$0, parcel$$6, flag$$2, new IdentityCollection());
    }

    @Override
    public DynamicContentConfig getParcel() {
        return dynamicContentConfig$$0;
    }

}
