/*
 * Hosts the Capacitor bridge with the NotificationChime plugin registered.
 */
package com.garvetec.touch

import android.os.Bundle

import com.getcapacitor.BridgeActivity

class MainActivity : BridgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which builds the bridge.
        registerPlugin(NotificationChimePlugin::class.java)
        super.onCreate(savedInstanceState)
    }
}
