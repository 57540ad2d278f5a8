/*
 * Keeps money entries in an SQLite table and shows them in a ListView, with their sum in a
 * TextView. show(lv, textView) must be called first: it stores both views, sets the total to "0"
 * and calls read. read walks rows sorted by their date text, adds each amount to the total through
 * add and fills the list with the newest first. show with an id fills edit fields from one row,
 * and insert, updata, delet and clear change the table; only delet and clear refresh the views.
 */
package zallatra.dehm.com.osaccount.inOut

import CalneFen.mainBag.Adapter.InOutAdapter
import CalneFen.mainBag.Adapter.InOutBean
import CalneFen.mainBag.tPop
import CalneFen.mainBag.tSQLite.AllDbHelper
import CalneFen.mainBag.tSQLite.InOutDS
import CalneFen.mainBag.tSQLite.TypeOthersDS

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

import zallatra.dehm.com.osaccount.DCOtherAndType
import zallatra.dehm.com.osaccount.R

class DCInOut(val context: Context) {
    private val db: AllDbHelper = AllDbHelper(context)
    /**
     * lv and textView are lateinit, so clearView, delet, clear and add throw until show(lv,
     * textView) has set them.
     */
    lateinit var lv: ListView
    lateinit var textView: TextView
    internal var simpleAdapter: SimpleAdapter? = null

    @SuppressLint("SetTextI18n")
    fun show(lv: ListView, textView: TextView) {
        textView.text = "0"
        this.textView =  textView
        this.lv = lv
        read()

    }
    fun show(id:String?, editM:EditText, data:TextView, time:TextView,
             editT:EditText, editTp:EditText, editO:EditText) {
        // A null id only shows a toast; an id with no matching row leaves every field unchanged.
        if (id!=null){
            db.readableDatabase.query(InOutDS.TABLE_NAME, null, InOutDS.ID + "=?",
                    arrayOf(id), null, null, null).apply {
                moveToFirst()
                if (!isAfterLast){
                    var str = getString(getColumnIndex(InOutDS.MONEY))
                    // The sign is dropped for display, so a stored "-12.5" shows as "12.5".
                    editM.setText(abs(str.toFloat()).toString())
                    str = getString(getColumnIndex(InOutDS.DATE))
                    // Dates are stored as "date|time", so "18/8/2|10:30" gives "18/8/2" and
                    // "10:30"; ss[1] needs a non-empty part after the bar.
                    val ss = strToArr(str)
                    data.text = ss[0]
                    time.text = ss[1]
                    str = getString(getColumnIndex(InOutDS.TIP))
                    editT.setText(str)
                    str = getString(getColumnIndex(InOutDS.TYPE))
                    editTp.setText(str)
                    str = getString(getColumnIndex(InOutDS.OTHER))
                    editO.setText(str)

                }
                close()
            }
        }else tPop.toast("null",context)

    }
    private fun strToArr(str:String):Array<String>{
        val a = str.split("|")
        // For "a|b||" the pieces are a, b, "", "" and b is 1, so slice keeps [a, b]; if every
        // piece is empty b is -1 and the result is empty.
        val b = a.indexOfLast { it.isNotEmpty()}//获取元素不是为空的最后一项位置
        return a.slice(0..b).toTypedArray()//除去后面空项
    }
    fun insert(money:Float,type:String, other:String="", tip:String="",
               date:String= "18/8/2|10:30") {
        val cv = ContentValues().apply {
            put(InOutDS.DATE, date)
            put(InOutDS.OTHER, other)
            put(InOutDS.TYPE, type)
            put(InOutDS.TIP, tip)
            put(InOutDS.MONEY, money)
        }
        db.writableDatabase.insert(InOutDS.TABLE_NAME, null, cv)
        val othersAndTypeDC = DCOtherAndType(context)
        // Positive money ranks the type in the income-type table, zero or negative in the other
        // type table.
        when {
            money > 0 -> othersAndTypeDC.Hot(TypeOthersDS.TABLE_ITYPE, type)
            else -> othersAndTypeDC.Hot(TypeOthersDS.TABLE_OTYPE, type)
        }
        // An empty other or "借入" is not counted in the others table.
        if (other != ""&&other!="借入") {
            othersAndTypeDC.Hot(TypeOthersDS.TABLE_OTHER, other)
        }
    }

    fun updata(id:String,money:Float?,type:String, other:String="", tip:String="",
               date:String) {
        val cv = ContentValues().apply {
            put(InOutDS.DATE, date)
            put(InOutDS.OTHER, other)
            put(InOutDS.TYPE, type)
            put(InOutDS.TIP, tip)
            put(InOutDS.MONEY, money)
        }
        // All five columns are overwritten, so a null money stores null; the list and total are
        // not refreshed.
        db.writableDatabase.update(InOutDS.TABLE_NAME, cv, InOutDS.ID+"= ?",
                arrayOf(id))

    }
    fun delet(id:String){
        db.writableDatabase.delete(InOutDS.TABLE_NAME, InOutDS.ID + "= ?",
                arrayOf(id))
        read(true)
    }
    fun clear() {
        // Removes every row whose id is above 0.
        db.writableDatabase.delete(InOutDS.TABLE_NAME, InOutDS.ID + "> ?",
                arrayOf("0"))
        clearView()
    }
    fun clearView() {
        textView.text = "0"
        // An empty adapter blanks the list without touching the table.
        lv.adapter = ArrayAdapter<String>(context, R.layout.item_intout)
    }

    @SuppressLint("SetTextI18n")
    private fun read(clearOrNot:Boolean= false) {
        if (clearOrNot) {
            clearView()
        }
        // Dates sort as text, so "18/10/1" comes before "18/8/2".
        db.writableDatabase.query(InOutDS.TABLE_NAME, null, null, null,
                null, null, InOutDS.DATE).apply {
            // With no rows the old adapter stays and the total stays at its current text.
            if (moveToFirst()) {
                val arrMap = mutableListOf<InOutBean>()
                while (!isAfterLast) {
                    val id = getInt(getColumnIndex(InOutDS.ID))
                    var str = getString(getColumnIndex(InOutDS.DATE))
                    val arr = strToArr(str)
                    str = getString(getColumnIndex(InOutDS.MONEY))
                    add(str.toFloat())
                    val type = getString(getColumnIndex(InOutDS.TYPE))
                    val other = getString(getColumnIndex(InOutDS.OTHER))
                    // Adding at index 0 reverses the sorted order, so the last date is listed
                    // first; the money string keeps its sign.
                    arrMap.add(0, InOutBean(id, arr[0], arr[1], str, other,
                            Color.parseColor("#303F9F"), type))//TODO 写入颜色
                    moveToNext()
                }
                lv.adapter = InOutAdapter(context, arrMap)
            }
            close()
        }
    }
    fun add(money: Float?) {
        // A null amount leaves the total unchanged.
        if (money != null) {
            val allMoney = BigDecimal(textView.text.toString().toDouble())
            // Rounds the running total to 2 places half-up before adding, e.g. "12.345" +
            // 5.0 gives 17.35; the text must hold a number, so it is reset to "0" before each
            // read. The money is added as the decimal that it prints as, so 0.1 adds 0.1.
            textView.text = (allMoney.setScale(2, RoundingMode.HALF_UP) + BigDecimal(money.toString())).toDouble().toString()
        }
    }
}
