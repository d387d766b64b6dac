/*
 * Passes an error and its throwable straight on to the Log it is given.
 */
package com.ixrevan.sns.internal.log

/**
 * Logging calls shared across the library.
 */
internal object Logs {

    /**
     * Logs message with throwable at error level through log.
     */
    fun error(log: Log, tag: String, message: String, throwable: Throwable) {
        log.e(tag, message, throwable)
    }
}
