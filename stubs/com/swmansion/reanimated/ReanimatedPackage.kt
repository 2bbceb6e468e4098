// Library stand-in.
package com.swmansion.reanimated

/**
 * Registers no module, unlike Reanimated's native module.
 */
class ReanimatedPackage : stub.EmptyPackage()
