package com.albelix.v2.event_loggers

import com.albelix.module.Module

/**
 * Keeps logged events until flush, which sends each through the app's analytics
 * (com.albelix.utils.EventBuilder) with the module it was made for.
 */
class BatchEventLogger(private val module: Module?) : EventLogger {
    private val pending = ArrayList<Triple<String, Map<String, Any?>, Boolean>>()

    @Synchronized
    override fun log(name: String, headers: Map<String, Any?>, body: Map<String, Any?>, critical: Boolean) {
        pending.add(Triple(name, headers + body, critical))
    }

    @Synchronized
    fun flush() {
        for ((name, fields, critical) in pending) {
            val event = com.albelix.utils.EventBuilder()
            event.module = module
            event.critical = critical
            event.put(name, "eventType")
            fields.forEach { (key, value) -> event.put(value, key) }
            event.build().send()
        }
        pending.clear()
    }
}
