/*
 * Builds the settings screen: initData fills the group and child lists, setExpView hands them to
 * an ExAdapter on the expandable list, and setColor tints the bars. initData must run before
 * setExpView, because both lists are lateinit and are read when the adapter is built. Opening a
 * group collapses all the others. Clicking an item in the first group opens TableActivity with
 * that item's text.
 */
package zallatra.dehm.com.osaccount.mysystem

import CalneFen.mainBag.tColor
import CalneFen.mainBag.tPop
import CalneFen.mainBag.tStyle
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.ExpandableListView
import android.widget.TextView
import zallatra.dehm.com.osaccount.R
import zallatra.dehm.com.osaccount.mysystem.Adapter.ExAdapter
import zallatra.dehm.com.osaccount.mysystem.Adapter.GroupBean
import zallatra.dehm.com.osaccount.mysystem.Adapter.ItemBean

class SettingActivity : AppCompatActivity() {

    /**
     * Index-aligned with childList: groupList[i] heads childList[i].
     */
    lateinit var groupList: List<GroupBean>
    lateinit var childList: List<List<ItemBean>>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_activity_setting)


        initData()
        tPop.toast("aaa", this)
        setExpView()
        setColor()

    }


    fun setColor(){
        tStyle.setBarColor(this,tColor.tit(this))
        val bar = findViewById<Toolbar>(R.id.toolbar)
        bar.setBackgroundColor(tColor.tit(this))
    }

    private fun setExpView() {
        val expCon: ExpandableListView = findViewById(R.id.expandable_list)
        val exAdapter = ExAdapter(groupList, childList, this, R.layout.item0_group, R.layout.item1_content)
        expCon.setAdapter(exAdapter)

//监听分组列表展开
        expCon.setOnGroupExpandListener {
            // Collapses every group except the one just opened (it), so at most one stays open;
            // for example, opening group 2 collapses groups 0 and 1.
            val ct = expCon.expandableListAdapter.groupCount
            for (i in 0 until ct) {
                if (i != it) {
                    expCon.collapseGroup(i)
                }

            }
        }

//监听子项列表点击
        expCon.setOnChildClickListener { expandableListView, view, i, i1, l ->
            tPop.toast("$i,$i1",this)
                // Only items in group 0 open TableActivity. The item's text is sent under the
                // set_to_table key, and TableActivity compares it with the same edit_* strings to
                // pick a table.
                if (i == 0){
                    val vc = view.findViewById<TextView>(R.id.view_content)
                    val content = vc.text
                    val intent = Intent(this, TableActivity::class.java)
                    intent.putExtra(getString(R.string.set_to_table), content)
                    startActivityForResult(intent, 1)
                }
            // Returning true marks the click as handled.
            true
        }
    }


    private fun initData() {
        groupList = listOf(GroupBean("编辑"), GroupBean("通用"), GroupBean("检查"))

        // These texts come from the same string resources that TableActivity matches against,
        // which keeps the two screens in step.
        val arr = arrayOf(ItemBean(getString(R.string.edit_out_type))
        ,ItemBean(getString(R.string.edit_in_type)),ItemBean(getString(R.string.edit_other)))

        childList = listOf(
                listOf(*arr),
                listOf(ItemBean("赊数时同时记收支")),
                listOf(ItemBean("检查更新"), ItemBean("测试服务器"))
        )
    }
}
