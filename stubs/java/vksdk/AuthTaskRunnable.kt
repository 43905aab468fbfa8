/*
 * Stand-in for the VK SDK (com.vk.api.sdk), which no registry here serves, under the name the
 * decompiled code gives it (build/obfuscated-names.profile.txt). VK sign-in is a sign-in service
 * and is not rebuilt: its web sign-in answers "cancelled", and nothing here reaches a VK server.
 */
package vksdk

import vktasks.ApiTask

/** Runs the task the SDK starts after a sign-in. */
class AuthTaskRunnable(private val task: ApiTask) : Runnable {
    override fun run() = task.run()
}
