// Library stand-in.
package com.learnium.RNDeviceInfo

/**
 * Registers no module, unlike the library's device info module.
 */
class RNDeviceInfo : stub.EmptyPackage()
