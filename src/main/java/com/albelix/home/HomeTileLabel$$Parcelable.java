/*
 * Wraps a HomeTileLabel so it can be written to and rebuilt from an Android Parcel. write stores
 * an identity number and, for an object new to the collection, nine label properties after it.
 * read takes the identity and returns an already built instance when the collection holds one.
 * Otherwise it constructs a label and reads the same nine values back in the same order.
 */
package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import parceler.IdentityCollection;
import parceler.ParcelWrapper;

import parcelruntime.ParcelerRuntimeException;

public class HomeTileLabel$$Parcelable implements Parcelable, ParcelWrapper<HomeTileLabel> {

    private HomeTileLabel homeTileLabel$$0;

    public HomeTileLabel$$Parcelable(HomeTileLabel homeTileLabel$$2) {
        homeTileLabel$$0 = homeTileLabel$$2;
    }

    /**
     * Android reads this static field to rebuild the wrapper; 25 is the value passed to
     * ParcelCreator.
     */
    public static final Parcelable.Creator<HomeTileLabel$$Parcelable> CREATOR = new ParcelCreator(25);

    public static HomeTileLabel read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$0 = parcel$$3.readInt();
        if (identityMap$$2.containsKey(identity$$0)) {
            if (!identityMap$$2.isReserved(identity$$0))  {
                return (HomeTileLabel) identityMap$$2.a.get(identity$$0);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }

        int reservation$$0 = identityMap$$2.put(IdentityCollection.b);

        HomeTileLabel homeTileLabel$$1;
        homeTileLabel$$1 = new HomeTileLabel();
        // The new label is registered under the reservation before its fields are read, and under
        // the identity from the parcel only after all nine are set.
        identityMap$$2.put(reservation$$0, homeTileLabel$$1);

        // These reads must follow the exact order and types of the writes in write; swapping two,
        // or reading an int where a float was written, shifts every later value.
        homeTileLabel$$1.setBgColor(parcel$$3.readInt());

        homeTileLabel$$1.setTextAlign(parcel$$3.readInt());

        // The flag travels as an int: write sends 1 for true and 0 for false, and any value other
        // than 1 reads back as false.
        homeTileLabel$$1.setShow(parcel$$3.readInt() == 1);

        homeTileLabel$$1.setFontSize(parcel$$3.readFloat());

        homeTileLabel$$1.setText(parcel$$3.readString());

        homeTileLabel$$1.setBgColorAlpha(parcel$$3.readFloat());

        homeTileLabel$$1.setTextColor(parcel$$3.readInt());

        homeTileLabel$$1.setFont(parcel$$3.readString());

        homeTileLabel$$1.setHeight(parcel$$3.readInt());

        identityMap$$2.put(identity$$0, homeTileLabel$$1);
        return homeTileLabel$$1;
    }

    public static void write(HomeTileLabel homeTileLabel$$4, Parcel parcel$$5, int flag$$1, IdentityCollection identityMap$$3) {
        int identity$$1 = identityMap$$3.getKey(homeTileLabel$$4);

        if (identity$$1 != -1) {
            parcel$$5.writeInt(identity$$1);
        } else {

            // An object already in the collection is written as its identity alone, so its fields
            // appear only once per write call even if it is reached again.
            parcel$$5.writeInt(identityMap$$3.put(homeTileLabel$$4));

            parcel$$5.writeInt(homeTileLabel$$4.getBgColor());

            parcel$$5.writeInt(homeTileLabel$$4.getTextAlign());

            parcel$$5.writeInt(homeTileLabel$$4.isShow() ? 1 : 0);

            parcel$$5.writeFloat(homeTileLabel$$4.getFontSize());

            parcel$$5.writeString(homeTileLabel$$4.getText());

            parcel$$5.writeFloat(homeTileLabel$$4.getBgColorAlpha());

            parcel$$5.writeInt(homeTileLabel$$4.getTextColor());

            parcel$$5.writeString(homeTileLabel$$4.getFont());

            parcel$$5.writeInt(homeTileLabel$$4.getHeight());

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$6, int flag$$2) {
        write(homeTileLabel$$0, parcel$$6, flag$$2, new IdentityCollection());
    }

    @Override
    public HomeTileLabel getParcel() {
        return homeTileLabel$$0;
    }

}
