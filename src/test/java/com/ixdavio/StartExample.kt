package com.ixdavio

import com.facebook.react.bridge.Promise
import org.junit.Test
import org.mockito.Mockito.mock

/** Start example: plays the JavaScript's calls to the booted app's RNLechange module, printing each answer. */
class StartExample : Bridge() {
    fun js(call: String, run: (Promise) -> Unit) = settled(mock(Promise::class.java) {
        println("$call -> ${it.method.name}${it.arguments.toList()}")
        null
    }, run)

    @Test
    fun run() {
        module.initLechange("app-1", "secret-1")
        js("userLogin('13800000001')") { module.userLogin("13800000001", it) }
        js("fetchBindDeviceList()", module::fetchBindDeviceList)
        js("fetchSharedDeviceList()", module::fetchSharedDeviceList)
        js("fetchBeAuthDeviceList()", module::fetchBeAuthDeviceList)
        js("userLogin('13900000000'), a phone the cloud doesn't know") { module.userLogin("13900000000", it) }
    }
}
