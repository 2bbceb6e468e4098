// Library stand-in.
package com.BV.LinearGradient

/**
 * No view managers, unlike the library's gradient view manager.
 */
class LinearGradientPackage : stub.EmptyPackage()
