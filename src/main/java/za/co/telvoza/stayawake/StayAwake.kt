package za.co.telvoza.stayawake

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

// Holds the device awake until a stored end time, using an alarm clock plus
// an exact wake alarm, both delivered to StayAwakeReceiver.
object StayAwake {

  internal const val TAG = "MMM awake"

  private const val PREFS = "mmm_stay_awake"

  // interval until the next exact wake alarm
  const val EVERY_MS = 10L * 60 * 1000

  // the alarm-clock horizon reaches one full period past the next wake alarm
  const val AHEAD_MS = EVERY_MS * 2

  // one request code per alarm, so each can be cancelled on its own
  private const val CLOCK = 7301
  private const val WAKE = 7303

  private fun prefs(c: Context) =
    c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

  // Exact alarms need the user's permission on Android 12+.
  fun canSchedule(c: Context): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
    val alarm = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    return alarm.canScheduleExactAlarms()
  }

  // the broadcast an alarm fires, one per request code
  private fun fireIntent(c: Context, code: Int): PendingIntent {
    val tick = Intent(c, StayAwakeReceiver::class.java)
      .setAction("za.co.telvoza.stayawake.TICK.$code")
    // FLAG_IMMUTABLE is required when targeting Android 12+. release() rebuilds the same action
    // and request code, so its cancel matches the alarm set here.
    return PendingIntent.getBroadcast(
      c,
      code,
      tick,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  /**
   * Tapping the alarm-clock entry opens the app; null when the package has no launch activity.
   */
  private fun showIntent(c: Context): PendingIntent? {
    val open = c.packageManager.getLaunchIntentForPackage(c.packageName)
      ?: return null
    return PendingIntent.getActivity(
      c,
      7302,
      open,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  fun hold(c: Context, untilMs: Long, now: Long = System.currentTimeMillis()): String {
    if (!canSchedule(c)) return "exact-alarms-off"
    // until is stored before scheduling because schedule() reads it back; apply() updates the
    // in-memory value at once.
    prefs(c).edit().putLong("until", untilMs).apply()
    return schedule(c, now)
  }

  fun schedule(c: Context, now: Long = System.currentTimeMillis()): String {
    val until = prefs(c).getLong("until", 0)
    // An until of 0, left by release(), also lands here.
    if (until <= now) {
      release(c)
      return "ended"
    }
    if (!canSchedule(c)) return "exact-alarms-off"

    val alarm = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Example: now + 20 min; the wake alarm falls at now + 10 min, so the alarm clock sits one
    // period later.
    val horizon = now + AHEAD_MS
    try {
      alarm.setAlarmClock(
        AlarmManager.AlarmClockInfo(horizon, showIntent(c)),
        fireIntent(c, CLOCK)
      )
      // exact wake alarm that is also delivered while dozing
      alarm.setExactAndAllowWhileIdle(
        AlarmManager.RTC_WAKEUP,
        now + EVERY_MS,
        fireIntent(c, WAKE)
      )
      // at is written only after both alarms were accepted.
      prefs(c).edit().putLong("at", horizon).apply()
    } catch (e: SecurityException) {
      // the exact-alarm permission was refused
      Log.w(TAG, "alarm refused: ${e.message}")
      return "exact-alarms-off"
    }
    return ""
  }

  fun release(c: Context) {
    val alarm = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarm.cancel(fireIntent(c, CLOCK))
    alarm.cancel(fireIntent(c, WAKE))
    // Zeroing until makes every later schedule() end with "ended".
    prefs(c).edit().putLong("until", 0).putLong("at", 0).apply()
  }

  fun state(c: Context): Map<String, Any> {
    val p = prefs(c)
    return mapOf(
      "until" to p.getLong("until", 0).toDouble(),
      "at" to p.getLong("at", 0).toDouble(),
      "canSchedule" to canSchedule(c)
    )
  }
}
