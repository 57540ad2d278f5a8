/*
 * Robolectric tests of the main screen: start-up, the balances page, editing and deleting rows,
 * the running total, clearing, and the drawer. Most tests seed the database directly through
 * DCInOut, DCEquDbt or DCOtherAndType before launch, so the screen reads that data when it starts.
 * The remaining tests go through the UI helpers.
 */
package zallatra.dehm.com.osaccount

import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zallatra.dehm.com.osaccount.equDbt.DCEquDbt
import zallatra.dehm.com.osaccount.inOut.ActivityIn
import zallatra.dehm.com.osaccount.inOut.ActivityOut
import zallatra.dehm.com.osaccount.inOut.DCInOut
import zallatra.dehm.com.osaccount.mysystem.AboutActivity
import zallatra.dehm.com.osaccount.mysystem.SettingActivity
import zallatra.dehm.com.osaccount.tLocker.AppService

@RunWith(RobolectricTestRunner::class)
class MainTest {
    @Test
    fun startShowsTheEntryPageAndStartsTheService() {
        val main = launch()
        assertEquals("开源记账", main.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("0", main.text(R.id.textView_main_all))
        for (id in listOf(R.id.listView1, R.id.fad_add, R.id.fad_del, R.id.fad_borrow, R.id.fad_lend)) {
            assertTrue(main.findViewById<View>(id).isShown)
        }
        // Launching main also starts AppService.
        assertEquals(AppService::class.java.name, shadowOf(main).nextStartedService.component!!.className)
    }

    @Test
    fun assetsPageListsBalancesNewestFirstWithSignAndColour() {
        // Positive amounts list under one sign and negative ones under the other, without their
        // minus. The list shows the newest insert first.
        DCEquDbt(app).insert(40f, "张三", "1")
        DCEquDbt(app).insert(-15f, "李四", "1")
        DCEquDbt(app).insert(7f, "张三", "2", "", "", 0.1f, "")
        val main = launch()
        main.nav(R.id.nav_assets)
        assertEquals(listOf("权 张三 7.0", "债 李四 15.0", "权 张三 40.0"), balances(main))
        val list = main.findViewById<ListView>(R.id.listViewAssets1)
        val colour = { row: Int -> list.adapter.getView(row, null, list).findViewById<TextView>(R.id.textViewEquPrice).currentTextColor }
        // Row 0, which is positive, and row 1, which is negative, must use these exact ARGB
        // values.
        assertEquals(0xff0033ff.toInt(), colour(0))
        assertEquals(0xffff3300.toInt(), colour(1))
    }

    @Test
    fun editOpensTheEditorOfTheRowsColourFilledAndSavesIt() {
        // Day and time are stored together in one string split by a bar. The editor shows them in
        // two separate fields.
        DCInOut(app).insert(20f, "工资", "", "奖金", "26/01/02|08:00")
        DCInOut(app).insert(-5f, "吃喝", "张三", "", "26/01/03|09:00")
        val main = launch()
        // Row 1 is the older income entry, because the list shows the newest first.
        longPress(main, 1, "编辑")
        main.finishIn(ActivityIn::class.java, R.id.fad_add) {
            val shown = listOf(R.id.edit_money, R.id.textView_date, R.id.textView_time, R.id.edit_tips, R.id.edit_type, R.id.edit_other)
            // Editing an income entry puts the tip in edit_tips and the type in edit_type, and
            // leaves the person empty.
            assertEquals(listOf("20.0", "26/01/02", "08:00", "奖金", "工资", ""), shown.map { text(it) })
            type(R.id.edit_money, "25")
        }
        longPress(main, 0, "编辑")
        main.finishIn(ActivityOut::class.java, R.id.fad_out) {
            // The expense amount is shown without its minus sign.
            assertEquals("5.0 张三", text(R.id.edit_money) + " " + text(R.id.edit_other))
            type(R.id.edit_money, "7")
        }
        longPress(main, 0, "编辑")
        // Saving with an empty amount leaves the row as it was, at 7.0.
        main.finishIn(ActivityOut::class.java, R.id.fad_out) { type(R.id.edit_money, "") }
        assertEquals(listOf("26/01/03 09:00 吃喝 7.0", "26/01/02 08:00 工资 25.0"), rows(main.findViewById(R.id.listView1), 1))
        // 25 - 7 = 18.0.
        assertEquals("18.0", main.text(R.id.textView_main_all))
    }

    @Test
    fun totalRoundsTheRunningSumToCentsBeforeEachAdd() {
        DCInOut(app).insert(0.125f, "工资", "", "", "26/01/01|08:00")
        DCInOut(app).insert(1f, "工资", "", "", "26/01/02|08:00")
        DCInOut(app).insert(0.1f, "工资", "", "", "26/01/03|08:00")
        val main = launch()
        // A plain float sum would give 1.225. The expected 1.23 comes from rounding the running
        // sum to cents before each add.
        assertEquals("1.23", main.text(R.id.textView_main_all))
        // Row 0 is the newest insert, and its amount is shown unrounded.
        assertEquals("工资 0.1", entries(main)[0])
    }

    @Test
    fun deleteRemovesTheRowAndRecountsTheTotal() {
        DCInOut(app).insert(20f, "工资", "", "", "26/01/02|08:00")
        DCInOut(app).insert(-5f, "吃喝", "", "", "26/01/03|09:00")
        val main = launch()
        // Row 0 is the newer expense. Deleting it lifts the total from 15.0 back to 20.0.
        longPress(main, 0, "删除")
        assertEquals(listOf("工资 20.0"), entries(main))
        assertEquals("20.0", main.text(R.id.textView_main_all))
    }

    @Test
    fun clearWipesEntriesBalancesAndAddedPeople() {
        DCInOut(app).insert(-5f, "吃喝")
        DCEquDbt(app).insert(40f, "张三", "1")
        DCOtherAndType(app).addItem("王五", Spinner(app), "others")
        val main = launch()
        main.nav(R.id.nav_assets)
        // The settings action on the balances page clears everything.
        shadowOf(main).clickMenuItem(R.id.action_settings)
        assertEquals(listOf<String>(), entries(main) + balances(main))
        assertEquals("0", main.text(R.id.textView_main_all))
        val people = Spinner(app).also { DCOtherAndType(app).show(it, "others") }
        // Only the starting people and the add entry remain, so the added name is gone.
        assertEquals(listOf("张三", "李四", "添加"), names(people))
    }

    @Test
    fun drawerShowsOnePageAtATimeOpensAboutAndSettingsAndClosesOnBack() {
        val main = launch()
        val pages = listOf(R.id.main1_app, R.id.main2_assets, R.id.main3_plan, R.id.main4_visible)
        val items = listOf(R.id.nav_inout, R.id.nav_assets, R.id.nav_plan, R.id.nav_visible)
        val titles = listOf("开源记账", "资债", "计划", "可视化")
        // Visits every page and comes back to the first, checking each time that exactly one page
        // is visible.
        for (i in listOf(0, 3, 2, 1, 0)) {
            main.nav(items[i])
            assertEquals(pages[i], pages.single { main.findViewById<View>(it).visibility == View.VISIBLE })
            // Each page has its own toolbar, found at R.id.toolbar plus the page index.
            assertEquals(titles[i], main.findViewById<Toolbar>(R.id.toolbar + i).title)
        }
        main.nav(R.id.nav_about)
        opened(main, AboutActivity::class.java)
        main.nav(R.id.nav_setting)
        opened(main, SettingActivity::class.java)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, back only closes it. The loop steps the clock so the close
        // animation can finish.
        main.onBackPressed()
        repeat(10) { idle(100); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START) || main.isFinishing)
        // With the drawer closed, back finishes main.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
