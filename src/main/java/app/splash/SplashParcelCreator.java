/*
 * A single Parcelable.Creator for two parcel types, chosen by the type given at construction.
 * createFromParcel and newArray branch on the same value, so each instance builds only the one
 * type it was made for.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;
import app.saved.IntSavedState;

import com.albelix.splash.DeepLinkInfo$$Parcelable;

public final class SplashParcelCreator implements Parcelable.Creator {

    // 0 creates deep link info, any other value creates the saved state
    public final int type;

    public SplashParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // The inner read takes the fields from the parcel with a fresh ParcelIdentityMap,
                // and its result is wrapped in a new DeepLinkInfo$$Parcelable.
                return new DeepLinkInfo$$Parcelable(DeepLinkInfo$$Parcelable.read(parcel, new ParcelIdentityMap()));
            default:
                IntSavedState savedState = new IntSavedState(parcel);
                // The IntSavedState constructor reads first and the boxed Integer after it, so the
                // writing side must keep that order; a written null comes back as a null value.
                savedState.value = (Integer) parcel.readValue(IntSavedState.class.getClassLoader());
                return savedState;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an empty array of the given size for the same type that createFromParcel builds.
        switch (this.type) {
            case 0:
                return new DeepLinkInfo$$Parcelable[size];
            default:
                return new IntSavedState[size];
        }
    }
}
