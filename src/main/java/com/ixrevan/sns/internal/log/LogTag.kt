package com.ixrevan.sns.internal.log

/**
 * Log tags, named after the class that logs.
 */
internal object LogTag {

    /**
     * The tag for obj's class: its name without the package, so that a nested class or a
     * companion keeps the names of the classes around it.
     */
    fun of(obj: Any): String = obj.javaClass.name.substringAfterLast('.')
}
