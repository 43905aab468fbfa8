/*
 * Stand-in for the VK SDK (com.vk.api.sdk), which no registry here serves, under the name the
 * decompiled code gives it (build/obfuscated-names.profile.txt). VK sign-in is a sign-in service
 * and is not rebuilt: its web sign-in answers "cancelled", and nothing here reaches a VK server.
 */
package com.vk.api.sdk.ui

import android.app.Activity
import android.os.Bundle

/** The SDK's web sign-in page: it answers "cancelled" at once, with no data. */
class VKWebViewAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
