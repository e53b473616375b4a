// Stand-in for the Capacitor Android runtime: only what this app calls.
package com.getcapacitor

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.getcapacitor.annotation.CapacitorPlugin

annotation class PluginMethod

open class Plugin {
    lateinit var bridge: Bridge
    open fun load() {}
    open fun handleOnDestroy() {}
}

class PluginCall {
    var resolved = false
    var error: String? = null
    /**
     * In this stub, resolve and reject only record state on the call, whereas in Capacitor they
     * send the result or error back to the web view.
     */
    fun resolve() { resolved = true }
    fun reject(message: String) { error = message }
}

class Bridge(val context: Context, val plugins: Map<String, Plugin>)

open class BridgeActivity : Activity() {
    private val pluginClasses = mutableListOf<Class<out Plugin>>()
    lateinit var bridge: Bridge

    fun registerPlugin(pluginClass: Class<out Plugin>) { pluginClasses.add(pluginClass) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bridge = Bridge(this, pluginClasses.associate {
            it.getAnnotation(CapacitorPlugin::class.java).name to it.getDeclaredConstructor().newInstance()
        })
        bridge.plugins.values.forEach { it.bridge = bridge; it.load() }
    }

    override fun onDestroy() {
        bridge.plugins.values.forEach { it.handleOnDestroy() }
        super.onDestroy()
    }
}
