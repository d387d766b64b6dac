/*
 * Prefixes each line with a level letter and the tag, as V/tag: or E/tag:; an error line and its
 * stack trace both go to standard error.
 */
package com.ixrevan.sns.internal.log

/**
 * The library's log. It writes plain lines, verbose ones to standard output and errors to
 * standard error, so that it works off a device as well as on one.
 */
internal object Log {

    fun v(tag: String, message: String) {
        println("V/$tag: $message")
    }

    /**
     * Writes the message, then the throwable's stack trace.
     */
    fun e(tag: String, message: String, throwable: Throwable) {
        System.err.println("E/$tag: $message")
        throwable.printStackTrace(System.err)
    }
}
