package zallatra.dehm.com.osaccount

import CalneFen.mainBag.tPop
import CalneFen.mainBag.tSQLite.AllDbHelper
import CalneFen.mainBag.tSQLite.TypeOthersDS

import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter

class  DCOtherAndType(val  context: Context) {

    val db = AllDbHelper(context)


    fun show(  spi: AdapterView<*>,  table:String, haveAdd:Boolean = true ) {
         read(table,spi,true,haveAdd)
    }

    private fun read(table:String,lds: AdapterView<*>,  addLSN: Boolean =true, haveAdd:Boolean = true) {
        // Rows come back sorted by HOT, highest first, so the most used names head the spinner.
        val cursor =
            db.readableDatabase.query(table, null, null, null, null, null, TypeOthersDS.HOT + " DESC")
        var list = ArrayList<String>()
            if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                 list.add(cursor.getString(cursor.getColumnIndex(TypeOthersDS.NAME)))
                cursor.moveToNext()
            }
        }
        cursor.close()

        // The add entry always goes last, after every stored name.
        if(haveAdd) list.add("添加")
        val spiAdapter = ArrayAdapter<String>(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            list
        )
        (lds as AdapterView<in ArrayAdapter<String>>).setAdapter(spiAdapter)
        // Without the add entry, clicking an item deletes it
        if(!haveAdd) {
            tPop.snack("点击删除",lds)
            lds.startAnimation(AnimationUtils.loadAnimation(context,R.anim.shake))
            lds.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {

                    // This deletes every row whose name equals the clicked text, then rereads so
                    // the adapter matches the table.
                    db.readableDatabase.delete( table, TypeOthersDS.NAME+ "= ?", arrayOf(spiAdapter.getItem(p2) as String))
                    read(table,lds,addLSN,haveAdd)

                }

            })
        }
        if (addLSN) lds.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // The match is on the text alone, so a stored name equal to the add label also
                // opens the input box. The item is read from the list as it is now, since addItem
                // rereads it without setting this listener again.
                if ((lds.getItemAtPosition(p2) as String) == "添加") {
                    tPop.inputBox(context) {
                        // Selection moves back to the first entry so the add entry does not stay
                        // selected.
                        lds.setSelection(0)
                        addItem(it, lds, table)
                    }

                }
            }
        }
        )



    }

    fun addItem(name: String, spinner: AdapterView<*>, table: String) {
        // An empty name inserts nothing.
        if (name == "") return
        val values =
            ContentValues().apply {
                put(TypeOthersDS.NAME, name)
                // New names start at HOT 0, so they sort below any name already used.
                put(TypeOthersDS.HOT, 0)
            }
        db.writableDatabase.insert(table, null, values)
        // The reread runs 300 ms later without attaching the selection listener again. The add
        // entry is kept because haveAdd defaults to true.
        Handler().postDelayed({ read(table,spinner,false) }, 300)

    }

    fun  clear() {
        // Only TABLE_OTHER is cleared, and only rows with HOT above -100.
        db.writableDatabase
            .delete(TypeOthersDS.TABLE_OTHER, TypeOthersDS.HOT + "> ?", arrayOf("-100"))
    }

    fun Hot(table: String,name: String? =null) {
        if (name != null) {
            // Each call adds 2 to HOT, so a name used twice goes from 0 to 4. A null name changes
            // nothing.
            db.writableDatabase.execSQL(
                "update "
                        + table
                        + " set " + TypeOthersDS.HOT + " =" + TypeOthersDS.HOT + " + " + 2 + "  where " + TypeOthersDS.NAME + " = ?",
                arrayOf<Any?>(name)
            )

        }
    }

}
