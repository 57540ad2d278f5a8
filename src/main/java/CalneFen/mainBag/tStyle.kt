/*
 * Tints the given activity's status bar with a color int.
 */
package CalneFen.mainBag

import android.app.Activity
import android.os.Build
import android.view.WindowManager

object tStyle {
    fun setBarColor(actity: Activity, color: Int) {
        // Status bar coloring is only available from API 21 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = actity.window
            // This flag must be set, or the window ignores statusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
