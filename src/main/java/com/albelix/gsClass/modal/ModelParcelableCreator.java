/*
 * Turns a parcel back into one of thirty model wrapper types, or allocates an array of that type,
 * depending on the integer fixed when the creator is built. createFromParcel and newArray switch
 * on the same field with the same case order, so for any given creator both calls agree on the
 * wrapper class. Indices 0 to 28 each name one class, and every other value, 29 or negative alike,
 * falls to the MFPrice wrapper. Each read starts from an empty identity collection, so repeated
 * references are only shared inside a single createFromParcel call.
 */
package com.albelix.gsClass.modal;

import android.os.Parcel;
import android.os.Parcelable;

import parceler.IdentityCollection;

// One creator shared by several generated Parcelable wrappers, picked by the index given at construction.
public final class ModelParcelableCreator implements Parcelable.Creator {

    /**
     * Set once in the constructor and final, so one instance always builds the same wrapper type;
     * this value alone decides which branch both switches take.
     */
    public final int variant;

    /**
     * Any int is accepted without a range check; values outside 0 to 28 are not rejected but map
     * to the MFPrice wrapper in both methods.
     */
    public ModelParcelableCreator(int variant) {
        this.variant = variant;
    }

    /**
     * Reads the model with the matching wrapper's static read, then wraps the result. For example,
     * a creator built with 4 calls LegendActivity$$Parcelable.read on the parcel and returns a new
     * LegendActivity$$Parcelable around the object it produced. The parcel's position advances by
     * whatever that read consumes, so the parcel must hold data in the layout that wrapper's read
     * expects.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The case order here must stay identical to the one in newArray. Adding a type means
        // inserting it at the same index in both switches, and shifting an index changes which
        // class every existing creator with that value produces.
        switch (variant) {
            case 0:
                // A new IdentityCollection per call means identities from an earlier parcel read
                // are not reused here; objects that refer to each other resolve to one instance
                // only within this read.
                return new GSPayOption$$Parcelable(GSPayOption$$Parcelable.read(parcel, new IdentityCollection()));
            case 1:
                return new GSScheduleItem$$Parcelable(GSScheduleItem$$Parcelable.read(parcel, new IdentityCollection()));
            case 2:
                // Cases 0 and 1 use wrappers from this package without qualification; from index 2
                // on, each class is named in full because it lives in another package.
                return new com.albelix.info.Info$$Parcelable(com.albelix.info.Info$$Parcelable.read(parcel, new IdentityCollection()));
            case 3:
                return new com.albelix.legend.modal.ActivitySlot$$Parcelable(com.albelix.legend.modal.ActivitySlot$$Parcelable.read(parcel, new IdentityCollection()));
            case 4:
                return new com.albelix.legend.modal.LegendActivity$$Parcelable(com.albelix.legend.modal.LegendActivity$$Parcelable.read(parcel, new IdentityCollection()));
            case 5:
                return new com.albelix.legend.modal.LegendActivitySection$$Parcelable(com.albelix.legend.modal.LegendActivitySection$$Parcelable.read(parcel, new IdentityCollection()));
            case 6:
                return new com.albelix.legend.modal.LegendActivityType$$Parcelable(com.albelix.legend.modal.LegendActivityType$$Parcelable.read(parcel, new IdentityCollection()));
            case 7:
                return new com.albelix.legend.modal.LegendCategory$$Parcelable(com.albelix.legend.modal.LegendCategory$$Parcelable.read(parcel, new IdentityCollection()));
            case 8:
                return new com.albelix.legend.modal.LegendFacility$$Parcelable(com.albelix.legend.modal.LegendFacility$$Parcelable.read(parcel, new IdentityCollection()));
            case 9:
                return new com.albelix.legend.modal.LegendLeader$$Parcelable(com.albelix.legend.modal.LegendLeader$$Parcelable.read(parcel, new IdentityCollection()));
            case 10:
                return new com.albelix.legend.modal.LegendOffer$$Parcelable(com.albelix.legend.modal.LegendOffer$$Parcelable.read(parcel, new IdentityCollection()));
            case 11:
                return new com.albelix.legend.modal.LegendPayment$$Parcelable(com.albelix.legend.modal.LegendPayment$$Parcelable.read(parcel, new IdentityCollection()));
            case 12:
                return new com.albelix.legend.modal.LegendScheduleItem$$Parcelable(com.albelix.legend.modal.LegendScheduleItem$$Parcelable.read(parcel, new IdentityCollection()));
            case 13:
                return new com.albelix.legend.modal.Site$$Parcelable(com.albelix.legend.modal.Site$$Parcelable.read(parcel, new IdentityCollection()));
            case 14:
                return new com.albelix.mfClass.model.EventScheduleButtonEligibility$$Parcelable(com.albelix.mfClass.model.EventScheduleButtonEligibility$$Parcelable.read(parcel, new IdentityCollection()));
            case 15:
                return new com.albelix.mfClass.model.MFBookableItemStatus$$Parcelable(com.albelix.mfClass.model.MFBookableItemStatus$$Parcelable.read(parcel, new IdentityCollection()));
            case 16:
                return new com.albelix.mfClass.model.MFBookingAvailability$$Parcelable(com.albelix.mfClass.model.MFBookingAvailability$$Parcelable.read(parcel, new IdentityCollection()));
            case 17:
                return new com.albelix.mfClass.model.MFBookingBadges$$Parcelable(com.albelix.mfClass.model.MFBookingBadges$$Parcelable.read(parcel, new IdentityCollection()));
            case 18:
                return new com.albelix.mfClass.model.MFBookingStyle$$Parcelable(com.albelix.mfClass.model.MFBookingStyle$$Parcelable.read(parcel, new IdentityCollection()));
            case 19:
                return new com.albelix.mfClass.model.MFCartPaymentUserMessages$$Parcelable(com.albelix.mfClass.model.MFCartPaymentUserMessages$$Parcelable.read(parcel, new IdentityCollection()));
            case 20:
                return new com.albelix.mfClass.model.MFCellTheme$$Parcelable(com.albelix.mfClass.model.MFCellTheme$$Parcelable.read(parcel, new IdentityCollection()));
            case 21:
                return new com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable(com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable.read(parcel, new IdentityCollection()));
            case 22:
                return new com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable(com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable.read(parcel, new IdentityCollection()));
            case 23:
                return new com.albelix.mfClass.model.MFFilterSectionStyle$$Parcelable(com.albelix.mfClass.model.MFFilterSectionStyle$$Parcelable.read(parcel, new IdentityCollection()));
            case 24:
                return new com.albelix.mfClass.model.MFLevels$$Parcelable(com.albelix.mfClass.model.MFLevels$$Parcelable.read(parcel, new IdentityCollection()));
            case 25:
                return new com.albelix.mfClass.model.MFMetaItems$$Parcelable(com.albelix.mfClass.model.MFMetaItems$$Parcelable.read(parcel, new IdentityCollection()));
            case 26:
                return new com.albelix.mfClass.model.MFPaymentStatus$$Parcelable(com.albelix.mfClass.model.MFPaymentStatus$$Parcelable.read(parcel, new IdentityCollection()));
            case 27:
                return new com.albelix.mfClass.model.MFPaymentTemplate$$Parcelable(com.albelix.mfClass.model.MFPaymentTemplate$$Parcelable.read(parcel, new IdentityCollection()));
            case 28:
                return new com.albelix.mfClass.model.MFPaymentTemplateResult$$Parcelable(com.albelix.mfClass.model.MFPaymentTemplateResult$$Parcelable.read(parcel, new IdentityCollection()));
            // Catches every value not listed above, so variant 29, 100 or -1 all produce an
            // MFPrice wrapper rather than an error.
            default:
                return new com.albelix.mfClass.model.MFPrice$$Parcelable(com.albelix.mfClass.model.MFPrice$$Parcelable.read(parcel, new IdentityCollection()));
        }
    }

    /**
     * Allocates an empty array of the wrapper type chosen by variant, for when the platform needs
     * a typed array of these Parcelables. With variant 13 and size 3 it returns a Site$$Parcelable
     * array of three null slots. A negative size throws NegativeArraySizeException from the
     * allocation.
     */
    @Override
    public final Object[] newArray(int size) {
        // Mirrors createFromParcel index for index, so the array's element type always matches the
        // class that method builds for the same variant.
        switch (variant) {
            case 0:
                return new GSPayOption$$Parcelable[size];
            case 1:
                return new GSScheduleItem$$Parcelable[size];
            case 2:
                return new com.albelix.info.Info$$Parcelable[size];
            case 3:
                return new com.albelix.legend.modal.ActivitySlot$$Parcelable[size];
            case 4:
                return new com.albelix.legend.modal.LegendActivity$$Parcelable[size];
            case 5:
                return new com.albelix.legend.modal.LegendActivitySection$$Parcelable[size];
            case 6:
                return new com.albelix.legend.modal.LegendActivityType$$Parcelable[size];
            case 7:
                return new com.albelix.legend.modal.LegendCategory$$Parcelable[size];
            case 8:
                return new com.albelix.legend.modal.LegendFacility$$Parcelable[size];
            case 9:
                return new com.albelix.legend.modal.LegendLeader$$Parcelable[size];
            case 10:
                return new com.albelix.legend.modal.LegendOffer$$Parcelable[size];
            case 11:
                return new com.albelix.legend.modal.LegendPayment$$Parcelable[size];
            case 12:
                return new com.albelix.legend.modal.LegendScheduleItem$$Parcelable[size];
            case 13:
                return new com.albelix.legend.modal.Site$$Parcelable[size];
            case 14:
                return new com.albelix.mfClass.model.EventScheduleButtonEligibility$$Parcelable[size];
            case 15:
                return new com.albelix.mfClass.model.MFBookableItemStatus$$Parcelable[size];
            case 16:
                return new com.albelix.mfClass.model.MFBookingAvailability$$Parcelable[size];
            case 17:
                return new com.albelix.mfClass.model.MFBookingBadges$$Parcelable[size];
            case 18:
                return new com.albelix.mfClass.model.MFBookingStyle$$Parcelable[size];
            case 19:
                return new com.albelix.mfClass.model.MFCartPaymentUserMessages$$Parcelable[size];
            case 20:
                return new com.albelix.mfClass.model.MFCellTheme$$Parcelable[size];
            case 21:
                return new com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable[size];
            case 22:
                return new com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable[size];
            case 23:
                return new com.albelix.mfClass.model.MFFilterSectionStyle$$Parcelable[size];
            case 24:
                return new com.albelix.mfClass.model.MFLevels$$Parcelable[size];
            case 25:
                return new com.albelix.mfClass.model.MFMetaItems$$Parcelable[size];
            case 26:
                return new com.albelix.mfClass.model.MFPaymentStatus$$Parcelable[size];
            case 27:
                return new com.albelix.mfClass.model.MFPaymentTemplate$$Parcelable[size];
            case 28:
                return new com.albelix.mfClass.model.MFPaymentTemplateResult$$Parcelable[size];
            // Same fallback as in createFromParcel: every unlisted variant yields an MFPrice
            // wrapper array, keeping the two methods consistent for out-of-range values.
            default:
                return new com.albelix.mfClass.model.MFPrice$$Parcelable[size];
        }
    }
}
