/*
 * Borrowing variant of AbsED: it uses the tColor.del color, relabels the radio buttons and tips,
 * and negates the amount, so the loan row holds a negative balance while DCInOut receives a
 * positive entry.
 */
package zallatra.dehm.com.osaccount.equDbt

import CalneFen.mainBag.tColor

import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView

import kotlinx.android.synthetic.main.content_equdbt.*

import zallatra.dehm.com.osaccount.R

class ActivityDbt : AbsED() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)

        setColor(tColor.del(this))
        setText()
    }

    /**
     * Example: "50" gives saveMoney(-50f), so DCInOut records +50.
     */
    override fun save(money: String) {
        saveMoney(-money.toFloat(), "借入")
    }

    fun setText() {
        (findViewById<RadioButton>(R.id.radio1)).text = "向朋友借"
        (findViewById<RadioButton>(R.id.radio2)).text = "普通借款"
        (findViewById<TextView>(R.id.textView1)).text = getString(R.string.tips_dbt_friend)
        (findViewById<TextView>(R.id.textView2)).text = getString(R.string.tips_dbt_normal)
    }
}
