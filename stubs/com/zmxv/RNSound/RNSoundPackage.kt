// Library stand-in.
package com.zmxv.RNSound

/**
 * Registers no module, unlike the library's sound module.
 */
class RNSoundPackage : stub.EmptyPackage()
