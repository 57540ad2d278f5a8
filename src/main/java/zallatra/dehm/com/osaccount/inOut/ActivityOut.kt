/*
 * Records a new outflow or edits an existing one. onCreate sets the layout and colours, binds a
 * DateTimeEngine to the date, time and tip views, and lets jump pick a mode from an intent extra.
 * In the normal mode a radio group decides which spinners show, and the floating button calls
 * send. In the other mode a record is loaded by id into text fields, and the button calls updata.
 * Both save paths read the date and time from ME, so ME must be set before jump adds the button
 * listeners.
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

import kotlinx.android.synthetic.main.activity_out.*

import zallatra.dehm.com.osaccount.DCOtherAndType
import zallatra.dehm.com.osaccount.DateTimeEngine
import zallatra.dehm.com.osaccount.R
import zallatra.dehm.com.osaccount.equDbt.DCEquDbt

class ActivityOut : AppCompatActivity() {

    /**
     * Assigned in onCreate before jump runs. Reading it before that throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var ME: DateTimeEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out)
        setSupportActionBar(toolbar)

        setColors()

        ME = DateTimeEngine(
                this,
                textView_date,
                textView_time,
                textView_tip,
                edit_tips)

        // A missing extra gives 0, which takes the edit branch unless it equals
        // R.integer.activity_normal.
        jump(intent.getIntExtra(getString(R.string.ac_key), 0))
    }

    /**
     * The toolbar, the amount text and the type spinner all get the one colour from tColor.del.
     */
    fun setColors(){
        tStyle.setBarColor(this, tColor.del(this))
        toolbar.setBackgroundColor(tColor.del(this))
        edit_money.setTextColor(tColor.del(this))
        spinner_type.setBackgroundColor(tColor.del(this))

    }

    fun jump(k: Int) {

        when(k) {
            resources.getInteger(R.integer.activity_normal) -> {
                // Open the keyboard for the amount field shortly after start
                val timer = Timer()
                // The task runs once on the Timer's own thread after 300 ms. Cancelling inside run
                // releases that thread after the single use.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        val imm = edit_money.context.
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(edit_money, 0)
                        timer.cancel()
                    }
                }, 300)


                fad_out.setOnClickListener {
                    send()
                    finish()
                }

                // Each choice shows only the spinners that send reads for that choice: credit uses
                // both, use only the type, return and lend only the other party, and buying assets
                // neither.
                radioGroupOut1.setOnCheckedChangeListener { _, checkedId ->
                    when(checkedId) {
                        R.id.radio_out_credit -> {
                            spinner_type.visibility = View.VISIBLE
                            spinner_other.visibility = View.VISIBLE
                        }
                        R.id.radio_out_use -> {
                            spinner_type.visibility = View.VISIBLE
                            spinner_other.visibility = View.GONE
                        }
                        R.id.radio_out_return -> {
                            spinner_type.visibility = View.GONE
                            spinner_other.visibility = View.VISIBLE
                        }
                        R.id.radio_out_buyAssets -> {
                            spinner_type.visibility = View.GONE
                            spinner_other.visibility = View.GONE
                        }
                        R.id.radio_out_lend -> {
                            spinner_type.visibility = View.GONE
                            spinner_other.visibility = View.VISIBLE
                        } else -> {}
                    }
                }

                // Fills spinner_other from TABLE_OTHER and spinner_type from TABLE_OTYPE.
                val dc = DCOtherAndType(this)
                dc.show(spinner_other, TypeOthersDS.TABLE_OTHER)
                dc.show(spinner_type, TypeOthersDS.TABLE_OTYPE)
            }
            else -> {
                // Edit an existing record: plain text fields instead of choices
                radio_out_buyAssets.visibility = View.GONE
                radio_out_credit.visibility = View.GONE
                radio_out_lend.visibility = View.GONE
                radio_out_return.visibility = View.GONE
                radio_out_use.visibility = View.GONE
                edit_type.visibility = View.VISIBLE
                edit_other.visibility = View.VISIBLE
                edit_tips.visibility = View.VISIBLE
                spinner_type.visibility = View.GONE
                spinner_other.visibility = View.GONE
                textView_tip.visibility = View.GONE

                val dc = DCInOut(this)
                // This may be null when the extra is absent; updata then saves nothing.
                val id = intent.getStringExtra(getString(R.string.ac_item_id))
                dc.show(id,
                        edit_money,
                        textView_date,
                        textView_time,
                        edit_tips,
                        edit_type,
                        edit_other)

                // The activity closes even when updata saved nothing.
                fad_out.setOnClickListener {
                    updata(id)
                    finish()
                }
            }
        }
    }

    /**
     * Negates the entered amount so an edited record stays an outflow. A null id or an empty
     * amount saves nothing.
     */
    fun updata(id: String?) {
        if(id != null && edit_money.text.toString() != "") {
            val dc = DCInOut(this)
            dc.updata(id,
                    -edit_money.text.toString().toFloat(),
                    edit_type.text.toString(),
                    edit_other.text.toString(),
                    edit_tips.text.toString(),
                    ME.getDT())
        }
    }


    /**
     * Saves a new outflow based on the checked radio button. It always writes an amount to the
     * in-out table as negative, except for the borrowed inflow under credit.
     */
    fun send() {
        val amount = edit_money.text.toString()
        val type = spinner_type.selectedItem.toString()
        // If nothing is checked, this gives null and matches no branch below, so nothing is saved.
        val checkedButton = findViewById<RadioButton>(radioGroupOut1.checkedRadioButtonId)
        val other = spinner_other.selectedItem.toString()
        val tips = edit_tips.text.toString()


        val iod = DCInOut(this)
        val eqdbt = DCEquDbt(this)


        // An empty amount saves nothing for every choice.
        if (amount != "") {
            val dt = ME.getDT()

            // Example for lend with amount "50": the in-out table gets -50.0 under the fixed type
            // label, and the debt table gets +50.0 for the chosen party.
            when(checkedButton) {
                radio_out_use -> iod.insert(-amount.toFloat(), type, "", tips, dt)
                radio_out_buyAssets -> {}
                radio_out_lend -> {
                    iod.insert(-amount.toFloat(), "借出", other, tips, dt)
                    eqdbt.insert(amount.toFloat(), other, "1", tips)
                }
                radio_out_return -> {
                    iod.insert(-amount.toFloat(), "还款", other, tips, dt)
                    eqdbt.insert(amount.toFloat(), other, "1", tips)
                }
                // Example with amount "20": the in-out table gets +20.0 as a borrowed inflow and
                // -20.0 under the chosen type, which nets to zero. The debt table gets -20.0 for
                // the chosen party, the opposite sign to lend and return.
                radio_out_credit -> {
                    iod.insert(amount.toFloat(), "借入", other, tips, dt)
                    iod.insert(-amount.toFloat(), type,"", tips, dt)
                    eqdbt.insert(-amount.toFloat(), other, "1", tips)
                }
                else -> {}
            }
        }
    }


}
