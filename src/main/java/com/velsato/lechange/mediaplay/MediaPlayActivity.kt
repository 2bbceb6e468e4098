package com.velsato.lechange.mediaplay

import android.app.Activity

class MediaPlayActivity : Activity()
