// Stand-in for JPush's module: no push service here.
package cn.jiguang.plugins.push

import android.app.Application

object JPushModule {
    /**
     * Does nothing; JPush registers activity lifecycle callbacks here.
     */
    @JvmStatic
    fun registerActivityLifecycle(application: Application) {}
}
