/*
 * Shows the about screen and colours it once in onCreate: the colour from tColor.tit is passed to
 * tStyle.setBarColor and also set as the toolbar background.
 */
package zallatra.dehm.com.osaccount.mysystem

import CalneFen.mainBag.tColor
import CalneFen.mainBag.tStyle
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import zallatra.dehm.com.osaccount.R

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_activity_about)

        // Must follow setContentView, because setColor looks up R.id.toolbar in the inflated
        // layout and calls a method on it.
        setColor()

    }


    fun setColor(){
        tStyle.setBarColor(this,tColor.tit(this))
        val bar = findViewById<Toolbar>(R.id.toolbar)
        bar.setBackgroundColor(tColor.tit(this))
    }

}
