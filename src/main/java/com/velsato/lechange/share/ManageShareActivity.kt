/*
 * Runs the JavaScript component "LechangeManageUser" inside an Android activity, supplying it
 * fixed launch options.
 */
package com.velsato.lechange.share

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

class ManageShareActivity: ReactActivity() {

    override fun getMainComponentName(): String? {
        return "LechangeManageUser";
    }
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            /**
             * React Native hands this bundle to the root component as initial props, so JavaScript
             * sees token set to "token-android".
             */
            override fun getLaunchOptions(): Bundle? {
                val bundle = Bundle();
                bundle.putString("token","token-android");
                return bundle;
            }

        }
    }
}
