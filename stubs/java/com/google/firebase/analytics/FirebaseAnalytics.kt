/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry
 * here serves. There is no analytics server: events go to the log only.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name ${params?.keySet()?.joinToString() ?: ""}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
