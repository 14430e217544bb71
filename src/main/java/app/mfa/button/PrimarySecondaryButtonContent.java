package app.mfa.button;

import androidx.compose.foundation.interaction.p_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;

import c0.t1_2;

import mm.v0_2;

/**
 * One lambda class serves two button composables. The kind chosen at construction picks which one
 * invoke calls, and both receive the same arguments.
 */
public final class PrimarySecondaryButtonContent implements an.e {
  public PrimarySecondaryButtonContent(String label, an.a_2 slot, d0_2 modifier, boolean enabled, p_2 interactionSource, t1_2 contentPadding, int changedFlags, int defaultFlags, int kind) { this.kind = kind; this.label = label; this.slot = slot; this.modifier = modifier; this.enabled = enabled; this.interactionSource = interactionSource; this.contentPadding = contentPadding; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }

  // 0 renders the primary button, anything else the secondary one
  public final int kind;
  public final String label;
  public final an.a_2 slot;
  public final d0_2 modifier;
  public final boolean enabled;
  public final p_2 interactionSource;
  public final t1_2 contentPadding;
  public final int changedFlags;
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Both branches ignore the incoming changed argument. They pass the stored flags with bit 0
    // set, and differ only in the button they call.
    switch (this.kind) {
      case 0: {
        v_2 composer = (v_2) composerArg;
        ((Integer) changedArg).intValue();
        int changed = a4_2.a(changedFlags | 1);
        MFButtons.MFAPrimaryButton(label, slot, modifier, enabled, interactionSource, contentPadding, composer, changed, defaultFlags);
        return v0_2.INSTANCE;
      }
      // Every kind other than 0 falls here, so kind 5 also draws the secondary button.
      default: {
        v_2 composer = (v_2) composerArg;
        ((Integer) changedArg).intValue();
        int changed = a4_2.a(changedFlags | 1);
        SecondaryButtonKt.MFASecondaryButton(label, slot, modifier, enabled, interactionSource, contentPadding, composer, changed, defaultFlags);
        return v0_2.INSTANCE;
      }
    }
  }
}
