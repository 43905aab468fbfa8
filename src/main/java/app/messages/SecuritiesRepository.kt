/*
 * Holds a CoreTaborClient, a SharedDataHolder and an AuthorizationRepository as private
 * constructor properties, with no body or behavior of its own.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.data.SharedDataHolder
import ru.dalmenix.search2.client.CoreTaborClient

public class SecuritiesRepository(
    private val taborClient: CoreTaborClient,
    private val userSecuritiesDao: SharedDataHolder,
    private val authRepo: AuthorizationRepository
)
