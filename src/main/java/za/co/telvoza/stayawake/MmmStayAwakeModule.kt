package za.co.telvoza.stayawake

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

// Exposes StayAwake to JS: hold the device awake for a number of minutes,
// release the hold, read its state, and open the exact-alarm settings.
class MmmStayAwakeModule : Module() {
  override fun definition() = ModuleDefinition {
      Name("MmmStayAwake")

      Function("hold") { minutes: Double ->
        val context = appContext.reactContext
          ?: return@Function mapOf("ok" to false, "why" to "no-context")
        // Fractions truncate to whole milliseconds: 1.5 minutes gives 90000 ms. Zero or negative
        // minutes give an end time already past, so hold ends at once with "ended".
        val why = StayAwake.hold(
          context,
          System.currentTimeMillis() + (minutes * 60000).toLong()
        )
        Log.i(StayAwake.TAG, if (why.isEmpty()) "holding for ${minutes.toInt()} min" else "not holding: $why")
        // An empty reason means both alarms were set, and only then is ok true.
        mapOf("ok" to why.isEmpty(), "why" to why)
      }

      Function("release") {
        val context = appContext.reactContext
          ?: return@Function mapOf("ok" to false, "why" to "no-context")
        StayAwake.release(context)
        Log.i(StayAwake.TAG, "released")
        mapOf("ok" to true, "why" to "")
      }

      Function("state") {
        // without a context, report that nothing can be scheduled
        val context = appContext.reactContext
          ?: return@Function mapOf("canSchedule" to false)
        StayAwake.state(context)
      }

      // exact alarms are granted in system settings on Android 12+;
      // open that screen for this package
      Function("openAlarmSettings") {
        val context = appContext.reactContext
          ?: return@Function false
        // The settings action exists only from Android 12, so older versions report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return@Function false
        try {
          context.startActivity(
            Intent(
              Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
              Uri.parse("package:${context.packageName}")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          )
          true
        } catch (e: Exception) {
          false
        }
      }
  }
}
