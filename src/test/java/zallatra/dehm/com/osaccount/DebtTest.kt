/*
 * Robolectric tests of borrow and lend entries, driven through the main screen's buttons with the
 * Ui helpers. Each test builds its own records. The asserts check the per-person balance rows as
 * well as the main list and the total.
 */
package zallatra.dehm.com.osaccount

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zallatra.dehm.com.osaccount.equDbt.ActivityDbt
import zallatra.dehm.com.osaccount.equDbt.ActivityEqu
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DebtTest {
    /**
     * Opens the borrow editor for fad_borrow and the lend editor for any other button, fills in
     * the amount and the person, and saves with R.id.fab. When normal is set, it also picks radio2
     * and a 0.05 rate, and the asserts expect such an entry to keep a balance row of its own.
     */
    private fun ActivityMain.borrow(fab: Int, amount: String, who: String, normal: Boolean = false) {
        val cls = if (fab == R.id.fad_borrow) ActivityDbt::class.java else ActivityEqu::class.java
        enter(fab, cls, R.id.fab) {
            type(R.id.edit_money, amount); pick(R.id.spinner_other, who)
            if (normal) {
                click(R.id.radio2); click(R.id.textView_rate); type(R.id.edit_rate, "0.05")
            }
        }
    }

    @Test
    fun borrowKeepsOneFriendBalanceAndNormalRowsApart() {
        val main = launch()
        main.borrow(R.id.fad_borrow, "40", "张三")
        main.borrow(R.id.fad_borrow, "10", "张三", normal = true)
        main.borrow(R.id.fad_borrow, "5", "张三")
        // The two plain borrows merge into one 45.0 balance, while the normal one stays a separate
        // row.
        assertEquals(listOf("债 张三 10.0", "债 张三 45.0"), balances(main))
        val now = SimpleDateFormat("yy/MM/dd HH:mm").format(Date())
        assertEquals(List(3) { "$now 借入：张三" }, rows(main.findViewById(R.id.listView1), 1).map { it.substringBeforeLast(" ") })
        // Borrowed money counts toward the total: 40 + 10 + 5 = 55.0.
        assertEquals("55.0", main.text(R.id.textView_main_all))
    }

    @Test
    fun lendIsTheMirrorAndASettledFriendBalanceIsDropped() {
        val main = launch()
        main.borrow(R.id.fad_lend, "40", "张三")
        main.borrow(R.id.fad_lend, "25", "李四", normal = true)
        assertEquals(listOf("权 李四 25.0", "权 张三 40.0"), balances(main))
        assertEquals(listOf("借出 25.0", "借出 40.0"), entries(main).sorted())
        // Lent money counts against the total: 40 + 25 gives -65.0.
        assertEquals("-65.0", main.text(R.id.textView_main_all))
        main.borrow(R.id.fad_borrow, "40", "张三")
        // Borrowing back the same 40 from the same person brings that balance to zero, and the row
        // is gone.
        assertEquals(listOf("权 李四 25.0"), balances(main))
    }
}
