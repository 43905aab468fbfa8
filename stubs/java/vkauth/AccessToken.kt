/*
 * Stand-in for the VK SDK (com.vk.api.sdk), which no registry here serves, under the name the
 * decompiled code gives it (build/obfuscated-names.profile.txt). VK sign-in is a sign-in service
 * and is not rebuilt: its web sign-in answers "cancelled", and nothing here reaches a VK server.
 */
package vkauth

/** A VK access token read from the sign-in's answer (its keys as VK's OAuth answer names them). */
class AccessToken(params: Map<String, String?>) {
    val accessToken: String = params["access_token"] ?: ""
    val secret: String? = params["secret"]
    val httpsRequired: Boolean = params["https_required"] == "1"
    val created: Long = params["created"]?.toLongOrNull() ?: System.currentTimeMillis()
    val expiresIn: Int = params["expires_in"]?.toIntOrNull() ?: 0
    val userId: Int? = params["user_id"]?.toIntOrNull()
    val email: String? = params["email"]
    val phone: String? = params["phone"]
    val phoneAccessKey: String? = params["phone_access_key"]
}
