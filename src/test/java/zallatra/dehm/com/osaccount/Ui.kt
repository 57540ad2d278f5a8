/*
 * Shared helpers for the Robolectric tests: they launch screens, drive views and dialogs, and
 * flatten lists into strings for asserts. launch keeps the main screen's controller in mainScreen,
 * so finishIn can pause and resume it. This means launch must run before finishIn or enter. Most
 * actions end with idle, so work posted to the main looper runs before the test reads the screen.
 */
package zallatra.dehm.com.osaccount

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Looper
import android.support.design.widget.NavigationView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// The tests act as a user does: tap, type, pick, and read what the screens show.

val app get() = RuntimeEnvironment.getApplication()!!

/**
 * idleFor moves the paused main looper's clock forward by ms and runs whatever falls due. A value
 * of 0 runs only what is already due.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

lateinit var mainScreen: ActivityController<ActivityMain>

fun launch(): ActivityMain {
    mainScreen = Robolectric.buildActivity(ActivityMain::class.java).setup()
    return mainScreen.get()
}

/** The screen that [from] started last, built from the intent that the app made. */
fun <T : Activity> opened(from: Activity, cls: Class<T>): T {
    // This takes the next started intent off the queue, so each started screen can be opened only
    // once.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Fills the editor that main opened last, saves it with [save] and goes back to main. */
fun <T : Activity> ActivityMain.finishIn(cls: Class<T>, save: Int, fill: T.() -> Unit) {
    // The intent is only peeked here, so opened below still finds it. The request is kept to
    // answer it later.
    val request = shadowOf(this).peekNextStartedActivityForResult().intent
    // Main is paused before the editor is built and resumed only after the result is delivered. As
    // a result, the result arrives while main is paused and onResume runs after it.
    mainScreen.pause()
    val editor = opened(this, cls)
    editor.fill()
    editor.click(save)
    assertTrue(editor.isFinishing)
    // The result is RESULT_OK with no data intent, so main has to reread its rows itself.
    shadowOf(this).receiveResult(request, Activity.RESULT_OK, null)
    mainScreen.resume()
}

/**
 * The click must start the editor for a result, or finishIn finds nothing to answer.
 */
fun <T : Activity> ActivityMain.enter(fab: Int, cls: Class<T>, save: Int, fill: T.() -> Unit) {
    click(fab)
    finishIn(cls, save, fill)
}

/** Picks [item] in the drawer. */
fun ActivityMain.nav(item: Int) {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
    idle()
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.pick(id: Int, name: String) {
    val spinner = findViewById<Spinner>(id)
    spinner.setSelection(names(spinner).indexOf(name))
    idle()
}

fun names(spinner: Spinner) = (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() }

/** Each row of a list as its texts joined by spaces, less the first [skip] (id, day, time). */
fun rows(list: ListView, skip: Int = 0) = (0 until (list.adapter?.count ?: 0)).map {
    // A list without an adapter gives an empty result.
    texts(list.adapter.getView(it, null, list)).drop(skip).joinToString(" ")
}

/**
 * skip 3 drops the id, day and time, leaving the type and the amount.
 */
fun entries(main: Activity) = rows(main.findViewById(R.id.listView1), 3)
fun balances(main: Activity) = rows(main.findViewById(R.id.listViewAssets1))

/**
 * Walks the view tree depth first and collects TextView texts in layout order. EditText and Button
 * count too, since they are TextViews.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun lastDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Types [text] into the input box that tPop opened last and confirms it. */
fun answer(text: String) {
    val dialog = lastDialog()
    // Returns the first EditText found depth first among the dialog's views.
    fun field(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
    field(dialog.window!!.decorView)!!.setText(text)
    confirm(dialog)
    // Idles for 500 ms so that delayed work posted after the confirm has run.
    idle(500)
}

/** Long-presses row [row] of the main list and picks [item] from its menu. */
fun longPress(main: Activity, row: Int, item: String) {
    val list = main.findViewById<ListView>(R.id.listView1)
    idle()
    // The idle first gives the list child views to press.
    list.showContextMenuForChild(list.getChildAt(row))
    val menu = (lastDialog() as AlertDialog).listView
    // Picks the menu entry by its text. first throws if no entry matches.
    menu.performItemClick(null, (0 until menu.count).first { menu.getItemAtPosition(it).toString() == item }, 0)
    idle()
}

fun confirm(dialog: Dialog) {
    // button1 is the dialog's positive button.
    dialog.findViewById<View>(android.R.id.button1).performClick()
    idle()
}
