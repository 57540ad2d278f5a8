/*
 * Resolves the app's color resources to ARGB ints through ContextCompat, which works across API
 * levels. transform parses a color string instead.
 */
package CalneFen.mainBag

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat

import com.dehm.zallatra.R

object tColor {
    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    fun transform(string: String): Int { return Color.parseColor(string) }
    fun tit(context: Context): Int { return ContextCompat.getColor(context, R.color.where_tit) }
    fun add(context: Context): Int { return ContextCompat.getColor(context, R.color.where_add) }
    fun del(context: Context): Int { return ContextCompat.getColor(context, R.color.where_del) }
    fun lef(context: Context): Int { return ContextCompat.getColor(context, R.color.where_lef_center) }
}
