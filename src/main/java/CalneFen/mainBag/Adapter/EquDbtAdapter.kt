/*
 * Feeds a fixed list of EquDbtBean entries into an AdapterView, one row per entry. The list is
 * never changed here, so each position indexes straight into it for the item, and the id is the
 * position itself. Each row shows a label chosen by the sign of money, the entry's text, and the
 * amount as a positive number in blue or red.
 */
package CalneFen.mainBag.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.dehm.zallatra.R

class EquDbtAdapter(context: Context, private val mList: List<EquDbtBean>) : BaseAdapter() {
    private val mInflater: LayoutInflater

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
        // Each call inflates a fresh row, so no text or color set for one entry can carry over to
        // another.
        @SuppressLint("ViewHolder", "InflateParams") val convertView = mInflater.inflate(R.layout.item_equdbt, null)

        val textViewEquStr = convertView.findViewById(R.id.textViewEquStr) as TextView
        val textViewEquMid = convertView.findViewById(R.id.textViewEquMid) as TextView
        val textViewEquPrice = convertView.findViewById(R.id.textViewEquPrice) as TextView
        val bean = mList[position]
        // Only positive amounts take the first branch. Zero and negatives take the second, which
        // negates them: -250.0 shows as 250.0 in red.
        if (bean.money > 0) {
            textViewEquStr.text = "权"
            textViewEquMid.text = bean.other
            textViewEquPrice.text = bean.money.toString()
            textViewEquPrice.setTextColor(Color.parseColor("#0033ff"))
        } else {
            textViewEquStr.text = "债"
            textViewEquMid.text = bean.other
            textViewEquPrice.text = (-bean.money).toString()
            textViewEquPrice.setTextColor(Color.parseColor("#ff3300"))
        }
        return convertView
    }

    init {
        this.mInflater = LayoutInflater.from(context)
    }
}
