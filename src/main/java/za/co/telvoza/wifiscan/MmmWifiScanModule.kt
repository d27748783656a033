package za.co.telvoza.wifiscan

import android.content.Context
import android.net.wifi.WifiManager
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Requests a Wi-Fi scan through [WifiManager.startScan] and reports whether
 * the scan was queued as `{ ok, why }`.
 */
class MmmWifiScanModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("MmmWifiScan")

    Function("requestScan") {
      val ctx = appContext.reactContext?.applicationContext ?: return@Function mapOf("ok" to false, "why" to "no-context")
      val mgr = ctx.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        ?: return@Function mapOf("ok" to false, "why" to "no-wifi")
      // Checked first so a disabled radio is reported as "wifi-off" rather than "refused".
      if (!mgr.isWifiEnabled) return@Function mapOf("ok" to false, "why" to "wifi-off")
      // startScan() may throw SecurityException; that is reported as "denied".
      val queued = try { mgr.startScan() } catch (e: SecurityException) {
        return@Function mapOf("ok" to false, "why" to "denied")
      }
      // A false return means the system did not queue the scan.
      mapOf("ok" to queued, "why" to if (queued) "" else "refused")
    }
  }
}
