/*
 * Stand-in for the VK SDK (com.vk.api.sdk), which no registry here serves, under the name the
 * decompiled code gives it (build/obfuscated-names.profile.txt). VK sign-in is a sign-in service
 * and is not rebuilt: its web sign-in answers "cancelled", and nothing here reaches a VK server.
 */
package vksdk

import android.content.Context

/** The SDK's configuration, set when the app initializes the SDK (this app never does). */
object SdkHolder {
    class Config(val context: Context)

    lateinit var config: Config
    val apiManager = ApiManager()

    @JvmStatic
    fun isInitialized(): Boolean = this::config.isInitialized
}
