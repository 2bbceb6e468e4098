/*
 * Bridge is the Robolectric base of the bridge tests. Each instance starts a CloudServer on a free
 * port, points Business at it through lechange.openapi, swaps Arguments.createMap for a
 * JavaOnlyMap, and takes RNLechangeModule from the app's package list. Its helpers drive the
 * module as JavaScript would: a call gets a mock Promise, and await sleeps and drains the main
 * looper until the Promise is touched, because Business answers through main-looper Handlers from
 * its own threads. add and play also build the screens the module starts, then feed their outcome
 * back. StartExample chains these helpers into one run that prints each JavaScript call and what
 * its Promise or the event emitter received.
 */
package com.ixdavio

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.*
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.*
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.velsato.lechange.R
import com.velsato.lechange.business.Business
import com.velsato.lechange.manager.DeviceAddActivity
import com.velsato.lechange.mediaplay.MediaPlayActivity
import com.velsato.lechange.rn.*
import org.junit.*
import org.junit.runner.RunWith
import org.mockito.*
import org.mockito.Mockito.*
import org.mockito.stubbing.Answer
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.CloudServer

/** Plays the bridge's part, with the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class Bridge {
    /**
     * Port 0 lets the system pick a free port; the seed path is relative to the working directory.
     */
    val cloud = CloudServer(0, "stubs/cloud.json")
    /**
     * The static mock lasts until tearDown closes it. Mockito refuses a second static mock of the
     * same class on a thread while one is open.
     */
    val arguments = mockStatic(Arguments::class.java)!!
    val host = (getApplication() as MainApplication).reactNativeHost
    val context = ReactApplicationContext(getApplication())
    /**
     * Index 20 is RNLechangePackage in the order AppTest checks.
     */
    val module = (packages()[20] as RNLechangePackage).createNativeModules(context)[0] as RNLechangeModule

    init {
        // Business.init reads this property, so it applies only to initLechange calls made after
        // this point, which is every call in these tests.
        System.setProperty("lechange.openapi", cloud.address())
        // Gives a pure-Java map, so the module can build maps without React Native's native code.
        arguments.`when`<WritableMap> { Arguments.createMap() }.thenAnswer { JavaOnlyMap() }
        // Business is one shared object across tests, so the token is cleared to keep one test's
        // login from reaching the next.
        Business.getInstance().token = null
    }

    @After
    fun tearDown() {
        arguments.close()
        cloud.stop()
    }

    /**
     * getDeclaredMethod does not search superclasses, so declaring must be the class that declares
     * the method; isAccessible opens protected and private no-argument methods.
     */
    fun call(target: Any, declaring: Class<*>, name: String): Any? =
        declaring.getDeclaredMethod(name).apply { isAccessible = true }.invoke(target)

    fun packages() = call(host, ReactNativeHost::class.java, "getPackages") as List<*>

    /**
     * Up to 500 rounds of 10 ms, about five seconds; once done is true, the remaining rounds only
     * re-check it. Running out of time does not fail the test here; the verify that follows does.
     */
    fun await(done: () -> Boolean) = repeat(500) {
        if (!done()) {
            Thread.sleep(10)
            // Runs messages queued on the main looper, which is where Handlers created with
            // mainLooper receive Business's answers.
            shadowOf(getMainLooper()).idle()
        }
    }

    /**
     * Any invocation on the mock counts as settled, whether resolve or reject.
     */
    fun settled(promise: Promise = mock(Promise::class.java), call: (Promise) -> Unit) = promise.also {
        call(it)
        await { mockingDetails(it).invocations.isNotEmpty() }
    }

    fun resolved(call: (Promise) -> Unit): String {
        val value = ArgumentCaptor.forClass(String::class.java)
        // Fails when the Promise was rejected rather than resolved with a single String.
        verify(settled(call = call)).resolve(value.capture())
        return value.value
    }

    /**
     * Uses the app id, secret and phone the seed accepts, and returns the resolved token.
     */
    fun login(): String {
        module.initLechange("app-1", "secret-1")
        return resolved { module.userLogin("13800000001", it) }
    }

    fun emitter(emitter: RCTDeviceEventEmitter = mock(RCTDeviceEventEmitter::class.java)) = emitter.also {
        // Deep stubs let the module reach getJSModule through the instance; only
        // RCTDeviceEventEmitter is pinned to the given mock. module.initialize runs after the
        // context has the instance.
        val instance = mock(CatalystInstance::class.java, Answers.RETURNS_DEEP_STUBS)
        doReturn(it).`when`(instance).getJSModule(RCTDeviceEventEmitter::class.java)
        context.initializeWithInstance(instance)
        module.initialize()
    }

    /**
     * onHostResume makes the new Activity the context's current one, which the module starts
     * screens from.
     */
    fun resumed(): Activity = buildActivity(Activity::class.java).setup().get().also { context.onHostResume(it) }

    fun add(serial: String, code: String): DeviceAddActivity {
        val top = resumed()
        module.nav2BindDevice()
        // The module starts the add screen for a result; its request code is reused when the
        // result is fed back.
        val started = shadowOf(top).nextStartedActivityForResult
        val screen = buildActivity(DeviceAddActivity::class.java, started.intent).setup().get()
        screen.findViewById<EditText>(R.id.device_serial)!!.setText(serial)
        screen.findViewById<EditText>(R.id.device_code)!!.setText(code)
        screen.findViewById<View>(R.id.device_add)!!.performClick()
        // Waits for either outcome: a finish after success or a toast after a refusal.
        await { screen.isFinishing || ShadowToast.getLatestToast() != null }
        // An unset result code stays RESULT_CANCELED, so a failed add reaches the module as a
        // cancellation.
        context.onActivityResult(top, started.requestCode, shadowOf(screen).resultCode, null)
        return screen
    }

    fun play(channelJson: String): MediaPlayActivity? {
        val top = resumed()
        module.nav2ControlDevice(channelJson)
        // When the module started nothing, play returns null without building a screen.
        val screen = buildActivity(MediaPlayActivity::class.java, shadowOf(top).nextStartedActivity ?: return null)
            .setup().get()
        // Stops waiting once the video has a URI or a toast has appeared.
        await { video(screen).videoURIString != null || ShadowToast.getLatestToast() != null }
        return screen
    }

    /**
     * The VideoView is the content view's only child, since MediaPlayActivity sets it as the whole
     * layout.
     */
    fun video(screen: Activity) = shadowOf(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as VideoView)
}

/** Start example: the JavaScript's calls and what each gives back. */
class StartExample : Bridge() {
    /**
     * Prints the method and arguments of every call made on a mock built with it; the mock still
     * records the calls, so settled can see them.
     */
    val print = Answer {
        println("  ${it.method.name}${it.arguments.toList()}")
        null
    }

    /**
     * Prints the JavaScript form first, then runs the call and waits until its Promise is touched.
     */
    fun js(call: String, run: (Promise) -> Unit) {
        println(call)
        settled(mock(Promise::class.java, print), run)
    }

    @Test
    fun run() {
        module.initLechange("app-1", "secret-1")
        js("userLogin('13800000001')") { module.userLogin("13800000001", it) }
        js("fetchBindDeviceList()", module::fetchBindDeviceList)
        js("fetchSharedDeviceList()", module::fetchSharedDeviceList)
        js("fetchBeAuthDeviceList()", module::fetchBeAuthDeviceList)
        // The unknown phone shows a rejection with the cloud's code and message.
        js("userLogin('13900000000'), an unknown phone") { module.userLogin("13900000000", it) }
        // Installed before add, so the device-added event is printed when it is emitted.
        emitter(mock(RCTDeviceEventEmitter::class.java, print))
        println("nav2BindDevice(); serial SN004, code A004, Add")
        add("SN004", "A004")
        // The single shared channel's JSON, with the array brackets removed, becomes
        // nav2ControlDevice's argument.
        val channel = resolved(module::fetchSharedDeviceList).removeSurrounding("[", "]")
        val screen = play(channel)!!
        println("nav2ControlDevice('$channel')\n  ${screen.title}: ${video(screen).videoURIString}")
        module.popTopView()
        // The current activity is the one play resumed, so finishing is true after popTopView.
        println("popTopView()\n  finishing: ${context.currentActivity!!.isFinishing}")
    }
}
