/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging),
 * which no registry here serves: a push as its intent extras hold it, the sender's data keys
 * apart from the transport's own.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(@JvmField val bundle: Bundle) {
    /** The sender's key-value data: every string extra but the transport's own keys. */
    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in TRANSPORT_KEYS }
            .mapNotNull { key -> (bundle.get(key) as? String)?.let { key to it } }
            .toMap()

    override fun toString(): String = "RemoteMessage(${bundle.getString("google.message_id") ?: bundle.getString("message_id")})"

    private companion object {
        val TRANSPORT_KEYS = setOf("from", "message_type", "collapse_key")
    }
}
