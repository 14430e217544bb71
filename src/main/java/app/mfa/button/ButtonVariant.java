package app.mfa.button;

import sm.a_2;
import sm.b_2;

/**
 * Visual styles a base button can take.
 */
public enum ButtonVariant {
  Filled,
  Outlined;
  /**
   * Built once from values(), so getEntries returns the same object on every call.
   */
  private static final a_2 ENTRIES = b_2.enumEntries(values());
  public static a_2 getEntries() {
    return ENTRIES;
  }
}
