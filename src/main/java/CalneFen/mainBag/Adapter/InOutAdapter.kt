/*
 * Adapts a list of InOutBean records to rows showing id, day, time, amount and type. getView
 * parses the string amount, shows its absolute value and colors it with tColor's add or del
 * resource according to its sign. One type value gets larger type text that also carries the other
 * field; every other type is shown as stored.
 */
package CalneFen.mainBag.Adapter

import CalneFen.mainBag.tColor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.dehm.zallatra.R

class InOutAdapter(val context: Context, private val mList: List<InOutBean>) : BaseAdapter() {
    val mInflater: LayoutInflater = LayoutInflater.from(this.context)

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call, so the 20sp size set below never carries over to
        // rows of other types.
        @SuppressLint("ViewHolder", "InflateParams") val convertView = mInflater.inflate(R.layout.item_intout, null)
        val textViewId = convertView.findViewById(R.id.textView_item_inOut_id) as TextView
        val textView1u = convertView.findViewById(R.id.textView1u) as TextView
        val textView1d = convertView.findViewById(R.id.textView1d) as TextView
        val textView3 = convertView.findViewById(R.id.textView_inOut_type) as TextView
        val textView4 = convertView.findViewById(R.id.textView_item_money) as TextView
        val bean = mList[position]
        textViewId.text = bean.id.toString()
        textView1u.text = bean.day
        textView1d.text = bean.time
        // toFloat throws NumberFormatException for text that is not a number, so every bean's
        // money must be numeric. For example, "-12.5" shows as 12.5 in the del color, and zero
        // takes that branch too.
        val mon = bean.money.toFloat()
        if (mon > 0) {
            textView4.text = mon.toString()
            textView4.setTextColor(tColor.add(context))
        } else {
            textView4.text = (-mon).toString()
            textView4.setTextColor(tColor.del(context))
        }
        // Only an exact match enlarges the text and prefixes other with the type and a full-width
        // colon.
        if (bean.type == "借入") {
            textView3.textSize = 20f
            textView3.text = "借入：" + bean.other
        } else
            textView3.text = bean.type
        return convertView
    }
}
