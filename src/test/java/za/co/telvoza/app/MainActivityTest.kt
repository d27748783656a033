/*
 * Runs MainActivity under Robolectric and checks its choices: the starting theme, an Expo-wrapped
 * default React delegate for the component named main, no fragments brought back after a recreate,
 * and a back press that finishes it except when SDK_INT reads 30.
 */
package za.co.telvoza.app

import android.app.Fragment
import android.os.Build
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * JUnit builds a new test instance for each test, so each test gets its own activity that is
   * already created, started and resumed.
   */
  private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  private val activity = controller.get()

  /**
   * SDK_INT is a static field that one test lowers to 30; setting it back to 35 keeps that from
   * leaking into later tests.
   */
  @After
  fun restoreSdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)

  @Test
  fun startsWithAppThemeAndExpoWrappedDefaultDelegate() {
    assertEquals(0x7f14000d, shadowOf(activity).callGetThemeResId())
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    assertTrue(wrapper.delegate is DefaultReactActivityDelegate)
    assertEquals("main", wrapper.delegate.mainComponentName)
  }

  @Test
  fun recreatedActivityDropsSavedState() {
    activity.fragmentManager.beginTransaction().add(Fragment(), "saved").commitNow()
    controller.recreate()
    assertNull(controller.get().fragmentManager.findFragmentByTag("saved"))
  }

  @Test
  fun backPressFinishesFromAndroid12() {
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun backPressMovesTaskBackOnAndroid11() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    activity.onBackPressed()
    assertFalse(activity.isFinishing)
  }
}
