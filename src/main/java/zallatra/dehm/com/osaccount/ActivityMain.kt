/*
 * Main screen of the accounting app: one activity holds four pages (income/expense list, assets
 * and debts, plan, visualization), and only one is visible at a time. The navigation drawer
 * switches pages through openView. The floating buttons and the list's context menu start entry
 * activities with request codes, and onActivityResult reloads the matching list when they return.
 * inOutdb and equDbtdb are shared by the create, refresh, edit and clear paths. onCreate must run
 * intoFirst before any page switch, so that lastO already points at the first page.
 */
package zallatra.dehm.com.osaccount

import CalneFen.mainBag.tColor
import CalneFen.mainBag.tPop
import CalneFen.mainBag.tStyle

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import zallatra.dehm.com.osaccount.equDbt.ActivityDbt
import zallatra.dehm.com.osaccount.equDbt.ActivityEqu
import zallatra.dehm.com.osaccount.equDbt.DCEquDbt
import zallatra.dehm.com.osaccount.inOut.ActivityIn
import zallatra.dehm.com.osaccount.inOut.ActivityOut
import zallatra.dehm.com.osaccount.inOut.DCInOut
import zallatra.dehm.com.osaccount.mysystem.AboutActivity
import zallatra.dehm.com.osaccount.mysystem.SettingActivity
import zallatra.dehm.com.osaccount.tLocker.AppService

/**
 * Also acts as the drawer's item listener; onCreate registers it on nav_view.
 */
class ActivityMain : AppCompatActivity() , NavigationView.OnNavigationItemSelectedListener {
    /**
     * Both helpers are built with the activity as their argument when the activity object is
     * created, before onCreate runs. All list refreshes, deletes and clears on the income/expense
     * page go through this one instance.
     */
    var inOutdb=DCInOut(this)
    var equDbtdb=DCEquDbt(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar?)
        // Shows the income/expense page first, which also sets lastO so a later drawer choice
        // hides this page.
        intoFirst()
        addLSN()
        setAllLeftTop()
        (findViewById(R.id.nav_view) as NavigationView).setNavigationItemSelectedListener(this)
        // Starts AppService on every creation of this activity.
        val intent= Intent(this,AppService::class.java)
        startService(intent)

//      设置右键菜单
        (findViewById(R.id.listView1)as ListView).setOnCreateContextMenuListener(
                { menu, v, menuInfo ->
                    menu.add(0,0,Menu.NONE,"删除")
                    // The item ids 0 (delete) and 1 (edit) are the values that
                    // onContextItemSelected switches on.
                    menu.add(0,1,Menu.NONE,"编辑")
                })
        setColors()
    }

    /**
     * 統一設置顔色
     */
    fun setColors() {
        // Each toolbar, the status bar and the total text take the tColor.tit colour. The add and
        // lend buttons use tColor.add, and the del and borrow buttons use tColor.del.
        tStyle.setBarColor(this,tColor.tit(this))
        (findViewById(R.id.toolbar )as Toolbar).setBackgroundColor(tColor.tit(this))
        (findViewById(R.id.toolbar2 )as Toolbar).setBackgroundColor(tColor.tit(this))
        (findViewById(R.id.toolbar3 )as Toolbar).setBackgroundColor(tColor.tit(this))
        (findViewById(R.id.toolbar4 )as Toolbar).setBackgroundColor(tColor.tit(this))
        (findViewById(R.id.fad_add )as FloatingActionButton).backgroundTintList =
                ColorStateList.valueOf(tColor.add(this))
        (findViewById(R.id.fad_del )as FloatingActionButton).backgroundTintList =
                ColorStateList.valueOf(tColor.del(this))
        (findViewById(R.id.fad_borrow )as FloatingActionButton).backgroundTintList =
                ColorStateList.valueOf(tColor.del(this))
        (findViewById(R.id.fad_lend )as FloatingActionButton).backgroundTintList =
                ColorStateList.valueOf(tColor.add(this))
        (findViewById(R.id.nav_view) as NavigationView).itemIconTintList =
                ColorStateList.valueOf(tColor.lef(this))
        (findViewById(R.id.textView_main_all) as TextView).setTextColor(tColor.tit(this))

    }


    /**
     * The row's record id is read from its hidden id text view, not from the adapter position.
     * That text is the key for both delete and edit.
     */
    override fun onContextItemSelected(item: MenuItem?): Boolean {
        val info=item?.menuInfo as AdapterView.AdapterContextMenuInfo
        val id=(info.targetView.findViewById(R.id.textView_item_inOut_id)as TextView).text.toString()
        // For any item id other than 0 or 1, the code does nothing here and falls through to the
        // super call.
        when(item?.itemId){
            0->{
                inOutdb.delet(id)
            }
            1->{
                val moneyTV=(info.targetView.findViewById(R.id.textView_item_money)as TextView)
                // Income and expense rows are told apart only by the money text colour. For
                // example, a row drawn in tColor.add opens ActivityIn in edit mode, and any other
                // colour opens ActivityOut.
                if(moneyTV.currentTextColor==tColor.add(this)){
                    val intent= Intent(this,ActivityIn::class.java)
                    intent.putExtra(getString(R.string.ac_key),
                            resources.getInteger(R.integer.activity_edit))
                    intent.putExtra(getString(R.string.ac_item_id),id)
                    // Both edit paths use request code 1, so onActivityResult reloads listView1
                    // whichever screen was opened.
                    startActivityForResult(intent,1)
                }else{
                    val intent= Intent(this,ActivityOut::class.java)

                    intent.putExtra(getString(R.string.ac_key),
                            resources.getInteger(R.integer.activity_edit))
                    intent.putExtra(getString(R.string.ac_item_id),id)
                    startActivityForResult(intent,1)
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    /**
     * The income/expense page always has the title set on the first toolbar; the other pages set
     * their titles on toolbar2 to toolbar4.
     */
    fun intoFirst(){
        openView(findViewById(R.id.main1_app)as View)
        (findViewById(R.id.toolbar) as Toolbar).setTitle("开源记账")
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        when(id){
            R.id.nav_inout->{
                intoFirst()
            }
            R.id.nav_assets->{
                openView(findViewById(R.id.main2_assets)as View)
                // The assets list is reloaded each time this page is chosen, not only after an
                // entry screen returns.
                equDbtdb.show(findViewById(R.id.listViewAssets1)as ListView)
                (findViewById(R.id.toolbar2)as Toolbar).setTitle("资债")
            }
            R.id.nav_plan->{
                openView(findViewById(R.id.main3_plan)as View)
                (findViewById(R.id.toolbar3)as Toolbar).setTitle("计划")
            }
            R.id.nav_visible->{
                openView(findViewById(R.id.main4_visible)as View)
                (findViewById(R.id.toolbar4)as Toolbar).setTitle("可视化")
            }
            R.id.nav_about->{
                val intent=Intent(this, AboutActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_setting->{
                val intent=Intent(this,SettingActivity::class.java)
                // Settings is started with request code 5, which onActivityResult does not match,
                // so nothing is reloaded on return.
                startActivityForResult(intent,5)
            }
        }

        (findViewById(R.id.drawer_layout) as DrawerLayout).closeDrawer(Gravity.START)
        // The drawer is closed for every choice, including the ones that start another activity.
        return true
    }

    var lastO:View?=null
    /**
     * Hides the previous page before showing the new one, so only one main page stays visible,
     * also when the new page is the one already shown. On the first call lastO is null and
     * nothing is hidden.
     */
    fun openView(v:View){
        lastO?.visibility=View.GONE
        v.visibility=View.VISIBLE
        lastO=v
    }

    /**
     * Income uses request code 1, expense 2, borrow 3 and lend 4. Only the first two pass an
     * activity_normal mode extra; the edit path passes activity_edit instead.
     */
    fun addLSN(){
        (findViewById(R.id.fad_add) as FloatingActionButton).setOnClickListener{
            val intent= Intent(this,ActivityIn::class.java)
            intent.putExtra(
                    getString(R.string.ac_key),
                    resources.getInteger(R.integer.activity_normal)
            )
            startActivityForResult(intent,1)
        }
        (findViewById(R.id.fad_del)as FloatingActionButton).setOnClickListener{
            val intent= Intent(this,ActivityOut::class.java)
            intent.putExtra(
                    getString(R.string.ac_key),
                    resources.getInteger(R.integer.activity_normal)
            )
            startActivityForResult(intent,2)
        }
        (findViewById(R.id.fad_borrow) as FloatingActionButton).setOnClickListener{
            val intent=Intent(this,ActivityDbt::class.java)
            startActivityForResult(intent,3)
        }
        (findViewById(R.id.fad_lend) as FloatingActionButton).setOnClickListener{
            val intent=Intent(this,ActivityEqu::class.java)
            startActivityForResult(intent,4)
        }
    }




    fun setAllLeftTop(){
       // Every integer id from toolbar to toolbar4 inclusive is looked up and cast to Toolbar, so
       // each id in that range must belong to a Toolbar in this layout.
       for(i in R.id.toolbar..R.id.toolbar4){
            setLeftTop(findViewById(i) as Toolbar)
        }
    }
    /**
     * Each page's toolbar gets its own toggle bound to the one drawer layout, so the menu icon
     * opens the same drawer from any page.
     */
    fun setLeftTop(v:Toolbar){
        val toggle = ActionBarDrawerToggle(
                this, findViewById(R.id.drawer_layout) as DrawerLayout, v, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        (findViewById(R.id.drawer_layout) as DrawerLayout).addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
    }
    /**
     * Android delivers onActivityResult before onResume, so after an entry screen returns, this
     * reload runs after the one in onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        inOutdb.show(findViewById(R.id.listView1) as ListView,findViewById(R.id.textView_main_all)as TextView)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings action empties all three stores: income/expense, assets/debts (given
            // the assets list view), and DCOtherAndType.
            inOutdb.clear()
            equDbtdb.clear(findViewById(R.id.listViewAssets1)as ListView)
            DCOtherAndType(this).clear()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * resultCode and data are not read, so the lists reload even when the entry screen was
     * cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){

            // Codes 1 and 2 come from the income and expense buttons and from context-menu edits.
            // They reload the list and the total text together.
            1,2->{
                inOutdb.show(findViewById(R.id.listView1) as ListView,
                        findViewById(R.id.textView_main_all)as TextView)
            }
            // Codes 3 (borrow) and 4 (lend) both reload the assets list in the same way.
            3->{
                equDbtdb.show(findViewById(R.id.listViewAssets1)as ListView)
            }
            4->{
                equDbtdb.show(findViewById(R.id.listViewAssets1)as ListView)
            }

        }
    }

    /**
     * Back first closes an open drawer, showing a toast, and only leaves the activity when the
     * drawer is already closed.
     */
    override fun onBackPressed() {
        if ((findViewById(R.id.drawer_layout) as DrawerLayout).isDrawerOpen(Gravity.START)) {
            tPop.toast("onb",this)
            (findViewById(R.id.drawer_layout) as DrawerLayout).closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true makes the inflated menu show; its action_settings item is handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }
}
