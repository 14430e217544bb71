package scanning;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import java.util.ArrayList;
import java.util.List;

/** The members a family access scan is made for, in scanning order; empty when it is for the user alone. */
public final class ScanDelegate {

    public final List<LinkedMemberBooking> users = new ArrayList<>();
}
