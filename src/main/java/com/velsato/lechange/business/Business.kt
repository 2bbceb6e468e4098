/*
 * Signs and posts JSON requests to the camera cloud's open API on a new thread per call. Each
 * outcome goes to the caller's Handler as a Message whose what is 0 on success and whose obj is
 * always a String. init must run first, since every request reads the app id, secret and base it
 * sets. token is read by every call except userlogin, but no method here sets it. channels turns a
 * device list answer into a JSON array of ChannelInfo, one entry per channel, and getLiveStream
 * sends the first stream's HLS URL.
 */
package com.velsato.lechange.business

import android.os.Handler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velsato.lechange.business.entity.ChannelInfo
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import kotlin.concurrent.thread

/** The camera cloud's open API; each call answers its Handler from another thread. */
object Business {
    var token: String? = null
    /**
     * These stay empty until init. An empty base gives a URL with no scheme, which URL rejects, so
     * every call then answers what -1.
     */
    private var appId = ""
    private var appSecret = ""
    private var base = ""

    fun getInstance() = this

    /**
     * Lowercase hex MD5 of "time:T,nonce:N,appSecret:S". BigInteger(1, …) reads the digest as
     * unsigned, and %032x pads it back to 32 digits when leading bytes are zero.
     */
    fun sign(time: String, nonce: String, appSecret: String): String = "%032x".format(BigInteger(1,
        MessageDigest.getInstance("MD5").digest("time:$time,nonce:$nonce,appSecret:$appSecret".toByteArray())))

    fun init(appId: String, appSecret: String, url: String) {
        this.appId = appId
        this.appSecret = appSecret
        // The lechange.openapi system property, when set, replaces the whole base, scheme
        // included; otherwise url is taken as a host reached over https.
        base = System.getProperty("lechange.openapi", "https://$url")
    }

    /**
     * On success obj is the userToken string; this call does not store it in token.
     */
    fun userlogin(phone: String, handler: Handler) =
        call("userToken", mapOf("phone" to phone), handler) { it["userToken"].asString }

    fun getBindDeviceList(handler: Handler) = channels("deviceList", handler)

    fun getSharedDeviceList(handler: Handler) = channels("shareDeviceList", handler)

    fun getBeAuthDeviceList(handler: Handler) = channels("beAuthDeviceList", handler)

    /**
     * Success carries an empty string, since the answer's data is not read.
     */
    fun bindDevice(deviceId: String, code: String, handler: Handler) =
        call("bindDevice", mapOf("token" to token, "deviceId" to deviceId, "code" to code), handler) { "" }

    /** A live stream's URL; uuid: deviceId$channelId. */
    fun getLiveStream(uuid: String, handler: Handler) = call("getLiveStreamInfo", mapOf("token" to token,
        "deviceId" to uuid.substringBeforeLast('$'), "channelId" to uuid.substringAfterLast('$')), handler) {
        // uuid is split at its last '$', so "SN001$0" sends deviceId SN001 and channelId 0. Only
        // the first stream's hls URL is kept, and an empty streams array throws, which call
        // reports as what -1.
        it.getAsJsonArray("streams")[0].asJsonObject["hls"].asString
    }

    /**
     * A device with two channels yields two entries, in the answer's order. Each entry's name
     * comes from channelName, not from the device's own name.
     */
    private fun channels(method: String, handler: Handler) = call(method, mapOf("token" to token), handler) { data ->
        Gson().toJson(data.getAsJsonArray("devices").map { it.asJsonObject }.flatMap { device ->
            device.getAsJsonArray("channels").map { it.asJsonObject }.map { channel ->
                ChannelInfo().apply {
                    deviceId = device["deviceId"].asString
                    channelId = channel["channelId"].asString
                    name = channel["channelName"].asString
                    // Joins the ids with a literal '$' ("SN001" and "0" give "SN001$0"), the form
                    // getLiveStream splits.
                    uuid = "$deviceId$$channelId"
                }
            }
        })
    }

    /** what 0 with the answer, else the error code's number (-1: no answer) with its text. */
    private fun call(method: String, params: Map<String, String?>, handler: Handler, ok: (JsonObject) -> String) =
        thread {
            // Stays -1 when anything throws, such as a malformed URL, a network error, a missing
            // field or a code with no digits.
            var what = -1
            val obj = try {
                // The seconds-based time and a random nonce are signed together, and the nonce
                // doubles as the request id.
                val time = (System.currentTimeMillis() / 1000).toString()
                val nonce = UUID.randomUUID().toString()
                val system = mapOf("ver" to "1.0", "appId" to appId, "time" to time, "nonce" to nonce,
                    "sign" to sign(time, nonce, appSecret))
                // doOutput makes the HttpURLConnection send the body as a POST.
                val http = URL("$base/openapi/$method").openConnection().apply { doOutput = true }
                http.outputStream.write(Gson().toJson(mapOf("system" to system, "params" to params, "id" to nonce))
                    .toByteArray())
                val result = Gson().fromJson(http.inputStream.reader(), JsonObject::class.java).getAsJsonObject("result")
                val code = result["code"].asString
                if (code == "0") {
                    ok(result.getAsJsonObject("data")).also { what = 0 }
                } else {
                    // Only the code's digits become what: "TK1006" gives 1006, with msg as obj. A
                    // code with no digits makes toInt throw, which leaves what at -1.
                    result["msg"].asString.also { what = code.filter(Char::isDigit).toInt() }
                }
            } catch (e: Exception) {
                e.toString()
            }
            // obtainMessage binds the Message to handler, so it is delivered on that Handler's
            // looper and not on this worker thread.
            handler.obtainMessage(what, obj).sendToTarget()
        }
}
