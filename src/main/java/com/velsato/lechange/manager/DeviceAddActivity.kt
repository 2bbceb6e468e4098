package com.velsato.lechange.manager

import android.app.Activity

class DeviceAddActivity : Activity()
