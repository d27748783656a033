// Stand-in for React Native's new-architecture switches: this stand-in has no Fabric renderer.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  /**
   * Fixed false; React Native's load() sets it.
   */
  val fabricEnabled = false
}
