package com.velsato.lechange.business.entity

class ChannelInfo {
    /** deviceId$channelId: all that is needed to find the channel again. */
    var uuid: String? = null
    var deviceId: String? = null
    var channelId: String? = null
    var name: String? = null
}
