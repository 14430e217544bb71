/*
 * Holds every argument for CustomButtonKt.MFACustomButton_EoZNMKA and replays the call when
 * invoked. The constructor stores the label, slot, modifier, colours, border settings, interaction
 * source and padding. invoke casts its first argument to a Composer and calls the button function
 * with the stored values. The colour fields are longs and are passed through untouched. It always
 * returns Unit.INSTANCE.
 */
package app.mfa.button;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.foundation.layout.PaddingValues;

import kotlin.Unit;

public final class CustomButtonContent implements kotlin.jvm.functions.Function2 {
  public CustomButtonContent(String label, kotlin.jvm.functions.Function0 slot, Modifier modifier, boolean enabled, long backgroundColor, long contentColor, long borderColor, boolean showBorder, MutableInteractionSource interactionSource, PaddingValues contentPadding, int changedFlags, int defaultFlags) { this.label = label; this.slot = slot; this.modifier = modifier; this.enabled = enabled; this.backgroundColor = backgroundColor; this.contentColor = contentColor; this.borderColor = borderColor; this.showBorder = showBorder; this.interactionSource = interactionSource; this.contentPadding = contentPadding; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }

  public final String label;
  public final kotlin.jvm.functions.Function0 slot;
  public final Modifier modifier;
  public final boolean enabled;
  public final long backgroundColor;
  public final long contentColor;
  public final long borderColor;
  public final boolean showBorder;
  public final MutableInteractionSource interactionSource;
  public final PaddingValues contentPadding;
  public final int changedFlags;
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // The changed argument is unboxed only to check its type. The flags used come from the stored
    // changedFlags.
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // Bit 0 is set on the stored flags before they go to updateChangedFlags.
    int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
    // defaultFlags and showBorder are passed as stored, so every replay draws the same border and
    // default choices.
    CustomButtonKt.MFACustomButton_EoZNMKA(label, slot, modifier, enabled, backgroundColor, contentColor, borderColor, showBorder, interactionSource, contentPadding, composer, changed, defaultFlags);
    return Unit.INSTANCE;
  }
}
