/*
 * Binds a device to the user from the serial and security code typed into the form. A tap on
 * device_add sends them through Business.bindDevice. On success the screen returns RESULT_OK and
 * closes; otherwise it stays open and toasts the cloud's message or the error text.
 */
package com.velsato.lechange.manager

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.velsato.lechange.R
import com.velsato.lechange.business.Business

class DeviceAddActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_add)
        findViewById<View>(R.id.device_add)!!.setOnClickListener {
            // The Handler runs on the main looper because Business answers from its own thread,
            // and finish and Toast need the UI thread.
            Business.getInstance().bindDevice(text(R.id.device_serial), text(R.id.device_code), Handler(mainLooper) {
                if (it.what == 0) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this, it.obj as String, Toast.LENGTH_SHORT).show()
                }
                true
            })
        }
    }

    private fun text(id: Int) = findViewById<EditText>(id)!!.text.toString()
}
