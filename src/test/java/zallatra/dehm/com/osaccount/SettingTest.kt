/*
 * Robolectric tests of SettingActivity's grouped list, TableActivity's delete-on-tap list and
 * AboutActivity's toolbar colour.
 */
package zallatra.dehm.com.osaccount

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.widget.ExpandableListView
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zallatra.dehm.com.osaccount.mysystem.AboutActivity
import zallatra.dehm.com.osaccount.mysystem.SettingActivity
import zallatra.dehm.com.osaccount.mysystem.TableActivity

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Idles before the click so the list has laid out its child views, and after it so the click's
     * effects have run.
     */
    private fun tap(list: ListView, row: Int) {
        idle()
        list.performItemClick(list.getChildAt(row), row, 0)
        idle()
    }

    @Test
    fun settingsOpenOneGroupAtATimeAndEditItemsOpenTheirTable() {
        val main = launch()
        main.nav(R.id.nav_setting)
        val settings = opened(main, SettingActivity::class.java)
        val groups = settings.findViewById<ExpandableListView>(R.id.expandable_list)
        assertEquals(listOf("编辑", "通用", "检查"), rows(groups))
        tap(groups, 1)
        // Opening group 0 after group 1 leaves only group 0's children showing.
        tap(groups, 0)
        assertEquals(listOf("编辑", "编辑支出类型", "编辑收入类型", "编辑对象", "通用", "检查"), rows(groups))
        // Row 2 is now the second child of the open group. Its table lists the same income types
        // the editor tests use.
        tap(groups, 2)
        val table = opened(settings, TableActivity::class.java)
        assertEquals(listOf("工资", "卖旧", "其它"), rows(table.findViewById(R.id.list_my)))
    }

    @Test
    fun tableTapDeletesTheNameAndRereads() {
        // The extra, keyed by set_to_table, tells the table which list to edit. Here it is the
        // people list, as the remaining row shows.
        val intent = Intent(app, TableActivity::class.java).putExtra(app.getString(R.string.set_to_table), app.getString(R.string.edit_other))
        val table = Robolectric.buildActivity(TableActivity::class.java, intent).setup().get()
        val list = table.findViewById<ListView>(R.id.list_my)
        assertTrue(texts(table.window.decorView).contains("点击删除"))
        // Tapping row 0 deletes that name and rereads the list, leaving one person.
        tap(list, 0)
        assertEquals(listOf("李四"), rows(list))
    }

    @Test
    fun aboutToolbarHasTheTitleColour() {
        val main = launch()
        main.nav(R.id.nav_about)
        val bar = opened(main, AboutActivity::class.java).findViewById<Toolbar>(R.id.toolbar)
        // The toolbar background must be a ColorDrawable in the where_tit colour.
        assertEquals(ContextCompat.getColor(app, R.color.where_tit), (bar.background as ColorDrawable).color)
    }
}
