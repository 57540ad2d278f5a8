/*
 * Stores loan records in the EquDbtDS table through AllDbHelper and shows them in a ListView.
 * insert keeps a single running balance per person for type "1" and appends a new row for every
 * other type. show reads all rows into EquDbtBean items, and clear empties both the table and the
 * list.
 */
package zallatra.dehm.com.osaccount.equDbt

import CalneFen.mainBag.Adapter.EquDbtAdapter
import CalneFen.mainBag.Adapter.EquDbtBean
import CalneFen.mainBag.tSQLite.AllDbHelper
import CalneFen.mainBag.tSQLite.EquDbtDS

import android.content.ContentValues
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.SimpleAdapter

import zallatra.dehm.com.osaccount.R

class DCEquDbt(ct: Context) {
    var cont:Context = ct
    internal var simpleAdapter: SimpleAdapter? = null
    private val db = AllDbHelper(ct)

    /**
     * For type "1", the count is added to the person's existing type "1" balance; a sum of exactly
     * 0 deletes the row, and any other sum updates it. Example: a balance of 100 with count -30
     * becomes 70, while count -100 removes the row. If there is no existing row, or the type is
     * anything else, a new row is inserted with the given fields.
     */
    fun insert(count: Float, other: String, type: String, tip: String = "", date: String = "", rate: Float = 0f, enday: String = "") {
        if (type == "1") {
            val c = db.readableDatabase.query(EquDbtDS.TABLE_NAME, null, "${EquDbtDS.OTHER}=? and ${EquDbtDS.TYPE}=?", arrayOf(other, "1"), null, null, null)
            if (c.count > 0) {
                var values = ContentValues()
                c.moveToFirst()
                var hasEqu = c.getFloat(c.getColumnIndex(EquDbtDS.equ))
                c.close()
                hasEqu += count
                if (hasEqu == 0f) {
                    db.readableDatabase.delete(EquDbtDS.TABLE_NAME, "${EquDbtDS.OTHER}=? and ${EquDbtDS.TYPE}=?", arrayOf(other, "1"))
                    return
                }
                values.put(EquDbtDS.equ, hasEqu)
                db.writableDatabase.update(EquDbtDS.TABLE_NAME, values, "${EquDbtDS.OTHER}=? and ${EquDbtDS.TYPE}=?", arrayOf(other, "1"))
                return
            }
            c.close()
        }
        run {
            val values = ContentValues()
            values.put(EquDbtDS.DATE, date)
            values.put(EquDbtDS.ENDDATE, enday)
            values.put(EquDbtDS.OTHER, other)
            values.put(EquDbtDS.TIP, tip)
            values.put(EquDbtDS.equ, count)
            values.put(EquDbtDS.RATE, rate)
            values.put(EquDbtDS.TYPE, type)
            db.writableDatabase.insert(EquDbtDS.TABLE_NAME, null, values)
        }
    }

    fun clear(lv: ListView) {
        // Removes rows whose ID is above 0, then swaps in an empty adapter so the list shows
        // nothing.
        db.getWritableDatabase().delete(EquDbtDS.TABLE_NAME, EquDbtDS.ID + "> ?", arrayOf("0"))
        lv.adapter = ArrayAdapter<Any>(cont,R.layout.item_intout)
    }

    fun show(lv: ListView) {
        read(lv)
    }

    /**
     * Only the person and amount are shown, and add(0) reverses the cursor order. An empty table
     * leaves the current adapter in place.
     */
    private fun read(lv: ListView) {
        val c = db.writableDatabase.query(EquDbtDS.TABLE_NAME, null, null, null, null, null, null)
        if (c.moveToFirst()) {
            val mean = mutableListOf<EquDbtBean>()
            while (!c.isAfterLast) {
                val myEqu = c.getFloat(c.getColumnIndex(EquDbtDS.equ))
                val other = c.getString(c.getColumnIndex(EquDbtDS.OTHER))
                mean.add(0, EquDbtBean(other, myEqu))
                c.moveToNext()
            }
            lv.adapter = EquDbtAdapter(cont, mean)
        }
        c.close()
    }
}
