package app.status

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.dao.CurrentProfileProvider

/**
 * Registered by TaborApplication2 with the client and the current profile it serves; nothing is
 * asked of it yet.
 */
class ProfileStatusRepository(
    private val taborClient: CoreTaborClient,
    private val currentProfileProvider: CurrentProfileProvider
)
