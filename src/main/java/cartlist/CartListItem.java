package cartlist;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import model.CartItem;

/**
 * One item of a cart answer (cartmodel.Cart.items): the id of the cart it sits in and what the
 * cart screen shows for it. mapCartListItem turns it into the screen's row (model.CartItem).
 */
public class CartListItem {
    public String cartId;
    public String title;
    public String location;
    public String timeAndDuration;
    public String dateWeekday;
    public String dateDay;
    public String dateDaySuffix;
    public String dateMonth;
    public String price;
    public Double priceAmount;
    public MFEventScheduleButtons removeAction;
    /** The session the item books, when it books one (isSession); its detail opens by this id. */
    public String sessionId;
    public boolean isSession;

    /**
     * The cart screen's row for the item at index of the answer's list, or null for an item
     * without a title, which the screen leaves out. An item without a price shows an empty one.
     */
    public static CartItem mapCartListItem(CartListItem item, int index) {
        if (item.title == null) {
            return null;
        }
        return new CartItem(
                item.title,
                item.location,
                item.timeAndDuration,
                item.dateWeekday,
                item.dateDay,
                item.dateDaySuffix,
                item.dateMonth,
                item.price != null ? item.price : "",
                item.priceAmount,
                item.removeAction,
                item.isSession && item.sessionId != null,
                item.sessionId,
                item.isSession);
    }
}
