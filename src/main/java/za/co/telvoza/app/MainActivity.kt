package za.co.telvoza.app

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  /**
   * The theme must be set before super.onCreate so it applies to the window and views created
   * during that call.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Set the theme to AppTheme before onCreate.
    setTheme(R.style.AppTheme)
    // Passing null drops savedInstanceState, so no saved view or fragment state is restored when
    // the activity is recreated.
    super.onCreate(null)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return ReactActivityDelegateWrapper(this, true, object : DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled){})
  }

  /**
   * Back press handling that keeps the app alive on older Android versions.
   */
   override fun invokeDefaultOnBackPressed() {
     if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
       // On Android 11 and below, move the task to the back instead of finishing the activity.
       if (!moveTaskToBack(false)) {
         // For non-root activities, use the default implementation to finish them.
         super.invokeDefaultOnBackPressed()
       }
       // Without this return, the default handler would also run and finish the activity after it
       // was moved back.
       return
     }
     // Use the default back button implementation on devices running Android 12 and above.
     super.invokeDefaultOnBackPressed()
   }
}
