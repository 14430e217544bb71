/*
 * Holds a full set of arguments for BaseButtonKt.BaseButton_mPpS6o4 and replays them each time it
 * is invoked. The constructor captures every parameter. invoke takes a Composer and a boxed
 * changed value, and calls the button function with the stored values, that Composer and flags
 * derived from changedFlags. It always returns Unit.INSTANCE, because Function2 needs a return
 * value.
 */
package app.mfa.button;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import androidx.compose.foundation.layout.PaddingValues;

import kotlin.Unit;

import androidx.compose.ui.text.TextStyle;

public final class BaseButtonContent implements kotlin.jvm.functions.Function2 {
  public BaseButtonContent(String label, kotlin.jvm.functions.Function0 slot, Modifier modifier, ButtonVariant variant, boolean enabled, long containerColor, Shape shape, TextStyle textStyle, float elevation, PaddingValues contentPadding, int changedFlags, int defaultFlags) { this.label = label; this.slot = slot; this.modifier = modifier; this.variant = variant; this.enabled = enabled; this.containerColor = containerColor; this.shape = shape; this.textStyle = textStyle; this.elevation = elevation; this.contentPadding = contentPadding; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }

  public final String label;
  public final kotlin.jvm.functions.Function0 slot;
  public final Modifier modifier;
  public final ButtonVariant variant;
  public final boolean enabled;
  public final long containerColor;
  public final Shape shape;
  public final TextStyle textStyle;
  public final float elevation;
  public final PaddingValues contentPadding;
  public final int changedFlags;
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // The passed-in changed value is unboxed only to check its type. The flags handed on come from
    // the stored changedFlags, not from this argument.
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // Bit 0 is set on the stored flags before they go to updateChangedFlags.
    int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
    // defaultFlags goes through unchanged, so the same parameters fall back to their defaults on
    // every replay.
    BaseButtonKt.BaseButton_mPpS6o4(label, slot, modifier, variant, enabled, containerColor, shape, textStyle, elevation, contentPadding, composer, changed, defaultFlags);
    return Unit.INSTANCE;
  }
}
