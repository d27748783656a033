/*
 * Every broadcast it receives, whatever the intent holds, is handed to StayAwake.schedule with the
 * receiving context.
 */
package za.co.telvoza.stayawake

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Either alarm lands here: re-arm both, or release the hold once its end time has passed.
class StayAwakeReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    StayAwake.schedule(context)
  }
}
