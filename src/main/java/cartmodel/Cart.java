package cartmodel;

import cartlist.CartListItem;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import java.util.List;

/**
 * The member's cart inside a cart answer (cart.CartResponse): its items, the buttons the server
 * offers for the whole cart (pay, checkout), the currency symbol its prices are in, the promotions
 * applied to it and the state of its promotion.
 */
public class Cart {
    public List<CartListItem> items;
    public List<MFEventScheduleButtons> buttons;
    public String currencySymbol;
    public List<String> appliedPromos;
    public String promotionStatus;
}
