/*
 * Renders a single lazy-grid cell: the SessionEntry at index is shown as an ActivityItemCard with
 * fixed width and height and rounded corners. Two callbacks are remembered for each cell: a
 * SessionLambda for the card's own onClick, and an ItemClickAction for the clickable modifier.
 * Both are built from the same onClick, items and index, and both are rebuilt whenever any of
 * these three changes.
 */
package app.sessions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import model.SessionEntry

/**
 * itemWidth and itemHeight are applied as dp values, and items must hold SessionEntry objects at
 * every index the grid asks for.
 */
@Suppress("UNCHECKED_CAST")
class SessionListItems(
    val items: List<*>,
    val onClick: Function1<Any?, Any?>,
    val itemWidth: Float,
    val itemHeight: Float
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        `$this$items`: LazyGridItemScope,
        index: Int,
        `$composer`: Composer,
        `$dirty`: Int
    ) {
        var dirty = `$dirty`
        // When bits 0x30 are clear the caller gave no information about index, so 32 or 16 is
        // filled in from composer.f(index). The 0x70 test further down reads that result.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if ((`$composer` as ComposerImpl).f(index)) 32 else 16
        }
        val composer = `$composer` as ComposerImpl
        // With dirty = 144 (bits 0x80 and 0x10 set, bit 1 clear) the second argument is false; for
        // other values it is true.
        if (composer.S(dirty and 1, (dirty and 0x91) != 144)) {
            val item = items[index] as SessionEntry
            val select = onClick
            val indexBits = dirty and 0x70
            // indexBits == 32 forces a rebuild in addition to a changed onClick or items, so the
            // lambda never keeps an old index.
            val selectChanged = composer.changed(select) or composer.changedInstance(items) or (indexBits == 32)
            var onItemSelected = composer.rememberedValue()
            if (selectChanged || onItemSelected == Composer.Empty) {
                onItemSelected = SessionLambda(select, items, index)
                composer.updateRememberedValue(onItemSelected)
            }
            // clip comes before the clickable added below, so the click indication is drawn inside
            // the rounded shape.
            val modifier = Modifier
                .width(itemWidth.dp)
                .height(itemHeight.dp)
                .clip(RoundedCornerShape(12.dp))
            val clickChanged = composer.changed(select) or composer.changedInstance(items) or (indexBits == 32)
            // Uses the same change test as the first remembered value, so the two callbacks are
            // always rebuilt together.
            var onItemClick = composer.rememberedValue()
            if (clickChanged || onItemClick == Composer.Empty) {
                onItemClick = ItemClickAction(select, items, index, 0)
                composer.updateRememberedValue(onItemClick)
            }
            ActivityItemCard(
                item = item,
                onClick = onItemSelected as Function1<Any?, Any?>,
                modifier = modifier.clickable(onClick = onItemClick as Function0<Unit>),
                composer = composer,
                `$changed` = 0
            )
        } else {
            composer.U()
        }
    }
}
