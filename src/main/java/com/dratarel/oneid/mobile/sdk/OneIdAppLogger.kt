/*
 * Every overload ends in log(tag, message, level), which writes to logcat and then appends "tag:
 * message" to the shared bounded holder. The throwable overloads add the stack trace and log at
 * ERROR.
 */
package com.dratarel.oneid.mobile.sdk

import android.util.Log
import java.util.LinkedList

/**
 * Logs to logcat and keeps the latest entries in memory for the development settings screen.
 */
object OneIdAppLogger {
    private const val TAG = "OneID"
    private const val MAX_ENTRIES = 200

    class AppLogHolder {
        val data = LinkedList<String>()

        /**
         * Synchronized so that concurrent callers cannot interleave the append and the trim.
         */
        @Synchronized
        fun add(entry: String) {
            data.add(entry)
            // When 200 entries are held, adding a 201st drops the oldest, so at most 200 remain.
            if (data.size > MAX_ENTRIES) {
                data.removeFirst()
            }
        }
    }

    val appLogHolder = AppLogHolder()

    fun log(tag: String, message: String, level: Int) {
        Log.println(level, tag, message)
        appLogHolder.add("$tag: $message")
    }

    fun log(tag: String, message: String) = log(tag, message, Log.DEBUG)

    fun log(message: String, level: Int) = log(TAG, message, level)

    fun log(tag: String, throwable: Throwable, message: String) =
        log(tag, message + "\n" + Log.getStackTraceString(throwable), Log.ERROR)

    fun log(throwable: Throwable, message: String) = log(TAG, throwable, message)

    fun log(throwable: Throwable) = log(TAG, throwable, throwable.toString())
}
