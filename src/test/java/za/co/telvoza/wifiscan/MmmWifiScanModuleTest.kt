/*
 * Checks requestScan's three answers against Robolectric's WifiManager: ok with Wi-Fi on and the
 * scan accepted, wifi-off when Wi-Fi is disabled, and refused when Wi-Fi is on but startScan
 * reports failure.
 */
package za.co.telvoza.wifiscan

import android.content.Context
import android.net.wifi.WifiManager
import expo.modules.kotlin.modules.ModuleHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MmmWifiScanModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
  private val module = ModuleHost(MmmWifiScanModule(), app)

  @Test
  fun requestScanIsQueuedWithWifiOn() {
    wifi.isWifiEnabled = true
    assertEquals(mapOf("ok" to true, "why" to ""), module.call("requestScan"))
  }

  @Test
  fun requestScanReportsWifiOffAndRefused() {
    wifi.isWifiEnabled = false
    assertEquals(mapOf("ok" to false, "why" to "wifi-off"), module.call("requestScan"))
    wifi.isWifiEnabled = true
    // Makes the shadow's startScan return false, so with Wi-Fi on only the refusal is left to
    // report.
    shadowOf(wifi).setStartScanSucceeds(false)
    assertEquals(mapOf("ok" to false, "why" to "refused"), module.call("requestScan"))
  }
}
