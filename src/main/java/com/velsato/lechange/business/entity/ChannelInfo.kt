/*
 * One channel of a device, as channels serialises it; uuid is deviceId$channelId.
 */
package com.velsato.lechange.business.entity

class ChannelInfo {
    var uuid: String? = null
    var deviceId: String? = null
    var channelId: String? = null
    var name: String? = null
}
