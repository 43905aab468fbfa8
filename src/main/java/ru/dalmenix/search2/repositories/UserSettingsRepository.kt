package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * The current user's settings over the client, the current profile and [SharedDataService]; the
 * application registers it at start and no caller reads a member of it yet.
 */
class UserSettingsRepository(
    private val taborClient: CoreTaborClient,
    private val currentProfileProvider: CurrentProfileProvider,
    private val sharedData: SharedDataService
)
