// Library stand-in.
package org.reactnative.camera

/**
 * No view manager, unlike the library's camera view.
 */
class RNCameraPackage : stub.EmptyPackage()
