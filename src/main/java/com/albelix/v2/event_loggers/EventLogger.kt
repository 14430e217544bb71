package com.albelix.v2.event_loggers

/** Takes analytics events: a name with its header and body fields. */
interface EventLogger {
    fun log(name: String, headers: Map<String, Any?>, body: Map<String, Any?>, critical: Boolean)
}
