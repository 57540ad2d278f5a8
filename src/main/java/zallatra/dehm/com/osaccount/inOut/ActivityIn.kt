/*
 * Screen for recording incoming money, either as a new entry or as an edit of an existing one,
 * chosen by an integer extra in onCreate. For a new entry, a radio group picks the kind of income
 * and switches which spinner shows, and the floating button calls send and then finishes. For an
 * edit, the radios and spinners are hidden, DCInOut fills text fields from the stored item id, and
 * the button calls updata. Both paths save the timestamp from ME, so ME is set before jump runs.
 */
package zallatra.dehm.com.osaccount.inOut

import CalneFen.mainBag.tColor
import CalneFen.mainBag.tSQLite.TypeOthersDS
import CalneFen.mainBag.tStyle

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_inmoney.*

import zallatra.dehm.com.osaccount.DCOtherAndType
import zallatra.dehm.com.osaccount.DateTimeEngine
import zallatra.dehm.com.osaccount.R
import zallatra.dehm.com.osaccount.equDbt.DCEquDbt

class ActivityIn : AppCompatActivity() {

    /**
     * Reading ME before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var ME: DateTimeEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inmoney)
        setSupportActionBar(toolbar)

        setColors()

        // Built after setContentView because it takes the date, time and tip views; its getDT() is
        // the timestamp saved by send and updata.
        ME = DateTimeEngine(this, textView_date, textView_time, textView_tip, edit_tips)
        // A missing extra defaults to 0, which takes the edit branch unless activity_normal is
        // also 0.
        jump(intent.getIntExtra(getString(R.string.ac_key), 0))


    }

    /**
     * The status bar, toolbar, amount text and type spinner all get the same color from
     * tColor.add.
     */
    fun setColors() {
        tStyle.setBarColor(this, tColor.add(this))
        toolbar.setBackgroundColor(tColor.add(this))
        edit_money.setTextColor(tColor.add(this))
        spinner_type.setBackgroundColor(tColor.add(this))
    }

    /**
     * k equal to activity_normal means a new entry; any other value edits the item whose id
     * arrives in the ac_item_id extra.
     */
    fun jump(k: Int) {
        if (k == resources.getInteger(R.integer.activity_normal)) {
            // The timer runs once, 300 ms after start and off the UI thread, to raise the keyboard
            // on the amount field; cancel inside run ends the timer after that single run.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    (edit_money.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(edit_money, 0)
                    timer.cancel()
                }
            }, 300)

            //select what kind of input this is
            radioGroup_in.setOnCheckedChangeListener {
                _, checkedId ->
                when (checkedId) {
                    R.id.radio_in_earn -> {
                        spinner_type.visibility = View.VISIBLE; spinner_other.visibility = View.GONE
                    }
                    R.id.radio_in_borrow -> {
                        spinner_type.visibility = View.GONE; spinner_other.visibility = View.VISIBLE
                    }
                    R.id.radio_in_inDbt -> {
                        spinner_type.visibility = View.GONE; spinner_other.visibility = View.VISIBLE
                    }
                    R.id.radio_in_sell -> {
                        spinner_type.visibility = View.GONE; spinner_other.visibility = View.GONE
                    }
                }
            }

            //get type/start type
            val type = DCOtherAndType(this)
            // Both spinners are filled even though one may be hidden, because send reads the
            // selected item of each.
            type.show(spinner_other, TypeOthersDS.TABLE_OTHER)
            type.show(spinner_type, TypeOthersDS.TABLE_ITYPE)
            //add
            fad_add.setOnClickListener {
                // finish runs even when send saved nothing because the amount was empty.
                send()
                finish()
            }

        } else {//edit an existing item
            // With every radio hidden in edit mode, the kind of entry can't change, and the stored
            // type and other values are edited as plain text instead.
            radio_in_borrow.visibility = View.GONE
            radio_in_inDbt.visibility = View.GONE
            radio_in_sell.visibility = View.GONE
            radio_in_earn.visibility = View.GONE

            edit_type.visibility = View.VISIBLE
            edit_other.visibility = View.VISIBLE
            edit_tips.visibility = View.VISIBLE

            spinner_type.visibility = View.GONE
            spinner_other.visibility = View.GONE
            textView_tip.visibility = View.GONE

            // show also fills the date and time views that ME was built on, so getDT() in updata
            // starts from the stored values.
            val backMI = DCInOut(this)
            val id = intent.getStringExtra(getString(R.string.ac_item_id))
            backMI.show(id, edit_money, textView_date, textView_time, edit_tips, edit_type, edit_other)
            //add
            fad_add.setOnClickListener {
                updata(id)
                finish()
            }
        }
    }

    fun updata(id: String?) {
        // With a null id or an empty amount nothing is updated, but the activity still finishes.
        if (id != null && edit_money.text.toString() != "") {
            val backMI = DCInOut(this)
            backMI.updata(id, edit_money.text.toString().toFloat(), edit_type.text.toString(), edit_other.text.toString(), edit_tips.text.toString(), ME.getDT())
        }
    }

    fun send() {
        val sMoney = edit_money.text.toString()
        val sType = spinner_type.selectedItem.toString()
        val sOther = spinner_other.selectedItem.toString()
        // With no radio checked, the id is -1 and findViewById returns null, so no branch below
        // matches and nothing is written.
        val btn = findViewById<RadioButton>(radioGroup_in.checkedRadioButtonId)
        val sTips = edit_tips.text.toString()

        val dao = DCInOut(this)
        val dao2 = DCEquDbt(this)
        if (sMoney != "") {
            val dt = ME.getDT()
            if (btn == radio_in_earn) {
                //don't call dao2 here
                dao.insert(sMoney.toFloat(), sType, "", sTips, dt)
            } else if (btn == radio_in_borrow) {
                // A borrow writes the amount under a fixed type label, then records the negated
                // amount (50 becomes -50) for the chosen other party through DCEquDbt.
                dao.insert(sMoney.toFloat(), "借入", sOther, sTips, dt)
                dao2.insert(-sMoney.toFloat(), sOther, "1", sTips)
            } else if (btn == radio_in_inDbt) {
                // Debt collection follows the borrow pattern, with its own type label and the same
                // negated DCEquDbt record.
                dao.insert(sMoney.toFloat(), "收债", sOther, sTips, dt)
                dao2.insert(-sMoney.toFloat(), sOther, "1", sTips)
            } else if (btn == radio_in_sell) {
            }
        }
    }

}
