/*
 * Supplies a fresh object of a kind chosen by mode, so one class can back several Supplier slots.
 * Each get() call builds a new instance, and nothing is cached here.
 */
package app.clicks;

import app.html.HtmlNode;
import app.html.HtmlNodeIterator;
import app.html.HtmlTextNode;
import app.parser.ParserState;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;

public final class BufferFactory implements Supplier {
    public final int mode;

    public BufferFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return new ArrayList();
            case 1:
                return new SoftReference(new ArrayDeque());
            case 2:
                return new StringBuilder(1024);
            case 3:
                // Mode 3 builds a timestamp formatter with a literal Z suffix. The zone is set to
                // UTC so that the suffix matches the real offset. SimpleDateFormat keeps mutable
                // state, so each instance should stay with one thread at a time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return simpleDateFormat;
            case 4:
                return new char[2];
            case 5:
                return new ParserState();
            case 6:
                return new IdentityHashMap();
            case 7:
                return new HtmlNodeIterator(new HtmlTextNode(""), HtmlNode.class);
            case 8:
                return new String[512];
            // Any mode outside 0 to 8, including negatives, falls through to a 2048-char array.
            default:
                return new char[2048];
        }
    }
}
