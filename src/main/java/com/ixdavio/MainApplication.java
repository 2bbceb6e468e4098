/*
 * Starts the Android app and hosts its React Native runtime. The single ReactNativeHost field
 * loads the JS bundle through CodePush, lists the native packages and names the "index" entry
 * module, and getReactNativeHost hands that instance to React Native. Android calls
 * attachBaseContext before onCreate, so MultiDex is installed first. onCreate then sets up
 * SoLoader, JPush lifecycle tracking and Bugly crash reporting.
 */
package com.ixdavio;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jiguang.plugins.push.JPushModule;
import cn.jiguang.plugins.push.JPushPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.velsato.lechange.rn.RNLechangePackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lynxit.contactswrapper.ContactsWrapperPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.peel.react.TcpSocketsModule;
import com.pusherman.networkinfo.RNNetworkInfoPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.tencent.bugly.crashreport.CrashReport;
import com.zmxv.RNSound.RNSoundPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
            // CodePush chooses which JS bundle file loads, so an update it has installed can
            // replace the bundle shipped in the APK.
            return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // DEBUG is false, so the developer menu and loading JS from a packager stay off.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package exposes native modules or views to JS, and removing one breaks any JS
            // that uses it. getPackages runs after the application context exists, so CodePush can
            // take getApplicationContext here.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RNCViewPagerPackage(),
                    new RNScreensPackage(),
                    new ReanimatedPackage(),
                    new RNCWebViewPackage(),
                    new AsyncStoragePackage(),
                    new RNGestureHandlerPackage(),
                    new TcpSocketsModule(),
                    new PickerViewPackage(),
                    new VectorIconsPackage(),
                    new SplashScreenReactPackage(),
                    new RNNetworkInfoPackage(),
                    new RNDeviceInfo(),

                    new RNCameraPackage(),
                    new RNSoundPackage(),
                    new SvgPackage(),
                    new PickerPackage(),
                    new LinearGradientPackage(),
                    new CodePush(BuildConfig.CODEPUSH_KEY, getApplicationContext(), BuildConfig.DEBUG),
                    new JPushPackage(),
                    new RNLechangePackage()
                    ,new ContactsWrapperPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            // Names the JS entry module, "index", that the bundle is built from.
            return "index";
        }
    };
    /**
     * Classes in secondary dex files can only load after MultiDex.install, so it has to run here,
     * before onCreate.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any React Native native library is loaded.
        SoLoader.init(this, false);
        JPushModule.registerActivityLifecycle(this);
        // The final false turns off Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
