// Stand-in for the camera cloud's open API, in memory, seeded by a JSON file.
// Run: CloudServer PORT SEED (port 0: a free one).
package stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.velsato.lechange.business.Business
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

class CloudServer(port: Int, seedFile: String) {
    class Device(val serial: String, val code: String, val name: String, var owner: String?, val channels: Int,
                 val shared: List<String>, val auth: List<String>)

    class Seed(val apps: Map<String, String>, val phones: List<String>, val devices: List<Device>)

    class Refusal(val code: String, message: String) : Exception(message)

    private val seed = Gson().fromJson(File(seedFile).readText(), Seed::class.java)
    private val phoneByToken = HashMap<String, String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/openapi/", ::handle)
        start()
    }

    fun address() = "http://127.0.0.1:${http.address.port}"

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val request = Gson().fromJson(exchange.requestBody.reader(), JsonObject::class.java)
        val result = try {
            mapOf("code" to "0", "msg" to "OK", "data" to answer(exchange.requestURI.path.substringAfterLast('/'),
                request.getAsJsonObject("system"), request.getAsJsonObject("params")))
        } catch (refusal: Refusal) {
            mapOf("code" to refusal.code, "msg" to refusal.message)
        }
        val body = Gson().toJson(mapOf("result" to result, "id" to request["id"])).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun answer(method: String, system: JsonObject, params: JsonObject): Any {
        val secret = seed.apps[system["appId"].asString]
        if (secret == null || Business.sign(system["time"].asString, system["nonce"].asString, secret)
            != system["sign"].asString) throw Refusal("SN1001", "Invalid sign.")
        if (method == "userToken") {
            val phone = params["phone"].asString
            if (phone !in seed.phones) throw Refusal("TK1006", "Unknown phone.")
            return mapOf("userToken" to UUID.randomUUID().toString().also { phoneByToken[it] = phone })
        }
        val phone = phoneByToken[params["token"].asString] ?: throw Refusal("TK1002", "Invalid token.")
        return when (method) {
            "deviceList" -> devices { it.owner == phone }
            "shareDeviceList" -> devices { phone in it.shared }
            "beAuthDeviceList" -> devices { phone in it.auth }
            "bindDevice" -> {
                val device = device(params) ?: throw Refusal("DV1002", "Unknown device.")
                if (device.code != params["code"].asString) throw Refusal("DV1014", "Wrong security code.")
                if (device.owner != null) throw Refusal("DV1003", "Device already bound.")
                device.owner = phone
                emptyMap<String, Any>()
            }
            "getLiveStreamInfo" -> {
                val device = device(params)
                val channel = params["channelId"].asString
                if (device == null || phone != device.owner && phone !in device.shared && phone !in device.auth
                    || channel !in List(device.channels) { "$it" }) {
                    throw Refusal("LV1001", "No such channel for the user.")
                }
                mapOf("streams" to listOf(mapOf("hls" to "${address()}/live/${device.serial}/$channel.m3u8")))
            }
            else -> throw Refusal("OP1009", "Unknown method.")
        }
    }

    private fun device(params: JsonObject) = seed.devices.find { it.serial == params["deviceId"].asString }

    private fun devices(belongs: (Device) -> Boolean) = mapOf("devices" to seed.devices.filter(belongs).map { d ->
        mapOf("deviceId" to d.serial, "name" to d.name,
            "channels" to List(d.channels) { mapOf("channelId" to "$it", "channelName" to "${d.name} $it") })
    })
}

fun main(args: Array<String>) = println(CloudServer(args[0].toInt(), args[1]).address())
