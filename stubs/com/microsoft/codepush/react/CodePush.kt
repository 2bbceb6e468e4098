// Stand-in for CodePush: no update is downloaded here.
package com.microsoft.codepush.react

import android.content.Context

class CodePush(deploymentKey: String, context: Context, isDebugMode: Boolean) : stub.EmptyPackage() {
    companion object {
        /**
         * Always the asset bundle, whereas CodePush returns a downloaded update's bundle when one
         * is installed.
         */
        @JvmStatic
        fun getJSBundleFile() = "assets://index.android.bundle"
    }
}
