/*
 * Runs one of several unrelated two-argument operations, chosen by the integer code in arity, when
 * invoked as a no-argument function. The caller builds it with the code and two values, and invoke
 * later casts p0 and p1 to the types that code expects. A mismatched pair fails with
 * ClassCastException only at invoke time, not at construction. Any code not listed falls through
 * to the else branch.
 */
package app.club

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import binding.BindingTarget
import click.ClickHandler
import click.ClickTarget
import com.albelix.config.repository.ClubRepository
import common.MessagePair
import handler.ValueHandler
import item.IdentifiedItem
import keys.BindingKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.SendChannel
import model.Club

class ClubAction(
    val arity: Int,
    val p0: Any?,
    val p1: Any?,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (arity) {
        // Code 0 returns the repository's result unchanged, and ClubService.updateClubName waits
        // on that result as a CompletableFuture.
        0 -> ClubRepository.getInstance().updateClubNameAsync(
            (p0 as Club).toEntity(), p1 as String
        )

        1 -> {
            val c = p0 as Function1<String, Unit>
            val s = (p1 as IdentifiedItem).id
            // A null id is passed to the callback as the empty string.
            c(s ?: "")
            Unit
        }

        2 -> {
            (p0 as SendChannel<Any?>).trySend(p1)
            Unit
        }

        4 -> {
            (p0 as Ref.ObjectRef<Any?>).element =
                (p1 as CompositionLocalConsumerModifierNode).currentValueOf(LocalPinnableContainer)
            Unit
        }

        8 -> {
            val newValue = p0 as TextFieldValue
            val state = p1 as MutableState<TextFieldValue>
            // The state is written only when the text, selection or composition differs. An equal value
            // never causes a state write.
            if (newValue.annotatedString != state.value.annotatedString || newValue.selection != state.value.selection || newValue.composition != state.value.composition) {
                state.value = newValue
            }
            Unit
        }

        10 -> {
            (p0 as Ref.ObjectRef<Any?>).element = (p1 as Function0<Any?>).invoke()
            Unit
        }

        12 -> {
            val clickHandler = p0 as ClickHandler
            val target = p1 as ClickTarget
            // The click target is handed straight to the handler's onClick.
            clickHandler.onClick.invoke(target)
            Unit
        }

        25 -> {
            (p0 as Lifecycle).removeObserver(p1 as LifecycleObserver)
            Unit
        }

        27 -> ValueHandler.handle(p0 as ValueHandler, p1)
        28 -> listOf((p0 as BindingTarget) to (p1 as BindingKey))
        else -> {
            // Any code without its own branch, such as 3 or 99, lands here, and a null pair makes
            // the call a no-op.
            val pair = p0 as MessagePair<*, *>?
            val callback = p1 as Function2<Any?, Any?, Unit>
            if (pair != null) {
                callback.invoke(pair.first(), pair.second())
            }
            Unit
        }
    }
}
