/*
 * Robolectric tests of the lock screen path. The service registers AppReceiver, a screen-off
 * broadcast starts KeyGuardActivity, and the lock screen either saves an expense or unlocks by a
 * swipe. screenOff builds the started activity from the intent the receiver actually sent, so each
 * call also shows whether the receiver chose to open one.
 */
package zallatra.dehm.com.osaccount

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zallatra.dehm.com.osaccount.tLocker.AppReceiver
import zallatra.dehm.com.osaccount.tLocker.AppService
import zallatra.dehm.com.osaccount.tLocker.KeyGuardActivity
import zallatra.dehm.com.osaccount.tLocker.LockScreenView
import zallatra.dehm.com.osaccount.tLocker.LockUtils

@RunWith(RobolectricTestRunner::class)
class LockTest {
    /**
     * Returns null when the broadcast started nothing. Any activity that was started must be
     * KeyGuardActivity.
     */
    private fun screenOff(): KeyGuardActivity? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        val intent = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(KeyGuardActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(KeyGuardActivity::class.java, intent).setup().get()
    }

    private fun lockScreen() = Robolectric.buildActivity(KeyGuardActivity::class.java).setup().get()

    private fun KeyGuardActivity.save(amount: String) {
        type(R.id.edit_lock_money, amount)
        // Tapping image_lock_bg is what saves the typed amount.
        click(R.id.image_lock_bg)
    }

    @Test
    fun screenOffOpensTheLockScreenWhichSavesAndGoesHome() {
        val service: Service = Robolectric.buildService(AppService::class.java, Intent()).create().startCommand(0, 1).get()
        // The system restarts a sticky service with a null intent.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2)
        // After two start commands, one with a null intent, exactly one AppReceiver must be
        // registered.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is AppReceiver })
        val first = screenOff()!!
        val lock = screenOff()!!
        // The second screen-off finishes the lock screen that was already shown before it opens a
        // new one.
        assertTrue(first.isFinishing)
        lock.pick(R.id.spinner_type, "玩乐")
        lock.save("12")
        assertTrue(lock.isFinishing)
        // Saving finishes the lock screen and starts the home screen.
        assertTrue(shadowOf(lock).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        val swiped = screenOff()!!
        val pad = swiped.findViewById<LockScreenView>(R.id.lock_screen_pad)
        // The finger goes down in the middle and lifts one pixel short of the right edge. That
        // point is inside the right square and the drag started outside it, so onTriggerRight
        // fires.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to pad.width / 2f, MotionEvent.ACTION_UP to pad.width - 1f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10f, 0))
        }
        assertTrue(swiped.isFinishing)
        // Only the saved 12 appears, so the swipe stored nothing.
        assertEquals(listOf("玩乐 12.0"), entries(launch()))
    }

    @Test
    fun lockScreenCreditSavesThreeRowsAndRefusesBadAmounts() {
        // An empty amount, a lone dot and zero are all refused, as the later entry check shows.
        for (amount in listOf("", ".", "0")) lockScreen().save(amount)
        val lock = lockScreen()
        // The person spinner stays hidden until the credit use is picked.
        assertEquals(View.GONE, lock.findViewById<View>(R.id.spinner_other).visibility)
        lock.pick(R.id.spinner_use, "赊账")
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.spinner_other).visibility)
        lock.pick(R.id.spinner_type, "购物")
        lock.pick(R.id.spinner_other, "李四")
        lock.save("7")
        val main = launch()
        // Credit saves the purchase and a borrow from the person, and the balance page gains that
        // debt.
        assertEquals(listOf("借入：李四 7.0", "购物 7.0"), entries(main).sorted())
        main.nav(R.id.nav_assets)
        assertEquals(listOf("债 李四 7.0"), balances(main))
    }

    @Test
    fun noLockScreenDuringACallAndOtherBroadcastsKillBackgroundProcesses() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // One process of another package, so that killBackgroundProcess has a target.
        shadowOf(manager).setProcesses(listOf(RunningAppProcessInfo("other", 9, arrayOf("com.other"))))
        // A time tick stands for the broadcasts other than screen-off. The shadow records the
        // package it was asked to kill.
        AppReceiver().onReceive(app, Intent(Intent.ACTION_TIME_TICK))
        assertEquals("com.other", shadowOf(manager).backgroundPackage)
        LockUtils.sPhoneCallState = TelephonyManager.CALL_STATE_OFFHOOK
        // The global call state is reset in finally, so a failed assert cannot leave later tests
        // seeing a live call.
        try {
            AppReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_OFF))
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            LockUtils.sPhoneCallState = TelephonyManager.CALL_STATE_IDLE
        }
    }
}
