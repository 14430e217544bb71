/*
 * Two button styles, Filled and Outlined; getEntries returns a list of both, built once from
 * values().
 */
package app.mfa.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonVariant {
  Filled,
  Outlined;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
