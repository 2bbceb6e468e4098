/*
 * Bridges React Native to the Lechange SDK: JS calls initLechange to store the app credentials and
 * initialise Business, then userLogin or updateUserToken to set the shared token, then the fetch
 * methods. Each SDK call reports back through a Handler whose message what code selects resolve
 * (0) or reject, and whose obj carries a string. The module also opens native screens for adding
 * and playing devices. It listens for activity results so that a successful add is pushed to JS as
 * EVENT_DEVICE_HAVE_ADD.
 */
package com.velsato.lechange.rn

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.velsato.lechange.R
import com.velsato.lechange.business.Business
import com.velsato.lechange.business.entity.ChannelInfo
import com.velsato.lechange.manager.DeviceAddActivity
import com.velsato.lechange.mediaplay.MediaPlayActivity
import com.google.gson.Gson

class RNLechangeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ActivityEventListener {

    companion object {
        val TAG: String = RNLechangeModule::class.java.simpleName
        const val appUrl = "openapi.lechange.cn:443"

        /**
         * Exported unchanged by getConstants, so JS can subscribe using the same string that
         * onActivityResult emits.
         */
        const val EVENT_DEVICE_HAVE_ADD = "EVENT_DEVICE_HAVE_ADD"

        /**
         * Ties the add-device screen started in nav2BindDevice to its result in onActivityResult.
         */
        const val REQUEST_CODE_ADD_DEVICE = 10002
    }

    /**
     * Stays empty until initLechange runs; an empty value makes userLogin and the fetch methods
     * reject with code "-1".
     */
    var appId: String = ""

    var appSecret: String = ""

    override fun initialize() {
        super.initialize()
        // Without this registration onActivityResult is never called, and the add-device event
        // never reaches JS.
        reactApplicationContext.addActivityEventListener(this)
        Log.d(TAG, "Init Lechange module finished")
    }

    override fun getConstants(): MutableMap<String, Any> {
        return mutableMapOf(EVENT_DEVICE_HAVE_ADD to EVENT_DEVICE_HAVE_ADD)
    }

    /**
     * True only after initLechange has set both credentials and a token exists, either from
     * updateUserToken or from a successful userLogin.
     */
    private fun hasInitCompleted(): Boolean {
        return appId.isNotEmpty()
                && appSecret.isNotEmpty()
                && !TextUtils.isEmpty(Business.getInstance().token)
    }

    /**
     * 更新用户token
     */
    @ReactMethod
    fun updateUserToken(userToken: String) {
        // The token is stored without any check; an empty string keeps hasInitCompleted false.
        Business.getInstance().token = userToken
    }

    /**
     * 乐橙初始化函数
     */
    @ReactMethod
    fun initLechange(appId: String, appSecret: String) {
        this.appId = appId
        this.appSecret = appSecret
        // Must run before userLogin or any fetch call, since those check the fields set here.
        Business.getInstance().init(appId, appSecret, appUrl)
    }

    /**
     * 手机号登录
     * */
    @ReactMethod
    fun userLogin(phoneNumber: String, promise: Promise) {
        // Only the credentials are checked here, not the token, because a successful login is what
        // supplies the token.
        if (appId.isNotEmpty() && appSecret.isNotEmpty()) {
            Business.getInstance()
                .userlogin(phoneNumber, object : Handler() {
                    override fun handleMessage(msg: Message) {
                        when (msg.what) {
                            0 -> {
                                // Storing the returned token lets later fetch calls pass
                                // hasInitCompleted without a separate updateUserToken.
                                Business.getInstance().token = msg.obj as String
                                promise.resolve(msg.obj)
                            }
                            else -> {
                                // On failure the what code and message are packed into a map, and
                                // the map's string form becomes the rejection.
                                val map = Arguments.createMap()
                                map.putInt("code", msg.what)
                                map.putString("message", msg.obj as String)
                                promise.reject(map.toString())
                            }
                        }
                    }
                })
        } else {
            promise.reject(
                (-1).toString(),
                "Lechange has not inited: appId = $appId, appSecret = $appSecret",
                null
            )
        }
    }

    /**
     * 获取当前用户某个设备列表
     */
    @ReactMethod
    fun fetchBindDeviceList(promise: Promise) {
        if (hasInitCompleted()) {
            Business.getInstance().getBindDeviceList(object : Handler() {
                override fun handleMessage(msg: Message) {
                    // The obj string is passed to JS as is in both outcomes; on what 0 it
                    // resolves, and JS is left to parse it.
                    val result = msg.obj as String
                    when (msg.what) {
                        0 -> {
                            promise.resolve(result)
                        }
                        else -> {
                            promise.reject(result)
                        }
                    }
                }
            })
        } else {
            promise.reject(
                (-1).toString(),
                "Lechange has not inited: appId = $appId, appSecret = $appSecret, userToken = ${Business.getInstance().token}",
                null
            )
        }
    }

    /**
     * 获取分享设备列表
     */
    @ReactMethod
    fun fetchSharedDeviceList(promise: Promise) {
        if (hasInitCompleted()) {
            Business.getInstance().getSharedDeviceList(object : Handler() {
                override fun handleMessage(msg: Message) {
                    val result = msg.obj as String
                    when (msg.what) {
                        0 -> {
                            promise.resolve(result)
                        }
                        else -> {
                            promise.reject(result)
                        }
                    }
                }
            })
        } else {
            promise.reject(
                (-1).toString(),
                "Lechange has not inited: appId = $appId, appSecret = $appSecret, userToken = ${Business.getInstance().token}",
                null
            )
        }
    }

    /**
     * 获取被授权设备
     */
    @ReactMethod
    fun fetchBeAuthDeviceList(promise: Promise) {
        if (hasInitCompleted()) {
            Business.getInstance().getBeAuthDeviceList(object : Handler() {
                override fun handleMessage(msg: Message) {
                    val result = msg.obj as String
                    when (msg.what) {
                        0 -> {
                            promise.resolve(result)
                        }
                        else -> {
                            promise.reject(result)
                        }
                    }
                }
            })
        } else {
            promise.reject(
                (-1).toString(),
                "Lechange has not inited: appId = $appId, appSecret = $appSecret, userToken = ${Business.getInstance().token}",
                null
            )
        }
    }

    /**
     * 绑定设备
     */
    @ReactMethod
    fun nav2BindDevice() {
        val intent = Intent(currentActivity, DeviceAddActivity::class.java)
        // The outcome is not returned here; it arrives later in onActivityResult under
        // REQUEST_CODE_ADD_DEVICE. The !! throws if no activity is in the foreground.
        currentActivity!!.startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE)
    }

    /**
     * 跳转到设备控制界面
     */
    @ReactMethod
    fun nav2ControlDevice(channelJson: String) {
        // Only the uuid of the parsed channel is used; if parsing yields null, a toast is shown
        // and nothing is opened.
        val channelInfo = Gson().fromJson(channelJson, ChannelInfo::class.java)
        if (channelInfo != null) {
            val intent = Intent(currentActivity, MediaPlayActivity::class.java)
            intent.putExtra("UUID", channelInfo.uuid)
            intent.putExtra("TYPE", 1)
            // This passes the string resource id, an Int, not the resolved text.
            intent.putExtra("MEDIA_TITLE", R.string.live_play_name)
            currentActivity?.startActivity(intent)
        } else {
            Toast.makeText(currentActivity, "没有找到对应的设备信息", Toast.LENGTH_SHORT).show()
        }
    }

    @ReactMethod
    fun popTopView() {
        // Closes whichever activity is on top, which may be the React host itself.
        currentActivity?.finish()
    }

    override fun getName(): String {
        // The key JS uses to reach this module through NativeModules.
        return "RNLechange"
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only an OK result from the add-device request emits the event, with an empty payload.
        // Cancelled results and other request codes are ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_ADD_DEVICE) {
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(EVENT_DEVICE_HAVE_ADD, "")
        }
    }

    /**
     * Left empty; new intents are not used by this module.
     */
    override fun onNewIntent(intent: Intent?) {
    }
}
