// Library stand-in.
package com.reactnativecommunity.asyncstorage

/**
 * Registers no module, so nothing is stored, unlike AsyncStorage.
 */
class AsyncStoragePackage : stub.EmptyPackage()
