// Stand-in for jpush-react-native's module: no push service can be had here, so nothing is tracked.
package cn.jiguang.plugins.push;

import android.app.Application;

public class JPushModule {
    public static void registerActivityLifecycle(Application application) {}
}
