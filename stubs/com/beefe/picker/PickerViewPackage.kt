// Library stand-in.
package com.beefe.picker

/**
 * Registers no module, unlike the library's picker module.
 */
class PickerViewPackage : stub.EmptyPackage()
