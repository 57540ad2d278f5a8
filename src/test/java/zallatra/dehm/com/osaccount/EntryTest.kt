/*
 * Robolectric tests of the income and expense editors. Each entry is saved through main.enter,
 * then read back from the main list, the total and the balance rows. Choices are made with the
 * radio buttons and spinners a user sees. Spinner items are picked by their text, so the spinner
 * contents are part of what is tested.
 */
package zallatra.dehm.com.osaccount

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zallatra.dehm.com.osaccount.inOut.ActivityIn
import zallatra.dehm.com.osaccount.inOut.ActivityOut
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class EntryTest {
    @Test
    fun incomeSavesEarningBorrowingAndCollectingAndNothingWithoutAmount() {
        val main = launch()
        main.enter(R.id.fad_add, ActivityIn::class.java, R.id.fad_add) {
            type(R.id.edit_money, "12.5"); pick(R.id.spinner_type, "卖旧")
        }
        main.enter(R.id.fad_add, ActivityIn::class.java, R.id.fad_add) {
            type(R.id.edit_money, "30"); click(R.id.radio_in_borrow); pick(R.id.spinner_other, "李四")
        }
        main.enter(R.id.fad_add, ActivityIn::class.java, R.id.fad_add) {
            type(R.id.edit_money, "15"); click(R.id.radio_in_inDbt); pick(R.id.spinner_other, "张三")
        }
        // An empty amount saves nothing, so only three entries follow.
        main.enter(R.id.fad_add, ActivityIn::class.java, R.id.fad_add) { type(R.id.edit_money, "") }
        assertEquals(listOf("借入：李四 30.0", "卖旧 12.5", "收债 15.0"), entries(main).sorted())
        // 12.5 + 30 + 15 = 57.5, so borrowed and collected money both count as income in the
        // total.
        assertEquals("57.5", main.text(R.id.textView_main_all))
        main.nav(R.id.nav_assets)
        assertEquals(listOf("债 张三 15.0", "债 李四 30.0"), balances(main))
    }

    @Test
    fun expenseSavesUseLendRepayAndCredit() {
        val main = launch()
        fun out(amount: String, choice: Int, type: String, other: String) =
                main.enter(R.id.fad_del, ActivityOut::class.java, R.id.fad_out) {
                    type(R.id.edit_money, amount); click(choice)
                    pick(R.id.spinner_type, type); pick(R.id.spinner_other, other)
                }
        out("8", R.id.radio_out_use, "吃喝", "张三")
        out("20", R.id.radio_out_lend, "吃喝", "张三")
        out("6", R.id.radio_out_return, "吃喝", "李四")
        out("5", R.id.radio_out_credit, "购物", "李四")
        // The credit choice saves two rows: the purchase, and a borrow of the same 5 from that
        // person.
        assertEquals(listOf("借入：李四 5.0", "借出 20.0", "吃喝 8.0", "购物 5.0", "还款 6.0"), entries(main).sorted())
        // 8 + 20 + 6 + 5 = 39 goes out and the credit's borrow brings 5 in, so the total is -34.0.
        assertEquals("-34.0", main.text(R.id.textView_main_all))
        main.nav(R.id.nav_assets)
        // The 6 repaid outweighs the 5 credit by 1.0, so that person's balance shows 1.0 under the
        // other sign.
        assertEquals(listOf("权 李四 1.0", "权 张三 20.0"), balances(main))
    }

    @Test
    fun pickingAddAsksForANameAndStoresIt() {
        val main = launch()
        main.click(R.id.fad_add)
        val editor = opened(main, ActivityIn::class.java)
        val types = editor.findViewById<Spinner>(R.id.spinner_type)
        editor.pick(R.id.spinner_type, "添加")
        // An empty name adds nothing, and the add entry stays last.
        answer("")
        assertEquals(listOf("工资", "卖旧", "其它", "添加"), names(types))
        editor.pick(R.id.spinner_type, "添加")
        answer("奖金")
        // A new name goes to the front, ahead of the starting names.
        assertEquals(listOf("奖金", "工资", "卖旧", "其它", "添加"), names(types))
        editor.pick(R.id.spinner_type, "添加")
        answer("红包")
        // drop(2) skips the two added names at the front, so this test leaves their order between
        // them unchecked.
        assertEquals(listOf("工资", "卖旧", "其它", "添加"), names(types).drop(2))
    }

    @Test
    fun mostUsedNamesComeFirst() {
        val main = launch()
        for (name in listOf("王五", "赵六")) {
            // Both names and both types are added once each. The pair used in the saved entry
            // below must then sort first.
            DCOtherAndType(app).addItem(name, Spinner(app), "others")
            DCOtherAndType(app).addItem(name + "费", Spinner(app), "outType")
        }
        main.enter(R.id.fad_del, ActivityOut::class.java, R.id.fad_out) {
            type(R.id.edit_money, "3"); click(R.id.radio_out_credit)
            pick(R.id.spinner_type, "赵六费"); pick(R.id.spinner_other, "赵六")
        }
        main.click(R.id.fad_del)
        val editor = opened(main, ActivityOut::class.java)
        // take(2) checks only the front: the used name comes before the unused one.
        assertEquals(listOf("赵六费", "王五费"), names(editor.findViewById(R.id.spinner_type)).take(2))
        assertEquals(listOf("赵六", "王五"), names(editor.findViewById(R.id.spinner_other)).take(2))
    }

    @Test
    fun pickedDateAndTimeAreStoredAndListedLastFirst() {
        val main = launch()
        main.enter(R.id.fad_del, ActivityOut::class.java, R.id.fad_out) {
            type(R.id.edit_money, "9")
            // Opens the date picker. updateDate takes a zero-based month, so 0 is the first month,
            // and confirm presses the positive button.
            click(R.id.textView_date)
            (lastDialog() as DatePickerDialog).apply { updateDate(2025, 0, 5); confirm(this) }
            click(R.id.textView_time)
            (lastDialog() as TimePickerDialog).apply { updateTime(7, 5); confirm(this) }
            assertEquals("25/01/05 07:05", text(R.id.textView_date) + " " + text(R.id.textView_time))
        }
        main.enter(R.id.fad_add, ActivityIn::class.java, R.id.fad_add) { type(R.id.edit_money, "4") }
        val now = SimpleDateFormat("yy/MM/dd HH:mm").format(Date())
        // With skip 1, each row keeps its day and time. The entry saved now lists above the one
        // with the earlier picked date.
        assertEquals(listOf("$now 工资 4.0", "25/01/05 07:05 吃喝 9.0"), rows(main.findViewById(R.id.listView1), 1))
    }
}
