// Stand-in for the Capacitor Android runtime.
package com.getcapacitor.annotation

annotation class CapacitorPlugin(val name: String)
