/*
 * Small popup helpers: short toasts and snackbars, a one-field input dialog, date and time
 * pickers, and a soft-keyboard opener. The dialog helpers show their dialog and return at once.
 * The chosen value reaches the caller later through back, and only when the user confirms, so any
 * follow-up work belongs inside back. Both pickers start at the current moment and pass their
 * Calendar to format, which reads its pattern from a string resource.
 */
package CalneFen.mainBag

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import java.text.SimpleDateFormat
import java.util.Calendar

import com.dehm.zallatra.R

object tPop {
    fun toast(text: String, context: Context) { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    fun snack(text: String, view: View) { Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show() }

    /**
     * One text field; confirming hands its text, empty or not, to back.
     */
    fun inputBox(context: Context, back: (String) -> Unit) {
        val edit = EditText(context)
        AlertDialog.Builder(context)
                .setView(edit)
                .setPositiveButton("确定") { _, _ -> back(edit.text.toString()) }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * The picked date and time go to back in the date_type and time_type formats, the same text
     * DateTimeEngine.getDT stores for today.
     */
    fun dateSeler(context: Context, back: (String) -> Unit) {
        val c = Calendar.getInstance()
        // The listener sets only year, month and day, so c keeps the current time of day. Months
        // are zero-based in Calendar, so the first month arrives as 0.
        DatePickerDialog(context, { _, y, m, d ->
            c.set(y, m, d)
            back(format(context, R.string.date_type, c))
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun timeSeler(context: Context, back: (String) -> Unit) {
        val c = Calendar.getInstance()
        // The final true selects the 24-hour clock, which matches the HOUR_OF_DAY values read and
        // set here.
        TimePickerDialog(context, { _, h, m ->
            c.set(Calendar.HOUR_OF_DAY, h)
            c.set(Calendar.MINUTE, m)
            back(format(context, R.string.time_type, c))
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show()
    }

    private fun format(context: Context, pattern: Int, c: Calendar) =
            SimpleDateFormat(context.getString(pattern)).format(c.time)

    fun keyBox(editText: EditText) {
        // Focus comes first so that the input method has a focused view to open the keyboard for.
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, 0)
    }
}
