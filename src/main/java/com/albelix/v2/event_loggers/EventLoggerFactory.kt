package com.albelix.v2.event_loggers

import com.albelix.module.Module

object EventLoggerFactory {
    /** The logger of a screen's events; they are sent when it is flushed. */
    @JvmStatic
    fun createLogger(module: Module?): EventLogger = BatchEventLogger(module)
}
