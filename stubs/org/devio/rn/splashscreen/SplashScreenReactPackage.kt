// Library stand-in.
package org.devio.rn.splashscreen

/**
 * Registers no module, unlike the library's SplashScreen module.
 */
class SplashScreenReactPackage : stub.EmptyPackage()
