/*
 * Plays one channel live. The UUID extra, deviceId$channelId, goes through Business.getLiveStream,
 * and on success the HLS URL feeds a full-screen VideoView. A refusal or error shows its text as a
 * toast, and nothing plays.
 */
package com.velsato.lechange.mediaplay

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import android.widget.VideoView
import com.velsato.lechange.R
import com.velsato.lechange.business.Business

class MediaPlayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        // MEDIA_TITLE holds a string resource id; live_play_name is used when the extra is
        // missing.
        setTitle(intent.getIntExtra("MEDIA_TITLE", R.string.live_play_name))
        Business.getInstance().getLiveStream(intent.getStringExtra("UUID")!!, Handler(mainLooper) {
            if (it.what == 0) {
                video.setVideoURI(Uri.parse(it.obj as String))
                video.start()
            } else {
                Toast.makeText(this, it.obj as String, Toast.LENGTH_SHORT).show()
            }
            true
        })
    }
}
