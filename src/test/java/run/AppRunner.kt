package run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import app.host.ParcelHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (README): runs the app as Android would under Robolectric (App, then the
 * launcher activity or the activity a step opens) against the stand-in server, and takes steps
 * from -Dsteps, separated by `|`:
 *   start   open:CLASS[?extra=value&...] (value module:ID: that module; 'TEXT': TEXT as text, even a number)   click:TEXT[*N: N taps]   type:FIELD=VALUE (value code:EMAIL:
 *   the code the stand-in sent)   back   wait:MILLIS   scan:TEXT (the camera stand-in sees a QR code of TEXT)
 *   allow / deny (answer the permissions the screen asked for last)   grant:NAME (android.permission.NAME granted in the settings)
 *   location:LAT,LNG (the device's position)   js:NAME.METHOD(A,B) (the web page's script calls the app's interface NAME)
 *   tap:X,Y (a finger taps the screen at pixel X,Y of the screenshot, e.g. a cell a view draws)
 * An activity started for a result hands its result to the activity that started it when it finishes.
 * After each step it prints the current activity and the texts on screen (and a new toast), and writes
 * target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private var shot = 0
    private var lastToast: android.widget.Toast? = null
    private val server = clubstub.ClubStubServer()
    /** Each activity started for a result, with the activity that started it. */
    private val callers = HashMap<Activity, Activity>()

    @Test
    fun run() {
        // Frames come only as the runner advances the clock, so endless animations (spinners) end each settle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val port = server.start(Integer.getInteger("stub.port", 8089))
        // Another port (-Dstub.port, e.g. while 8089 is taken) is where the app sends its requests.
        if (port != 8089) app.club.AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
        try {
            val steps = System.getProperty("steps", "").split("|").map { it.trim() }.filter { it.isNotEmpty() }
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            if (steps.none { it.startsWith("open:") || it == "start" }) {
                val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                launch(launcher)
            }
            for (step in steps) {
                println("== step: $step")
                when {
                    step == "start" -> launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
                    step.startsWith("open:") -> launch(intentFor(step.removePrefix("open:")))
                    step.startsWith("click:") -> step.removePrefix("click:").split("*").let { p -> repeat(p.getOrNull(1)?.toIntOrNull() ?: 1) { click(p[0]) } }
                    step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { type(it[0], typed(it.getOrElse(1) { "" })) }
                    step == "back" -> current()?.get()?.let { a ->
                        (a as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: @Suppress("DEPRECATION") a.onBackPressed()
                    }
                    step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
                    // The camera stand-in held in front of a QR code showing TEXT; allow/deny answer the permission dialog.
                    step.startsWith("scan:") -> current()?.get()?.let { a -> find(a.window.decorView) { v -> v is com.journeyapps.barcodescanner.BarcodeView &&
                        true.also { camerastub.CameraStandIn.pointAt(v, step.removePrefix("scan:"), 6) } } }
                    // The page's script calls the app's interface NAME (Robolectric's WebView runs no script).
                    step.startsWith("js:") -> current()?.get()?.let { a -> find(a.window.decorView) { v -> v is android.webkit.WebView && true.also {
                        val (call, args) = step.removePrefix("js:").removeSuffix(")").split("(", limit = 2)
                        val bridge = shadowOf(v).getJavascriptInterface(call.substringBefore("."))
                        val values = args.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
                        bridge.javaClass.methods.first { it.name == call.substringAfter(".") && it.parameterCount == values.size }.invoke(bridge, *values) } } }
                    step == "allow" || step == "deny" -> current()?.get()?.let { a -> shadowOf(a).lastRequestedPermission?.let { r ->
                        if (step == "allow") shadowOf(app).grantPermissions(*r.requestedPermissions)
                        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { if (step == "allow") 0 else -1 }) } }
                    step.startsWith("tap:") -> current()?.get()?.let { a -> step.removePrefix("tap:").split(",").let { (x, y) ->
                        val at = android.os.SystemClock.uptimeMillis()
                        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
                            a.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, action, x.toFloat(), y.toFloat(), 0)) } }
                    step.startsWith("grant:") -> shadowOf(app).grantPermissions("android.permission." + step.removePrefix("grant:"))
                    step.startsWith("location:") -> step.removePrefix("location:").split(",").let { (lat, lng) ->
                        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(android.location.Location("gps").apply {
                            latitude = lat.toDouble(); longitude = lng.toDouble(); time = System.currentTimeMillis() }) }
                }
                settle(1500)
                report()
            }
            if (steps.isEmpty()) { settle(3000); report() }
        } finally {
            server.stop()
        }
    }

    private fun intentFor(spec: String): Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val (name, query) = spec.split("?", limit = 2).let { it[0] to it.getOrNull(1) }
        val intent = Intent(app, Class.forName(name))
        query?.split("&")?.forEach { kv ->
            val (k, v) = kv.split("=", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when {
                v.length > 1 && v.startsWith("'") && v.endsWith("'") -> intent.putExtra(k, v.substring(1, v.length - 1))
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                // module:ID hands over the stand-in's module ID, parsed as the app parses a club's modules.
                v.startsWith("module:") -> intent.putExtra(k, ParcelHelper.wrap(com.albelix.module.Module.getModule(
                    org.json.JSONObject(server.state().modules.getValue(v.removePrefix("module:").toInt()).toString()))))
                else -> intent.putExtra(k, v)
            }
        }
        return intent
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun current(): ActivityController<out Activity>? {
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            val done = stack.removeLast()
            // As on a device, the result (RESULT_CANCELED when none was set) goes to the activity that asked for it.
            callers.remove(done.get())?.takeIf { !it.isDestroyed }?.let { shadowOf(it).receiveResult(done.get().intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
            done.pause().stop().destroy()
        }
        return stack.lastOrNull()
    }

    /** Runs the main looper and the app's background work for a while, following started activities. */
    private fun settle(millis: Long) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity
            val caller = current()?.get()
            val forResult = next != null && caller != null && (shadowOf(caller).nextStartedActivityForResult?.requestCode ?: -1) >= 0
            if (next != null && next.component == null) println("started: $next (no screen of this app takes it)")
            if (next != null && next.component != null) { launch(next); if (forResult) callers[stack.last().get()] = caller!! }
            Thread.sleep(50)
        }
        current()
    }

    /** The current activity's window, then the other windows it shows (its dialogs). */
    private fun roots(): List<View> {
        val activity = current()?.get()
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val windows = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).filterIsInstance<View>()
        fun owner(v: View): Any? {
            var c = v.context
            while (c is android.content.ContextWrapper && c !is android.app.Activity) c = c.baseContext
            return c
        }
        val decor = activity?.window?.decorView
        return listOfNotNull(decor) + windows.filter { it !== decor && owner(it) === activity }
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode) { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            false
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun semantics(node: SemanticsNode, visit: (SemanticsNode) -> Boolean): Boolean {
        if (visit(node)) return true
        return node.children.any { semantics(it, visit) }
    }

    private fun nodeText(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    /** The topmost window (a shown dialog) takes the tap first, as on a device. */
    private fun click(text: String) {
        for (root in roots().asReversed()) if (find(root) { v ->
                if ((v is TextView && v.text.toString() == text || v.contentDescription?.toString() == text) && v.isShown) { tap(v); true }
                else if (v is ViewRootForTest) semantics(v.semanticsOwner.rootSemanticsNode) { n ->
                    nodeText(n).contains(text) && n.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() != null
                } else false
            }) return
        println("!! no clickable text: $text")
    }

    /** A row of a list (an overflow menu's item) is tapped through its list, which handles the tap. */
    private fun tap(v: View) {
        var row: View = v
        while (!row.isClickable && row.parent is View && row.parent !is android.widget.AdapterView<*>) row = row.parent as View
        val list = row.parent as? android.widget.AdapterView<*>
        if (row.isClickable || list == null) clickable(v).performClick()
        else list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
    }

    private fun clickable(v: View): View {
        var view: View = v
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return if (view.isClickable) view else v
    }

    /** A value `code:EMAIL` is the sign-in code the stand-in last sent to EMAIL, as its mail would show it. */
    private fun typed(value: String) = if (value.startsWith("code:"))
        server.state().seed.optJSONObject("loginCodes")?.optString(value.removePrefix("code:"), "").orEmpty() else value

    private fun type(field: String, value: String) {
        for (root in roots()) if (find(root) { v ->
                if (v is EditText && (v.hint?.toString() == field || v.text.toString() == field ||
                        v.resources.runCatching { getResourceEntryName(v.id) }.getOrNull() == field)) { v.setText(value)
                    // A search field submits what was typed, as its keyboard's search key would.
                    (generateSequence(v.parent) { it.parent }.firstOrNull { it is androidx.appcompat.widget.SearchView } as? androidx.appcompat.widget.SearchView)?.setQuery(value, true); true }
                else if (v is ViewRootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode) { n ->
                    val setText = n.config.getOrNull(SemanticsActions.SetText)
                    setText != null && (field.isEmpty() || nodeText(n).contains(field) ||
                        n.config.getOrNull(SemanticsProperties.EditableText)?.text == field) &&
                        setText.action?.invoke(AnnotatedString(value)) != null
                } else false
            }) return
        println("!! no field: $field")
    }

    private fun find(view: View, hit: (View) -> Boolean): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (hit(view)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (find(view.getChildAt(i), hit)) return true
        return false
    }

    private fun report() {
        val activity = current()?.get()
        println("activity: ${activity?.javaClass?.name ?: "(none)"}")
        // Drawn first, so the texts listed are those of the frame in the screenshot.
        val decor = activity?.window?.decorView ?: return println("texts: []")
        val w = if (decor.width > 0) decor.width else 720
        val h = if (decor.height > 0) decor.height else 1280
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(android.graphics.Canvas(bitmap))
        val out = mutableListOf<String>()
        roots().forEach { texts(it, out) }
        println("texts: ${out.distinct()}")
        org.robolectric.shadows.ShadowToast.getLatestToast()?.let { if (it !== lastToast) println("toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}") }
        lastToast = org.robolectric.shadows.ShadowToast.getLatestToast()
        val file = File("app/target/screens/%02d.png".format(++shot))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }
}
