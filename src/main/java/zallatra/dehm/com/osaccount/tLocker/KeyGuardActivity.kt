/*
 * Full-screen activity shown over the system keyguard that also works as a quick money-entry form,
 * with an amount field and type, other-party and use spinners. Tapping the wallpaper image saves
 * the entry through send, opens the home screen and finishes. Either trigger of the lock pad
 * finishes without saving. Each instance joins LockUtils.KEY_GUARD_INSTANCES so AppReceiver can
 * close it before showing a new one.
 */
package zallatra.dehm.com.osaccount.tLocker

import CalneFen.mainBag.tPop
import CalneFen.mainBag.tSQLite.TypeOthersDS

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import zallatra.dehm.com.osaccount.DCOtherAndType
import zallatra.dehm.com.osaccount.DateTimeEngine
import zallatra.dehm.com.osaccount.R
import zallatra.dehm.com.osaccount.equDbt.DCEquDbt
import zallatra.dehm.com.osaccount.inOut.DCInOut

class KeyGuardActivity : AppCompatActivity(), LockScreenView.OnTriggerListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LockUtils.KEY_GUARD_INSTANCES.add(this@KeyGuardActivity)

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // SHOW_WHEN_LOCKED and DISMISS_KEYGUARD let this window appear above the system lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        // A window feature must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.key_guard)
        initViews()
        tPop.keyBox(findViewById(R.id.edit_lock_money) as EditText)
        var DCO: DCOtherAndType = DCOtherAndType(this)                       //建立DC对象
        DCO.show(findViewById(R.id.spinner_other) as Spinner, TypeOthersDS.TABLE_OTHER)
        DCO.show(findViewById(R.id.spinner_type) as Spinner, TypeOthersDS.TABLE_OTYPE)

        var spinner:Spinner=findViewById(R.id.spinner_use) as Spinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
                // Position 0 hides the other-party spinner and position 1 shows it; any other
                // position leaves its visibility as it is.
                when(position){
                    0->findViewById<Spinner>(R.id.spinner_other).visibility=View.GONE
                    1->findViewById<Spinner>(R.id.spinner_other).visibility=View.VISIBLE
                }
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {            }
        }
    }

    fun send(){
        var money: String = (findViewById(R.id.edit_lock_money) as EditText).text.toString()
        var typeB: String =(findViewById(R.id.spinner_type) as Spinner).selectedItem.toString()        //类型
        var typeC: String =(findViewById(R.id.spinner_other) as Spinner).selectedItem.toString()       //对象
        var IO = DCInOut(this)
        var EBT = DCEquDbt(this)
        val moneyF = money.toFloatOrNull()
        // An empty, non-numeric or zero amount records nothing; for example "12.5" passes with
        // moneyF 12.5, while "0" and "abc" are dropped.
        if(money!="" && moneyF!=null && moneyF!=0f){
            var interact=(findViewById(R.id.spinner_use) as Spinner).selectedItemId
            var datetime=DateTimeEngine.getDT(this)
            // For an amount of 20 and use id 1, this writes an in/out row of +20 with the fixed
            // label and typeC, an in/out row of −20 with typeB, and a −20 entry for typeC in
            // DCEquDbt; id 0 writes only the −20 row.
            when(interact){
                0L->{
                    IO.insert(-money.toFloat(),typeB,"","",datetime)
                }
                1L->{
                    IO.insert(money.toFloat(),"借入",typeC,"",datetime)
                    IO.insert(-money.toFloat(),typeB,"","",datetime)
                    EBT.insert(-money.toFloat(),typeC,"1","")
                }
            }
        }
    }
    private fun initViews() {
        val mLockScreen = findViewById(R.id.lock_screen_pad) as LockScreenView
        val mWallPagerIv = findViewById(R.id.image_lock_bg) as ImageView
        // Only target 0 gets a drawable, and no texts are set.
        mLockScreen.setTargetDrawablesAndTexts(
                0, R.mipmap.ic_lockscreen_unlock, null, null)
        mLockScreen.setOnTriggerListener(this)

        mWallPagerIv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // The entry is saved before leaving, because finish ends this activity and its
                // views.
                send()

                val intentHome = Intent()
                intentHome.action = Intent.ACTION_MAIN
                intentHome.addCategory(Intent.CATEGORY_HOME)
                startActivity(intentHome)
                finish() //完成Activity,调用onDestroy()方法
            }
        })

    }

    override fun onTriggerLeft() {
        // Neither trigger calls send, so the form's contents are discarded.
        finish()
    }

    override fun onTriggerRight() {
        finish()
    }

}
