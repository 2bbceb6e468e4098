// Library stand-in.
package com.pusherman.networkinfo

/**
 * Registers no module, unlike the library's network info module.
 */
class RNNetworkInfoPackage : stub.EmptyPackage()
