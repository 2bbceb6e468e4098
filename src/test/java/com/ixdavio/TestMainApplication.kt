/*
 * Sets the native library folder to the app's data folder before MainApplication.onCreate runs, so
 * SoLoader has a folder to load from under Robolectric.
 */
package com.ixdavio

/** Robolectric's stand-in for the device: SoLoader gets a library folder. */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        applicationInfo.nativeLibraryDir = applicationInfo.dataDir
        super.onCreate()
    }
}
