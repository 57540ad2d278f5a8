/*
 * Renders ActivityMain once under Robolectric's native graphics and writes its window to a PNG
 * file.
 */
package zallatra.dehm.com.osaccount

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: Robolectric, the app's host here, launches ActivityMain as a launcher does and saves
 * what its window shows to target/start.png. Run by `mvn test -Dtest=StartApp`, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val view = activity.window.decorView
        // setup has already laid out the decor view, so width and height are its real size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG ignores the quality argument. The path is relative to the working directory, and the
        // target directory must already exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
