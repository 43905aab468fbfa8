package ru.dalmenix.search2.handlers

import android.content.Context
import app.delegates.awaitCommand
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.PostCurrentLanguageCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository

/**
 * Sends the app's language to the server for each signed-in session: at start when a session is
 * already open, and again after every login.
 */
class LanguageHandler(
    context: Context,
    private val coreTaborClient: CoreTaborClient,
    authorizationRepository: AuthorizationRepository
) {

    init {
        MainScope().launch {
            authorizationRepository.loggedInFlow.collect { loggedIn ->
                if (loggedIn) {
                    // A failed post is only logged; the next login sends the language again.
                    try {
                        coreTaborClient.awaitCommand(this@LanguageHandler, PostCurrentLanguageCommand())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
