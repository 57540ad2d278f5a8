/*
 * Hooks date and time text views up to picker dialogs and joins their shown values into one
 * "date|time" string. If a placeholder text is showing, getDT uses the current clock, formatted
 * with the pattern from the matching string resource. Clicking the optional tip label hides it and
 * shows and focuses the edit field. The companion builds the same string from the current clock
 * alone.
 */
package zallatra.dehm.com.osaccount

import CalneFen.mainBag.tPop

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import java.text.SimpleDateFormat

class DateTimeEngine(
    val cont: Context,
    val date: TextView,
    val time: TextView,
    val tip: TextView? = null,
    val tips: EditText? = null
) {
    init {
        date.setOnClickListener{
            it.dtLSN()
        }
        time.setOnClickListener{
            it.dtLSN()
        }
        tip?.setOnClickListener{
            tip.visibility = View.GONE
            tips?.visibility =View.VISIBLE
            tips?.requestFocus()
        }
    }



    /**
     * Receives the clicked view and compares it with date and time. Any other view does nothing.
     */
    private fun View.dtLSN() {
        when (this) {
            date ->
                tPop.dateSeler(cont, { date.text = it })
            time ->
                tPop.timeSeler(cont, { time.text = it })
        }

    }

    fun getDT(): String {
        var df = SimpleDateFormat(cont.getString(R.string.date_type))
        val d =
            if (date.text.toString() == "今天") df.format(System.currentTimeMillis())
            else date.text.toString()
        df = SimpleDateFormat(cont.getString(R.string.time_type))
        val t =
            if (time.text.toString() == "今刻") df.format(System.currentTimeMillis())
            else time.text.toString()
        // If neither placeholder is shown, both texts pass through as they are, joined by "|".
        return "$d|$t"
    }

    companion object{
        fun getNowDate( cont:Context) :String {
            val df = SimpleDateFormat(cont.getString(R.string.date_type))
            val d = df.format(System.currentTimeMillis())
            return d
        }
        fun getNowTime( cont:Context) :String{
            val df = SimpleDateFormat(cont.getString(R.string.time_type))
            val t = df.format(System.currentTimeMillis())
            return t

        }

        /**
         * The clock is read twice, so the date and the time may come from different instants.
         */
        fun getDT(cont:Context) :String{
           return  "${getNowDate(cont)}|${getNowTime(cont)}"

        }
    }

}
