/*
 * Registers RNLechangeModule as a native module that React Native exposes to JavaScript, and adds
 * no native view managers.
 */
package com.velsato.lechange.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class RNLechangePackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A fresh module instance is built for each application context passed in.
        return mutableListOf(RNLechangeModule(reactContext));
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // Empty list, so the package adds no native UI components.
        return mutableListOf();
    }
}
