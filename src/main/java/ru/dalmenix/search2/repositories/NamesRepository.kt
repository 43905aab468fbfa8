/*
 * Checks names against a bundled list and asks the server for a name's gender, either by
 * suspending or through a callback.
 */
package ru.dalmenix.search2.repositories

import android.content.Context
import app.delegates.awaitCommand
import resources.R
import java.util.Locale
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.UserNameToGenderCommand
import ru.dalmenix.search2.data.enums.Gender

class NamesRepository(
    context: Context,
    private val client: CoreTaborClient
) {
    interface GenderCallback {
        fun onGenderDetected(gender: Gender)
    }

    private val nameList: Array<String> by lazy {
        context.resources.getStringArray(R.array.namelist)
    }

    fun isNameAllowed(name: String): Boolean {
        // The name is lowercased with the root locale before lookup, so only list entries already
        // stored in lowercase can match. A result of true means the name is not on the list.
        return name.lowercase(Locale.ROOT) !in nameList
    }

    suspend fun detectGender(name: String): Gender {
        val command = UserNameToGenderCommand(name)
        val result = client.awaitCommand(this, command)
        return result.gender
    }

    fun detectGenderAsync(name: String, callback: GenderCallback) {
        val command = UserNameToGenderCommand(name)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onGenderDetected(command.gender)
            }

            override fun onFailure(error: TaborError) {
                // Any error is turned into Gender.Unknown, so the callback runs on both paths and
                // never sees the error.
                callback.onGenderDetected(Gender.Unknown)
            }
        })
    }
}
