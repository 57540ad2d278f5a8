/*
 * Shows one stored list, chosen by the text sent from SettingActivity. The extra is compared with
 * edit_out_type, edit_in_type and edit_other, and DCOtherAndType.show fills the list_my ListView
 * from the matching TypeOthersDS table.
 */
package zallatra.dehm.com.osaccount.mysystem

import CalneFen.mainBag.tSQLite.TypeOthersDS
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.widget.ListView
import zallatra.dehm.com.osaccount.DCOtherAndType
import zallatra.dehm.com.osaccount.R

class TableActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_table)
        // When the extra is missing or matches none of the three strings, no branch runs and the
        // list stays empty.
        val e = intent.getStringExtra(getString(R.string.set_to_table))
        if (e == getString(R.string.edit_out_type)){
            val type = DCOtherAndType(this)
            val view = findViewById<ListView>(R.id.list_my)
            type.show(view, TypeOthersDS.TABLE_OTYPE,false)

        }else if(e==getString(R.string.edit_in_type)){
            val type = DCOtherAndType(this)
            val view = findViewById<ListView>(R.id.list_my)
            type.show(view, TypeOthersDS.TABLE_ITYPE,false)
        }else if (e==getString(R.string.edit_other)){
            val type = DCOtherAndType(this)
            val view = findViewById<ListView>(R.id.list_my)
            type.show(view, TypeOthersDS.TABLE_OTHER,false)
        }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true lets the inflated menu be displayed.
        return true
    }


}
