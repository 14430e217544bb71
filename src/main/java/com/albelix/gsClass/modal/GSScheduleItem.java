package com.albelix.gsClass.modal;

import com.albelix.gsActivity.entity.GSSite;
import com.albelix.gsActivity.entity.GSSlot;

import java.util.List;

import org.parceler.Parcel;

/**
 * One GS class or activity as the schedule list and the detail screen show it: its site, the slot
 * the member picked, the price, pay option and add-ons the price request returns, the loyalty and
 * cashless choices, and once booked its booking reference. A favourite made from a reservation
 * carries that reservation's id.
 */
@Parcel
public class GSScheduleItem {
    public String id;
    public String title;
    public String reservationId;
    public String bookingRef;
    public GSSite site;
    public GSSlot slot;
    public Double price;
    public GSPayOption payOption;
    public List<AddOnOption> addonOptions;
    /** Whether the item can be paid for or booked from the detail screen. */
    public boolean showPay;
    public boolean showBook;
    public boolean enableLoyalty;
    public boolean selectedLoyalty;
    public boolean selectedCashLess;
    public boolean enableLoyaltyInInterface;
    public boolean enableCashlessInInterface;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    public GSSite getSite() {
        return site;
    }

    public GSSlot getSlot() {
        return slot;
    }

    public void setSlot(GSSlot slot) {
        this.slot = slot;
    }

    public Double getPrice() {
        return price;
    }

    /** The price request returns the price as text; null clears it. */
    public void setPriceFromString(String price) {
        this.price = price != null ? Double.valueOf(price) : null;
    }

    public GSPayOption getPayOption() {
        return payOption;
    }

    public void setPayOption(GSPayOption payOption) {
        this.payOption = payOption;
    }

    public List<AddOnOption> getAddonOptions() {
        return addonOptions;
    }

    public void setAddonOptions(List<AddOnOption> addonOptions) {
        this.addonOptions = addonOptions;
    }

    public void setEnableLoyalty(boolean enableLoyalty) {
        this.enableLoyalty = enableLoyalty;
    }

    public boolean getSelectedLoyalty() {
        return selectedLoyalty;
    }

    public void setSelectedLoyalty(boolean selectedLoyalty) {
        this.selectedLoyalty = selectedLoyalty;
    }

    public boolean getSelectedCashLess() {
        return selectedCashLess;
    }

    public void setSelectedCashLess(boolean selectedCashLess) {
        this.selectedCashLess = selectedCashLess;
    }

    public boolean isEnableLoyaltyInInterface() {
        return enableLoyaltyInInterface;
    }

    public void setEnableLoyaltyInInterface(boolean enableLoyaltyInInterface) {
        this.enableLoyaltyInInterface = enableLoyaltyInInterface;
    }

    public boolean isEnableCashlessInInterface() {
        return enableCashlessInInterface;
    }

    public void setEnableCashlessInInterface(boolean enableCashlessInInterface) {
        this.enableCashlessInInterface = enableCashlessInInterface;
    }
}
