// Base of the React Native library stand-ins: no modules, no views.
package stub

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

open class EmptyPackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext) = mutableListOf<NativeModule>()

    override fun createViewManagers(context: ReactApplicationContext) = mutableListOf<ViewManager<*, *>>()
}
