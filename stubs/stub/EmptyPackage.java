// Base of the stand-ins for the React Native libraries, which can't be had here: no modules, no views.
package stub;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.List;

public class EmptyPackage implements ReactPackage {
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        return List.of();
    }

    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return List.of();
    }
}
