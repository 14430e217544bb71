/*
 * Class with no fields or methods; DelayedUiTask reads it through MFAMembershipActivity.Companion.
 */
package com.albelix.v2.memberShip.ui;

public final class MembershipActivityCompanion {

}
