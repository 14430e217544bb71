/*
 * Holds the arguments for either MFButtons.MFAPrimaryButton or
 * SecondaryButtonKt.MFASecondaryButton, and replays that call when invoked. The constructor stores
 * the label, slot, modifier, enabled state, interaction source, padding and both flag sets, plus
 * the kind that picks the button. Both branches cast the first argument to a Composer and derive
 * the changed value the same way. They always return Unit.INSTANCE, so a caller cannot tell the
 * branches apart by the result.
 */
package app.mfa.button;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.foundation.layout.PaddingValues;

import kotlin.Unit;

public final class PrimarySecondaryButtonContent implements kotlin.jvm.functions.Function2 {
  public PrimarySecondaryButtonContent(String label, kotlin.jvm.functions.Function0 slot, Modifier modifier, boolean enabled, MutableInteractionSource interactionSource, PaddingValues contentPadding, int changedFlags, int defaultFlags, int kind) { this.kind = kind; this.label = label; this.slot = slot; this.modifier = modifier; this.enabled = enabled; this.interactionSource = interactionSource; this.contentPadding = contentPadding; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }

  // 0 renders the primary button, anything else the secondary one
  public final int kind;
  public final String label;
  public final kotlin.jvm.functions.Function0 slot;
  public final Modifier modifier;
  public final boolean enabled;
  public final MutableInteractionSource interactionSource;
  public final PaddingValues contentPadding;
  public final int changedFlags;
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Any kind other than 0, including negative values, renders the secondary button.
    switch (this.kind) {
      case 0: {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on the stored changedFlags before they go to updateChangedFlags; the
        // incoming changed value is only unboxed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        MFButtons.MFAPrimaryButton(label, slot, modifier, enabled, interactionSource, contentPadding, composer, changed, defaultFlags);
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Same arguments and flag handling as the primary branch; only the function called
        // differs.
        SecondaryButtonKt.MFASecondaryButton(label, slot, modifier, enabled, interactionSource, contentPadding, composer, changed, defaultFlags);
        return Unit.INSTANCE;
      }
    }
  }
}
