// Library stand-in.
package com.swmansion.gesturehandler.react

/**
 * Registers nothing, unlike the library's gesture module and views.
 */
class RNGestureHandlerPackage : stub.EmptyPackage()
