// Stand-in for react-native-code-push: no update is ever downloaded here, so the APK's bundle runs.
package com.microsoft.codepush.react;

import android.content.Context;

public class CodePush extends stub.EmptyPackage {
    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {}

    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
