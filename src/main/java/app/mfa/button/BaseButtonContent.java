package app.mfa.button;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;
import androidx.compose.ui.graphics.d1_2;

import c0.t1_2;

import mm.v0_2;

import t1.u1_2;

/**
 * Compose content lambda for BaseButton. It holds every argument so that invoke can call
 * BaseButton again with the same values, and the composer is the only new input.
 */
public final class BaseButtonContent implements an.e {
  public BaseButtonContent(String label, an.a_2 slot, d0_2 modifier, ButtonVariant variant, boolean enabled, long containerColor, d1_2 shape, u1_2 textStyle, float elevation, t1_2 contentPadding, int changedFlags, int defaultFlags) { this.label = label; this.slot = slot; this.modifier = modifier; this.variant = variant; this.enabled = enabled; this.containerColor = containerColor; this.shape = shape; this.textStyle = textStyle; this.elevation = elevation; this.contentPadding = contentPadding; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }

  public final String label;
  public final an.a_2 slot;
  public final d0_2 modifier;
  public final ButtonVariant variant;
  public final boolean enabled;
  public final long containerColor;
  public final d1_2 shape;
  public final u1_2 textStyle;
  public final float elevation;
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
    BaseButtonKt.BaseButton_mPpS6o4(label, slot, modifier, variant, enabled, containerColor, shape, textStyle, elevation, contentPadding, composer, changed, defaultFlags);
    return v0_2.INSTANCE;
  }
}
