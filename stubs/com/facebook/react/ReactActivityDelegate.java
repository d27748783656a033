// Stand-in for React Native's ReactActivityDelegate: it names the JavaScript component that the
// activity shows; with no JavaScript runtime here, onCreate starts nothing.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    // The activity is dropped; React Native's delegate keeps it.
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {}
}
