/*
 * Background service that registers one AppReceiver for boot, screen on/off and per-minute
 * time-tick broadcasts, then calls LockUtils.killBackgroundProcess on each start. It is sticky and
 * starts itself again from onDestroy.
 */
package zallatra.dehm.com.osaccount.tLocker

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

class AppService : Service() {
    private var mLockScreenReceiver: AppReceiver? = null
    private val mIntentFilter = IntentFilter()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // These actions are added on every start command, but the filter is registered only once
        // below.
        mIntentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK)
        mIntentFilter.priority = Integer.MAX_VALUE

        // The null check stops repeated starts from registering a second receiver; onDestroy
        // clears the field so a later start registers again.
        if (mLockScreenReceiver == null) {
            mLockScreenReceiver = AppReceiver()
            mIntentFilter.priority = Integer.MAX_VALUE
            registerReceiver(mLockScreenReceiver, mIntentFilter)
        }
        LockUtils.killBackgroundProcess(this)
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }//启动或重启的

    override fun onDestroy() {
        if (mLockScreenReceiver != null) {
            unregisterReceiver(mLockScreenReceiver)
            mLockScreenReceiver = null
        }
        super.onDestroy()
        // This runs after unregistering, so the new instance registers its own receiver in
        // onStartCommand.
        startService(Intent(this,AppService::class.java))//重新启动服务
    }
}
