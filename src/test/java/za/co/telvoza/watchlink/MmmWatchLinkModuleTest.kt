/*
 * Checks the watch-link module against the in-memory Wearable stub. Sharing stores an urgent item
 * at /mmm/signin that holds the token, the base address and the time it was written. State reports
 * paired and installed only once a connected watch node exists.
 */
package za.co.telvoza.watchlink

import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import expo.modules.kotlin.modules.ModuleHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MmmWatchLinkModuleTest {
  private val module = ModuleHost(MmmWatchLinkModule(), RuntimeEnvironment.getApplication())

  @Before
  fun noWatch() {
    // Wearable's collections are shared by every test, so they are emptied first; each test then
    // starts with no item and no watch.
    Wearable.items.clear()
    Wearable.nodes.clear()
  }

  @Test
  fun shareWritesAnUrgentSignInItem() {
    val before = System.currentTimeMillis()
    assertEquals(mapOf("ok" to true, "why" to ""), module.call("share", "tok", "https://signin.example"))
    val item = Wearable.items.getValue("/mmm/signin")
    assertEquals("tok", item.dataMap.getString("token"))
    assertEquals("https://signin.example", item.dataMap.getString("base"))
    assertTrue(item.dataMap.getLong("at") >= before)
    assertTrue(item.urgent)
  }

  @Test
  fun stateIsPairedOnceAWatchIsConnected() {
    assertEquals(mapOf("paired" to false, "installed" to false, "why" to ""), module.call("state"))
    Wearable.nodes += Node("watch")
    assertEquals(mapOf("paired" to true, "installed" to true, "why" to ""), module.call("state"))
  }
}
