/*
 * Maps one object to another by mode, so one class can back several Function slots. Some modes
 * read from the input: an offer name, a booking's guest flag, a schedule group's items as a
 * stream, or an HTML node's text or markup. Others ignore the input and return a new empty map.
 */
package app.clicks;

import app.html.HtmlNode;
import app.html.HtmlTextNode;
import app.text.BufferHolder;
import app.text.BufferUtils;
import com.albelix.legend.modal.LegendBooking;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.MFScheduleGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

public final class ValueMapper implements Function {
    public final int mode;

    public ValueMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                LegendOffer offer = (LegendOffer) obj;
                return offer.getName();

            case 1:
                return Boolean.valueOf(((LegendBooking) obj).isGuest);
            case 2:
                return new IdentityHashMap();
            case 3:
                // Mode 3 turns the holder's buffer into a string through toStringAndRelease, then
                // clears the field so the holder no longer refers to that buffer.
                BufferHolder holder = (BufferHolder) obj;
                String text = BufferUtils.toStringAndRelease(holder.buffer);
                holder.buffer = null;
                return text;

            case 4:
                return ((com.fasterxml.jackson.databind.introspect.l_2) obj).p();
            case 5:
                return ((MFScheduleGroup) obj).items.stream();
            case 6:
                return ((MFScheduleGroup) obj).items.stream();

            case 7:
                // Mode 7 returns a read-only view; changes made to the input list still show
                // through it.
                return Collections.unmodifiableList((List) obj);
            case 8:
                // text nodes give their text, line breaks a newline, everything else nothing
                HtmlNode node = (HtmlNode) obj;
                if (node instanceof HtmlTextNode) {
                    return ((HtmlTextNode) node).getText();
                }
                return node.hasName("br") ? "\n" : "";

            case 9:
                return ((HtmlNode) obj).toHtml();
            default:
                return new HashMap();
        }
    }
}
