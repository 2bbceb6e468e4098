// Library stand-in.
package com.swmansion.rnscreens

/**
 * No view managers, unlike the library's screen views.
 */
class RNScreensPackage : stub.EmptyPackage()
