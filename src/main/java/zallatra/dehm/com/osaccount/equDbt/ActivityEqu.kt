/*
 * Lending variant of AbsED: it uses the tColor.add color, relabels the radio buttons and tips, and
 * passes the amount unchanged, so the loan row is positive and DCInOut receives the negated value.
 */
package zallatra.dehm.com.osaccount.equDbt

import CalneFen.mainBag.tColor

import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView

import kotlinx.android.synthetic.main.content_equdbt.*

import zallatra.dehm.com.osaccount.R

class ActivityEqu : AbsED() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)

        setColor(tColor.add(this))
        setText()
    }

    /**
     * Example: "50" gives saveMoney(50f), so DCInOut records -50.
     */
    override fun save(money: String) {
        saveMoney(money.toFloat(), "借出")
    }

    fun setText() {
        (findViewById<RadioButton>(R.id.radio1)).text = "借给朋友"
        (findViewById<RadioButton>(R.id.radio2)).text = "普通借出"
        (findViewById<TextView>(R.id.textView1)).text = getString(R.string.tips_equ_friend)
        (findViewById<TextView>(R.id.textView2)).text = getString(R.string.tips_equ_normal)
    }
}
