// Library stand-in.
package com.reactnative.ivpusic.imagepicker

/**
 * Registers no module, unlike the library's image picker module.
 */
class PickerPackage : stub.EmptyPackage()
