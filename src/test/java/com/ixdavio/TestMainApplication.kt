package com.ixdavio

/** Robolectric starts this in place of MainApplication: it gives SoLoader the library folder a device would. */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        applicationInfo.nativeLibraryDir = applicationInfo.dataDir
        super.onCreate()
    }
}
