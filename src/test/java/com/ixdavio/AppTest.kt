package com.ixdavio

import com.facebook.react.ReactNativeHost
import com.google.gson.Gson
import com.velsato.lechange.business.Business
import com.velsato.lechange.business.entity.ChannelInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.anyString
import org.mockito.ArgumentMatchers.eq
import org.mockito.ArgumentMatchers.isNull
import org.mockito.Mockito.verify

class AppTest : Bridge() {
    fun resolved(call: (com.facebook.react.bridge.Promise) -> Unit): String {
        val value = ArgumentCaptor.forClass(String::class.java)
        verify(settled(call = call)).resolve(value.capture())
        return value.value
    }

    fun login(): String {
        module.initLechange("app-1", "secret-1")
        return resolved { module.userLogin("13800000001", it) }
    }

    fun channels(call: (com.facebook.react.bridge.Promise) -> Unit): String {
        login()
        return Gson().fromJson(resolved(call), Array<ChannelInfo>::class.java).joinToString { "${it.uuid} ${it.name}" }
    }

    @Test
    fun startGivesThePackagesTheBundleAndTheMainModule() {
        assertEquals(listOf("MainReactPackage", "RNCViewPagerPackage", "RNScreensPackage", "ReanimatedPackage",
            "RNCWebViewPackage", "AsyncStoragePackage", "RNGestureHandlerPackage", "TcpSocketsModule",
            "PickerViewPackage", "VectorIconsPackage", "SplashScreenReactPackage", "RNNetworkInfoPackage",
            "RNDeviceInfo", "RNCameraPackage", "RNSoundPackage", "SvgPackage", "PickerPackage",
            "LinearGradientPackage", "CodePush", "JPushPackage", "RNLechangePackage", "ContactsWrapperPackage"),
            packages().map { it!!.javaClass.simpleName })
        assertEquals("assets://index.android.bundle", call(host, ReactNativeHost::class.java, "getJSBundleFile"))
        assertEquals("index", call(host, ReactNativeHost::class.java, "getJSMainModuleName"))
        assertFalse(host.useDeveloperSupport)
    }

    @Test
    fun packageGivesTheNamedModuleWithItsEvent() {
        assertEquals("RNLechange", module.name)
        assertEquals("EVENT_DEVICE_HAVE_ADD", module.constants["EVENT_DEVICE_HAVE_ADD"])
    }

    @Test
    fun loginResolvesTheTokenAndKeepsIt() {
        assertEquals(login(), Business.getInstance().token)
    }

    @Test
    fun listsResolveTheChannelsBoundSharedAndAuthorisedToTheUser() {
        assertEquals("SN001\$0 Door 0, SN001\$1 Door 1", channels(module::fetchBindDeviceList))
        assertEquals("SN002\$0 Yard 0", channels(module::fetchSharedDeviceList))
        assertEquals("SN003\$0 Gate 0", channels(module::fetchBeAuthDeviceList))
    }

    @Test
    fun updateUserTokenReplacesTheSentToken() {
        login()
        module.updateUserToken("wrong")
        verify(settled(call = module::fetchBindDeviceList)).reject("The user token is invalid.")
    }

    @Test
    fun callsBeforeInitOrLoginRejectWithMinusOne() {
        verify(settled { module.userLogin("13800000001", it) }).reject(eq("-1"), anyString(), isNull<Throwable>())
        module.initLechange("app-1", "secret-1")
        verify(settled(call = module::fetchSharedDeviceList)).reject(eq("-1"), anyString(), isNull<Throwable>())
    }

    @Test
    fun cloudRefusalsRejectWithCodeAndMessage() {
        module.initLechange("app-1", "secret-1")
        verify(settled { module.userLogin("13900000000", it) })
            .reject("{code=1006.0, message=The phone number is not registered.}")
        module.initLechange("app-1", "wrong")
        verify(settled { module.userLogin("13800000001", it) }).reject("{code=1001.0, message=Invalid sign.}")
    }
}
