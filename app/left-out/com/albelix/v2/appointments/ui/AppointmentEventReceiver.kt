// Parts of src/main/java/com/albelix/v2/appointments/ui/AppointmentEventReceiver.kt left out of the build: roles 1 and 2,
// Play services' package-change receiver (a.d_2 callback) and Firebase Messaging's connectivity receiver (td.u_2 task,
// FirebaseMessaging.b), library internals with no public API that the app never constructs. Kept verbatim; not compiled.
package com.albelix.v2.appointments.ui

// imports that only these members used
import android.content.IntentFilter
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

    /**
     * Registers only when source already holds the task. Otherwise nothing happens.
     */
    fun registerConnectivityReceiver() {
        Log.isLoggable("FirebaseMessaging", 3)
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (source as td.u_2?)?.let { task ->
            val context: Context = task.e.b
            // Kept so the connectivity branch can unregister from the same context.
            destination = context
            context.registerReceiver(this, filter)
        }
    }

    @Synchronized
    fun unregister() {
        (source as Context?)?.unregisterReceiver(this)
        // Clearing source makes a repeated call do nothing.
        source = null
    }

            1 -> {
                val data = intent!!.data
                // Other package changes are ignored.
                if ("com.google.android.gms" == data?.schemeSpecificPart) {
                    val callback = destination as a.d_2
                    callback.o()
                    unregister()
                }
            }
            else -> {
                val task = source as td.u_2?
                if (task != null && task.a()) {
                    Log.isLoggable("FirebaseMessaging", 3)
                    FirebaseMessaging.b(source as td.u_2, 0L)
                    (destination as Context?)?.unregisterReceiver(this)
                    source = null
                }
            }
    constructor() : this(2, null, null)
    constructor(callback: a.d_2) : this(1, null, callback)
