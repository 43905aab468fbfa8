/*
 * Stand-in for the VK SDK (com.vk.api.sdk), which no registry here serves, under the name the
 * decompiled code gives it (build/obfuscated-names.profile.txt). VK sign-in is a sign-in service
 * and is not rebuilt: its web sign-in answers "cancelled", and nothing here reaches a VK server.
 */
package vkapi

/** The access token and secret that the SDK's API calls sign with. */
class ApiState {
    var accessToken: String = ""
    var secret: String? = null
}
