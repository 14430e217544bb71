package run

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The Compose semantics nodes under [view] (merged tree). */
fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> nodes(view.semanticsOwner.rootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

/** The texts shown under [view]. */
fun texts(view: View) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** The texts on [activity]'s screen. */
fun texts(activity: Activity) = texts(activity.window.decorView)

/**
 * Runs the main looper until [done] holds for the screen's texts (at most 10 s); returns the texts.
 * With [layOut] each round also measures and lays out the Compose views, as a drawn frame would, so
 * a list that came in after the first frame lays out its rows.
 */
fun until(activity: Activity, layOut: Boolean = false, done: (List<String>) -> Boolean): List<String> {
    val end = System.currentTimeMillis() + 10_000
    while (!done(texts(activity)) && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (layOut) measureAndLayOut(activity.window.decorView)
        Thread.sleep(20)
    }
    return texts(activity)
}

private fun measureAndLayOut(view: View) {
    if (view is ViewRootForTest) view.measureAndLayoutForTest()
    if (view is ViewGroup) for (i in 0 until view.childCount) measureAndLayOut(view.getChildAt(i))
}

/** Clicks the first node showing [text] (its text or content description), or its clickable parent. */
fun click(activity: Activity, text: String) {
    var node: SemanticsNode? = nodes(activity.window.decorView).first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}
