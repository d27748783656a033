package za.co.telvoza.watchlink

import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.concurrent.TimeUnit

/**
 * Sends the sign-in token and base URL to a paired Wear OS watch over the
 * Wearable Data Layer API.
 *
 * The phone writes an urgent DataItem at `/mmm/signin` carrying the bearer
 * token, base URL and timestamp. Failures are reported back to JS as
 * `{ ok, why }` rather than thrown.
 */
class MmmWatchLinkModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("MmmWatchLink")

    AsyncFunction("share") { token: String, base: String ->
      val ctx = appContext.reactContext ?: return@AsyncFunction mapOf("ok" to false, "why" to "no-context")
      try {
        val req = PutDataMapRequest.create(SIGN_IN_PATH).apply {
          dataMap.putString("token", token)
          dataMap.putString("base", base)
          // The changing timestamp makes each share differ from the last one, so the watch is told
          // again even when the token and base URL are unchanged.
          dataMap.putLong("at", System.currentTimeMillis())
        }.asPutDataRequest().setUrgent()
        // Waits at most 10 seconds; a timeout or send error is caught below and returned as ok
        // false.
        Tasks.await(Wearable.getDataClient(ctx).putDataItem(req), 10, TimeUnit.SECONDS)
        mapOf("ok" to true, "why" to "")
      } catch (e: Exception) {
        Log.w("MmmWatchLink", "share failed: ${e.message}")
        // Exceptions without a message are reported as "failed".
        mapOf("ok" to false, "why" to (e.message ?: "failed"))
      }
    }

    AsyncFunction("state") {
      val ctx = appContext.reactContext ?: return@AsyncFunction mapOf(
        "paired" to false, "installed" to false, "why" to "no-context"
      )
      try {
        // A lookup that fails or takes over 5 seconds reports both flags as false.
        val nodes = Tasks.await(Wearable.getNodeClient(ctx).connectedNodes, 5, TimeUnit.SECONDS)
        mapOf(
          "paired" to nodes.isNotEmpty(),
          // Whether the watch app is installed isn't checked directly;
          // a connected node is used as the proxy.
          "installed" to nodes.isNotEmpty(),
          "why" to ""
        )
      } catch (e: Exception) {
        mapOf("paired" to false, "installed" to false, "why" to (e.message ?: "failed"))
      }
    }
  }
}

const val SIGN_IN_PATH = "/mmm/signin"
