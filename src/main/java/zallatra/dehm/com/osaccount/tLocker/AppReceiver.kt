/*
 * Reacts to broadcasts from the receiver that AppService registers. When the screen turns off and
 * LockUtils reports an idle call state, it closes every tracked KeyGuardActivity and opens a fresh
 * one.
 */
package zallatra.dehm.com.osaccount.tLocker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

class AppReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        // Screen off shows the lock activity; every other action registered by AppService runs
        // LockUtils.killBackgroundProcess instead.
        if(Intent.ACTION_SCREEN_OFF == intent.action){
            // The lock screen opens only when the call state is idle, so a screen-off during a
            // ringing or active call shows nothing.
            if (LockUtils.sPhoneCallState == TelephonyManager.CALL_STATE_IDLE) {
                if (!LockUtils.KEY_GUARD_INSTANCES.isEmpty()) {
                    for (activity in LockUtils.KEY_GUARD_INSTANCES) {
                        // Earlier lock activities are finished first so only the new one stays;
                        // KeyGuardActivity adds itself to this collection in onCreate.
                        activity.finish()
                    }
                }
                val intentOne = Intent(context, KeyGuardActivity::class.java)
                // NEW_TASK is needed because a receiver's context is not an activity and cannot
                // start one in an existing task.
                intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentOne.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                context.startActivity(intentOne)
            }
        } else {
            LockUtils.killBackgroundProcess(context)
        }
    }
}
