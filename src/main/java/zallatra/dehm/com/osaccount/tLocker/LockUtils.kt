/*
 * Process-wide state shared by the lock screen parts, plus a helper that clears the background
 * processes of other apps.
 */
package zallatra.dehm.com.osaccount.tLocker

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.telephony.TelephonyManager

object LockUtils {
    // AppReceiver opens no lock screen unless this is idle.
    var sPhoneCallState = TelephonyManager.CALL_STATE_IDLE
    // Lock screens shown so far; AppReceiver finishes them before it opens a new one.
    val KEY_GUARD_INSTANCES = mutableListOf<Activity>()

    /**
     * Asks ActivityManager to kill the background processes of every other running package.
     */
    fun killBackgroundProcess(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list ends the call at once. A process with a null package list is
        // skipped, and the app's own package is never passed to killBackgroundProcesses.
        for (process in am.runningAppProcesses ?: return) {
            for (pkg in process.pkgList ?: continue) {
                if (pkg != context.packageName) am.killBackgroundProcesses(pkg)
            }
        }
    }
}
