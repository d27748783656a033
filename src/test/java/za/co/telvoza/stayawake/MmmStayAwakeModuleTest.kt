/*
 * Drives the stay-awake module through ModuleHost and reads what it scheduled from Robolectric's
 * shadow AlarmManager. A 30-minute hold must set an exact RTC_WAKEUP alarm 10 minutes ahead and an
 * alarm clock 20 minutes ahead, both aimed at StayAwakeReceiver, and report the end as until.
 * Firing the wake alarm must re-arm both alarms before the end and release everything after it.
 */
package za.co.telvoza.stayawake

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import expo.modules.kotlin.modules.ModuleHost
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class MmmStayAwakeModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
  private val module = ModuleHost(MmmStayAwakeModule(), app)

  /**
   * Exact-alarm permission is a static shadow setting, so it is set before every hold to match
   * what the test expects.
   */
  private fun hold(minutes: Double, exact: Boolean = true): Any? {
    ShadowAlarmManager.setCanScheduleExactAlarms(exact)
    return module.call("hold", minutes)
  }

  /**
   * The module and the test read the clock separately, so times within a second count as equal.
   */
  private fun assertNear(expected: Long, actual: Number) = assertTrue(abs(expected - actual.toLong()) < 1000)

  private fun state() = module.call("state") as Map<*, *>

  @Test
  fun holdSetsWakeAlarmAndAlarmClockToTheReceiver() {
    val now = System.currentTimeMillis()
    assertEquals(mapOf("ok" to true, "why" to ""), hold(30.0))
    // Only the alarm set as an alarm clock carries alarmClockInfo, which tells the two scheduled
    // alarms apart.
    val (clock, wake) = alarms.scheduledAlarms.partition { it.alarmClockInfo != null }
    assertEquals(AlarmManager.RTC_WAKEUP, wake.single().type)
    assertEquals(ShadowAlarmManager.WINDOW_EXACT, wake.single().windowLengthMs)
    assertNear(now + 10 * 60000, wake.single().triggerAtMs)
    assertNear(now + 20 * 60000, clock.single().alarmClockInfo!!.triggerTime)
    for (alarm in alarms.scheduledAlarms) {
      assertEquals(StayAwakeReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
    val state = state()
    assertNear(now + 30 * 60000, state["until"] as Double)
    // at is the alarm clock's own trigger time, so it must match exactly, not just within a
    // second.
    assertEquals(clock.single().alarmClockInfo!!.triggerTime.toDouble(), state["at"])
    assertEquals(true, state["canSchedule"])
  }

  @Test
  fun holdFailsWithoutExactAlarmsAndEndsAtZeroMinutes() {
    assertEquals(mapOf("ok" to false, "why" to "exact-alarms-off"), hold(30.0, exact = false))
    // The default exact = true means this zero-minute hold fails as ended, not for lack of
    // permission.
    assertEquals(mapOf("ok" to false, "why" to "ended"), hold(0.0))
    assertTrue(alarms.scheduledAlarms.isEmpty())
  }

  @Test
  fun firedAlarmRearmsUntilTheEndThenReleases() {
    hold(15.0)
    alarms.fireAlarm(alarms.scheduledAlarms.first { it.alarmClockInfo == null })
    // The fired broadcast is delivered on the main looper; until the looper idles, the receiver
    // has not run.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(2, alarms.scheduledAlarms.size)
    // a hold armed a minute before its end, which has passed when the alarm fires
    val end = System.currentTimeMillis()
    StayAwake.hold(app, end, now = end - 60000)
    alarms.fireAlarm(alarms.scheduledAlarms.first())
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(alarms.scheduledAlarms.isEmpty())
    assertEquals(0.0, state()["until"])
    assertEquals(0.0, state()["at"])
  }

  @Test
  fun releaseCancelsBothAlarms() {
    hold(30.0)
    assertEquals(mapOf("ok" to true, "why" to ""), module.call("release"))
    assertTrue(alarms.scheduledAlarms.isEmpty())
    assertEquals(mapOf("until" to 0.0, "at" to 0.0, "canSchedule" to true), state())
  }

  @Test
  fun openAlarmSettingsStartsTheExactAlarmScreenForThisPackage() {
    assertEquals(true, module.call("openAlarmSettings"))
    val started = shadowOf(app).nextStartedActivity
    assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, started.action)
    assertEquals("package:za.co.telvoza.app", started.dataString)
  }

  @Test
  fun answersNoContextWithoutReactContext() {
    assertEquals(mapOf("ok" to false, "why" to "no-context"), ModuleHost(MmmStayAwakeModule(), null).call("hold", 5.0))
  }
}
