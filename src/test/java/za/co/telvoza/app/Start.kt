/*
 * Launches whatever activity the manifest marks as launcher, prints its name and theme, then wraps
 * each module in a ModuleHost keyed by its declared name. Each semicolon-separated call in -Dcalls
 * is module.function plus space-separated arguments; an argument that parses as a number goes in
 * as a Double and any other as a String, so hold 30 passes 30.0.
 */
package za.co.telvoza.app

import android.app.Activity
import expo.modules.kotlin.modules.ModuleHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import za.co.telvoza.stayawake.MmmStayAwakeModule
import za.co.telvoza.watchlink.MmmWatchLinkModule
import za.co.telvoza.wifiscan.MmmWifiScanModule

// The README's start command, not a test: Robolectric launches the manifest's launcher activity,
// then the modules are called as the app's JavaScript would, in the order that -Dcalls gives.
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    // granted by the person in the phone's settings; not on a new phone
    ShadowAlarmManager.setCanScheduleExactAlarms(System.getProperty("exactAlarms") == "granted")
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
    val activity = Robolectric.buildActivity(type, launch).setup().get()
    println("started ${activity.componentName.flattenToShortString()}, theme 0x%x".format(shadowOf(activity).callGetThemeResId()))
    val modules = listOf(MmmStayAwakeModule(), MmmWifiScanModule(), MmmWatchLinkModule())
      .map { ModuleHost(it, app) }.associateBy { it.name }
    for (call in System.getProperty("calls", "").split(";").filter { it.isNotBlank() }) {
      val words = call.trim().split(" ")
      // A first word without a dot throws here, and an unknown module name throws at getValue
      // below.
      val (module, function) = words[0].split(".")
      val args = words.drop(1).map { it.toDoubleOrNull() ?: it }.toTypedArray()
      println("$call -> ${modules.getValue(module).call(function, *args)}")
    }
  }
}
