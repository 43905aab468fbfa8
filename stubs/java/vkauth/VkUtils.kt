/*
 * Stand-in for the VK SDK (com.vk.api.sdk), which no registry here serves, under the name the
 * decompiled code gives it (build/obfuscated-names.profile.txt). VK sign-in is a sign-in service
 * and is not rebuilt: its web sign-in answers "cancelled", and nothing here reaches a VK server.
 */
package vkauth

import android.content.Context
import android.content.SharedPreferences

object VkUtils {
    /** The app's VK id, the integer resource com_vk_sdk_AppId, as the SDK reads it; 0 when the app has none. */
    @JvmStatic
    fun getAppId(context: Context): Int {
        val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
        return if (id == 0) 0 else context.resources.getInteger(id)
    }

    /** Where the SDK keeps the token it got. */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("com.vk.api.sdk", Context.MODE_PRIVATE)
}
