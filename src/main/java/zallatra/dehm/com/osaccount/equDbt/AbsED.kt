/*
 * Base screen for recording a loan with another person, shared by a lending subclass and a
 * borrowing subclass. onCreate sets the layout, fills the person spinner, attaches start and end
 * DateTimeEngine pickers and wires up the radio group. The button passes the typed amount to the
 * subclass's save, which signs it and calls saveMoney to write a loan row and an opposite-signed
 * entry through DCInOut. Subclasses must call super.onCreate before they touch any views.
 */
package zallatra.dehm.com.osaccount.equDbt

import CalneFen.mainBag.tSQLite.TypeOthersDS
import CalneFen.mainBag.tStyle

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton

import java.util.Timer

import kotlinx.android.synthetic.main.content_equdbt.*

import zallatra.dehm.com.osaccount.DCOtherAndType
import zallatra.dehm.com.osaccount.DateTimeEngine
import zallatra.dehm.com.osaccount.R
import zallatra.dehm.com.osaccount.inOut.DCInOut

abstract class AbsED : AppCompatActivity() {
    lateinit var ME: DateTimeEngine
    lateinit var ME_end: DateTimeEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set first because setShowHide and both DateTimeEngine constructors read
        // the synthetic view properties.
        setContentView(R.layout.content_equdbt)
        super.onCreate(savedInstanceState)

        setShowHide()

        ME = DateTimeEngine(this, textView_date, textView_time, textView_tip, edit_tips)
        ME_end = DateTimeEngine(this, textView_end_date, textView_end_time)

        // Bring up the soft keyboard for the amount field shortly after the screen opens
        val ti = Timer()
        // This runs once, 300 ms later, on the Timer's own thread, and then cancels the Timer so
        // that thread ends.
        ti.schedule(object : java.util.TimerTask() {
            override fun run() {
                val inputManager = edit_money.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(edit_money, 0)
                ti.cancel()
            }
        }, 300)



        // An empty amount saves nothing, but the screen still closes.
        fab.setOnClickListener {
            saveAll()
            finish()
        }

        // radio2 shows only the rate label, and edit_rate stays hidden until that label is tapped.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio1 -> {
                    date_group.visibility = View.GONE
                    textView_rate.visibility = View.GONE
                    edit_rate.visibility = View.GONE
                }
                R.id.radio2 -> {
                    date_group.visibility = View.VISIBLE
                    textView_rate.visibility = View.VISIBLE
                }
            }
        }
        textView_rate.setOnClickListener {
            textView_rate.visibility = View.GONE
            edit_rate.visibility = View.VISIBLE
            edit_rate.requestFocus()
        }
    }

    abstract fun save(money: String)

    fun setShowHide() {
        spinner_type.visibility = View.GONE
        spinner_other.visibility = View.VISIBLE

        DCOtherAndType(this).show(spinner_other, TypeOthersDS.TABLE_OTHER)
    }

    /**
     * An empty rate becomes "0" so toFloat cannot fail on it. radio1 writes type "1" without a
     * rate or end date, and radio2 writes type "2" with both. If neither is checked, no loan row
     * is written, but the DCInOut entry still is. Example: lending 100 stores 100 in the loan
     * table and -100 through DCInOut.
     */
    fun saveMoney(money: Float, typeName: String) {
        val other = spinner_other.selectedItem.toString()
        val dbt = DCEquDbt(this)
        val tip = edit_tips.text.toString()
        var rateStr = edit_rate.text.toString()
        if (rateStr == "") {
            rateStr = "0"
        }
        val rb = findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
        if (rb == findViewById<RadioButton>(R.id.radio1)) {
            dbt.insert(money, other, "1", tip, ME.getDT())
        } else {
            if (rb == findViewById<RadioButton>(R.id.radio2)) {
                dbt.insert(money, other, "2", tip, ME.getDT(), rateStr.toFloat(), ME_end.getDT())
            }
        }

        DCInOut(this).insert(-money, typeName, other, tip, ME.getDT())
    }

    fun saveAll() {
        val moneyStr: String = edit_money.text.toString()
        if (moneyStr != "") {
            save(moneyStr)
        }
    }

    fun setColor(color: Int) {
        tStyle.setBarColor(this, color)
        toolbar.setBackgroundColor(color)
        edit_money.setTextColor(color)
        spinner_other.setBackgroundColor(color)
        fab.setBackgroundTintList(ColorStateList.valueOf(color))
    }
}
