package com.ixdavio

import android.os.Looper.getMainLooper
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.velsato.lechange.business.Business
import com.velsato.lechange.rn.RNLechangeModule
import com.velsato.lechange.rn.RNLechangePackage
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.mockito.MockedStatic
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.mockingDetails
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import stub.CloudServer

/** Plays the JavaScript bridge's part for the app that Robolectric boots, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class Bridge {
    lateinit var cloud: CloudServer
    lateinit var arguments: MockedStatic<Arguments>
    val host = (getApplication() as MainApplication).reactNativeHost
    val context = ReactApplicationContext(getApplication())
    val module = (packages()[20] as RNLechangePackage).createNativeModules(context)[0] as RNLechangeModule

    @Before
    fun setUp() {
        cloud = CloudServer(0, "stubs/cloud.json")
        System.setProperty("lechange.openapi", cloud.address())
        arguments = mockStatic(Arguments::class.java)
        arguments.`when`<WritableMap> { Arguments.createMap() }.thenAnswer { JavaOnlyMap() }
        Business.getInstance().token = null
    }

    @After
    fun tearDown() {
        arguments.close()
        cloud.stop()
    }

    fun call(target: Any, declaring: Class<*>, name: String): Any? =
        declaring.getDeclaredMethod(name).apply { isAccessible = true }.invoke(target)

    fun packages() = call(host, ReactNativeHost::class.java, "getPackages") as List<*>

    /** Runs the main looper until done: the cloud's answers reach it from another thread. */
    fun await(done: () -> Boolean) {
        for (i in 1..500) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
    }

    fun settled(promise: Promise = mock(Promise::class.java), call: (Promise) -> Unit): Promise {
        call(promise)
        await { mockingDetails(promise).invocations.isNotEmpty() }
        return promise
    }
}
