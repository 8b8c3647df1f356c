/*
 * Boots the app in Robolectric the way a launcher would and reports what its first screen shows.
 * start points the API at the test server, takes the launcher activity from the manifest's launch
 * intent, sets it up and idles the main looper. It then paints the activity's window and every
 * other shown window root onto one bitmap, dimming behind the windows that ask for it. It prints
 * each window's visible texts and writes the bitmap as a PNG. texts collects those strings by
 * walking the view tree depth first.
 */
package uni.UNIF42D832

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.zenlenix.base.BaseLibApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): Robolectric hosts the app as a device would (MyApplication, then the
 * launcher activity of the manifest) against the server stand-in, saves a picture of the first
 * screen to target/start.png and prints its texts. Not part of the test run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        // This is set before the activity exists, so its first requests already go to the test
        // server. The first read of Server.url also starts that server.
        BaseLibApp.setAppApiUrl(Server.url)
        println("SERVER " + Server.url)
        val app = RuntimeEnvironment.getApplication()
        // The manifest must declare a launcher activity; otherwise the !! here throws.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("APP " + app.javaClass.name + ", LAUNCHER " + launcher.name)

        // Every window on the screen, bottom first: the activity's, then its dialogs'.
        val global = WindowManagerGlobal.getInstance()
        val screen = activity.window.decorView
        // Dialogs add their own window roots. The filter drops the activity's own decor view,
        // already first in the list, and roots that are not shown.
        val windows = listOf(screen) + global.viewRootNames.map { global.getRootView(it) }.filter { it !== screen && it.isShown }
        // The bitmap takes the decor view's size: at xhdpi, 2 px per dp, the configured 360x720 dp
        // screen gives 720x1440 px.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        for (window in windows) {
            val params = window.layoutParams as WindowManager.LayoutParams
            if (window !== screen && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                // The dim goes over everything drawn so far, before the dialog draws on top. A
                // dimAmount of 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // save and restore keep each window's offset from carrying over to the next one. For
            // example, a 600x400 px dialog on a 720x1440 px screen lands at (60, 520), while the
            // activity's window stays at (0, 0).
            canvas.save()
            // A dialog's window sits in the middle of the screen.
            canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
            println(if (window === screen) "SCREEN " + params.title else "DIALOG")
            texts(window).forEach { println("  TEXT $it") }
        }
        val file = File("target/start.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PICTURE " + file.absolutePath + " " + picture.width + "x" + picture.height)
    }

    /**
     * Walks children in order. A hidden view drops its whole subtree, and blank texts are skipped.
     * Buttons are TextViews, so their labels are listed too, while image and other plain views
     * give nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
