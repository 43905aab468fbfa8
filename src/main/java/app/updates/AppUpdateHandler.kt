package app.updates

import android.content.Context
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * Registered by TaborApplication2 with the client and the profile and session repositories;
 * nothing is asked of it yet.
 */
class AppUpdateHandler(
    private val context: Context,
    private val taborClient: CoreTaborClient,
    private val profilesRepository: ProfilesRepository,
    private val authorizationRepository: AuthorizationRepository
)
