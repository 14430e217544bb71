package app.mfa.button;

import androidx.compose.foundation.interaction.p_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;

import c0.t1_2;

import mm.v0_2;

/**
 * Compose content lambda for MFACustomButton. It holds every argument so that invoke can call the
 * button again with the same colours, border and interaction source.
 */
public final class CustomButtonContent implements an.e {
  public CustomButtonContent(String label, an.a_2 slot, d0_2 modifier, boolean enabled, long backgroundColor, long contentColor, long borderColor, boolean showBorder, p_2 interactionSource, t1_2 contentPadding, int changedFlags, int defaultFlags) { this.label = label; this.slot = slot; this.modifier = modifier; this.enabled = enabled; this.backgroundColor = backgroundColor; this.contentColor = contentColor; this.borderColor = borderColor; this.showBorder = showBorder; this.interactionSource = interactionSource; this.contentPadding = contentPadding; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }

  public final String label;
  public final an.a_2 slot;
  public final d0_2 modifier;
  public final boolean enabled;
  public final long backgroundColor;
  public final long contentColor;
  public final long borderColor;
  public final boolean showBorder;
  public final p_2 interactionSource;
  public final t1_2 contentPadding;
  public final int changedFlags;
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // The incoming changed argument is unboxed but not used. The flags stored at construction are
    // passed on instead.
    v_2 composer = (v_2) composerArg;
    ((Integer) changedArg).intValue();
    // Bit 0 is set on the stored flags before they go to a4_2.a.
    int changed = a4_2.a(changedFlags | 1);
    CustomButtonKt.MFACustomButton_EoZNMKA(label, slot, modifier, enabled, backgroundColor, contentColor, borderColor, showBorder, interactionSource, contentPadding, composer, changed, defaultFlags);
    return v0_2.INSTANCE;
  }
}
