package scanning;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

/**
 * Tells the scan screen which member (family access) the next code is scanned for. The members
 * come from its ScanDelegate; position is the zero-based index of the current one.
 */
public final class ScanController {

    public ScanDelegate delegate;
    public int position = 0;

    public ScanController(ScanDelegate delegate) {
        this.delegate = delegate;
        ScanState.isActive = true;
    }

    /** The member the next scan is for, or null when there is none. */
    public LinkedMemberBooking getUserForScan() {
        if (delegate == null || position < 0 || position >= delegate.users.size()) {
            return null;
        }
        return delegate.users.get(position);
    }

    public int getUserCount() {
        return delegate == null ? 0 : delegate.users.size();
    }

    /** Drops the members; the screen is closing. */
    public void release() {
        if (delegate != null) {
            delegate.users.clear();
        }
        position = 0;
    }
}
