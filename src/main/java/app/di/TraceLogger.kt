/*
 * Singleton callback that writes each message to the Android debug log under a fixed tag.
 */
package app.di

import android.util.Log

class TraceLogger private constructor() : Function1<String, Unit>{
    override fun invoke(message: String) {
        Log.d("TRACING_MIDDLEWARE", message)
    }
    companion object {
        @JvmStatic
        val instance = TraceLogger()
    }
}
