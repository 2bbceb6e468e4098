/*
 * Checks the React Native side end to end against the in-memory CloudServer. It covers the package
 * list and host settings, login, the three channel lists, token replacement, rejections, binding a
 * device through its screen, live play, popTopView and the share screen's launch options. Each
 * test gets a fresh Bridge, so a new cloud, a new module and a cleared Business token. Expected
 * serials, names and messages come from the cloud's seed. channels logs in first and reduces a
 * list to "uuid name" pairs joined by commas.
 */
package com.ixdavio

import android.app.Activity
import android.os.Bundle
import com.facebook.react.*
import com.facebook.react.bridge.Promise
import com.google.gson.Gson
import com.velsato.lechange.business.Business
import com.velsato.lechange.business.entity.ChannelInfo
import com.velsato.lechange.rn.RNLechangeModule.Companion.REQUEST_CODE_ADD_DEVICE
import com.velsato.lechange.share.ManageShareActivity
import org.junit.Assert.*
import org.junit.Test
import org.mockito.ArgumentMatchers.*
import org.mockito.Mockito.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.shadows.ShadowVideoView

class AppTest : Bridge() {
    fun channels(call: (Promise) -> Unit): String {
        login()
        return Gson().fromJson(resolved(call), Array<ChannelInfo>::class.java).joinToString { "${it.uuid} ${it.name}" }
    }

    @Test
    fun startGivesThePackagesBundleMainModuleAndTheRegisteredModule() {
        // Order matters: Bridge takes RNLechangePackage as element 20 of this list, so inserting a
        // package before it breaks every test.
        assertEquals("MainReactPackage, RNCViewPagerPackage, RNScreensPackage, ReanimatedPackage, RNCWebViewPackage, " +
            "AsyncStoragePackage, RNGestureHandlerPackage, TcpSocketsModule, PickerViewPackage, VectorIconsPackage, " +
            "SplashScreenReactPackage, RNNetworkInfoPackage, RNDeviceInfo, RNCameraPackage, RNSoundPackage, " +
            "SvgPackage, PickerPackage, LinearGradientPackage, CodePush, JPushPackage, RNLechangePackage, " +
            "ContactsWrapperPackage", packages().joinToString { it!!.javaClass.simpleName })
        assertEquals("assets://index.android.bundle", call(host, ReactNativeHost::class.java, "getJSBundleFile"))
        assertEquals("index", call(host, ReactNativeHost::class.java, "getJSMainModuleName"))
        assertFalse(host.useDeveloperSupport)
        assertEquals("RNLechange", module.name)
        assertEquals("EVENT_DEVICE_HAVE_ADD", module.constants["EVENT_DEVICE_HAVE_ADD"])
    }

    @Test
    fun loginResolvesTheTokenAndKeepsIt() {
        // login returns the resolved token, and its equality with Business.token shows the module
        // stored it for later calls.
        assertEquals(login(), Business.getInstance().token)
    }

    @Test
    fun listsResolveTheChannelsBoundSharedAndAuthorisedToTheUser() {
        // SN001 has two channels, so it gives two entries in channel order; the '$' is escaped
        // only because this is a Kotlin string.
        assertEquals("SN001\$0 Door 0, SN001\$1 Door 1", channels(module::fetchBindDeviceList))
        assertEquals("SN002\$0 Yard 0", channels(module::fetchSharedDeviceList))
        assertEquals("SN003\$0 Gate 0", channels(module::fetchBeAuthDeviceList))
    }

    @Test
    fun updateUserTokenReplacesTheSentToken() {
        login()
        module.updateUserToken("wrong")
        // Once the token is replaced, the cloud's Invalid token refusal reaches the Promise as its
        // message alone.
        verify(settled(call = module::fetchBindDeviceList)).reject("Invalid token.")
    }

    @Test
    fun callsBeforeInitOrLoginRejectWithMinusOne() {
        // Before initLechange the base URL is empty, so Business fails locally, and the rejection
        // carries code -1 and no Throwable.
        verify(settled { module.userLogin("13800000001", it) }).reject(eq("-1"), anyString(), isNull<Throwable>())
        module.initLechange("app-1", "secret-1")
        // After init but before login the token is still null, and the list call is expected to
        // reject with -1 as well.
        verify(settled(call = module::fetchSharedDeviceList)).reject(eq("-1"), anyString(), isNull<Throwable>())
    }

    @Test
    fun cloudRefusalsRejectWithCodeAndMessage() {
        module.initLechange("app-1", "secret-1")
        verify(settled { module.userLogin("13900000000", it) })
            .reject("{code=1006.0, message=Unknown phone.}")
        // A wrong secret breaks the signature, so even a known phone gets SN1001, shown as 1001.0.
        module.initLechange("app-1", "wrong")
        verify(settled { module.userLogin("13800000001", it) }).reject("{code=1001.0, message=Invalid sign.}")
    }

    @Test
    fun nav2BindDeviceBindsTheDeviceAndEmitsTheEvent() {
        val emitter = emitter()
        login()
        add("SN004", "A004")
        verify(emitter).emit("EVENT_DEVICE_HAVE_ADD", "")
    }

    @Test
    fun failedOrCancelledAddsEmitNothing() {
        val emitter = emitter()
        login()
        // A wrong code leaves the add screen open and toasts the cloud's refusal text.
        assertFalse(add("SN004", "wrong").isFinishing)
        assertEquals("Wrong security code.", getTextOfLatestToast())
        // A cancelled result for the add request and an OK result for an unrelated request code
        // must both emit nothing.
        context.onActivityResult(null, REQUEST_CODE_ADD_DEVICE, Activity.RESULT_CANCELED, null)
        context.onActivityResult(null, 1, Activity.RESULT_OK, null)
        verifyNoInteractions(emitter)
    }

    @Test
    fun nav2ControlDevicePlaysTheListedChannelLive() {
        login()
        // The shared list holds a single channel, so stripping the array's brackets leaves that
        // channel's JSON object.
        val screen = play(resolved(module::fetchSharedDeviceList).removeSurrounding("[", "]"))!!
        assertEquals("Live", screen.title)
        // The cloud builds HLS URLs as address/live/serial/channel.m3u8.
        assertEquals("${cloud.address()}/live/SN002/0.m3u8", video(screen).videoURIString)
        assertEquals(ShadowVideoView.START, video(screen).currentVideoState)
    }

    @Test
    fun nav2ControlDeviceWithoutChannelOrRightsToastsAndPlaysNothing() {
        login()
        // The JSON text null starts no screen, so play returns null and the module's own not-found
        // toast is the only outcome.
        assertNull(play("null"))
        assertEquals("没有找到对应的设备信息", getTextOfLatestToast())
        // SN004 is not bound to the user in this test, so the cloud refuses and the video never
        // gets a URI.
        assertNull(video(play("{\"uuid\":\"SN004\$0\"}")!!).videoURIString)
        assertEquals("No such channel for the user.", getTextOfLatestToast())
    }

    @Test
    fun popTopViewFinishesTheCurrentActivityIfAny() {
        // With no current activity the call must not throw; after resumed() the same call finishes
        // that activity.
        module.popTopView()
        val top = resumed()
        module.popTopView()
        assertTrue(top.isFinishing)
    }

    @Test
    fun manageShareScreenIsLechangeManageUserWithTheAndroidToken() {
        val screen = buildActivity(ManageShareActivity::class.java).get()
        assertEquals("LechangeManageUser", call(screen, ReactActivity::class.java, "getMainComponentName"))
        val delegate = call(screen, ReactActivity::class.java, "createReactActivityDelegate")!!
        val options = call(delegate, ReactActivityDelegate::class.java, "getLaunchOptions") as Bundle
        assertEquals("token-android", options.getString("token"))
    }
}
