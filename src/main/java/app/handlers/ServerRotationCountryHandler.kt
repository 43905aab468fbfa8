/*
 * Keeps ServerRotationCountry's country in step with the logged-in owner's profile country and
 * saves each change. At construction it first applies the saved country, so a value is set before
 * any flow emits. Then it collects a flow on MainScope that saves and applies each new value.
 */
package app.handlers

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.ServerRotationCountry
import ru.dalmenix.search2.data.OwnerCountryData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.SharedDataService

internal class ServerRotationCountryHandler(
    authorization: AuthorizationRepository,
    profiles: ProfilesRepository,
    val sharedData: SharedDataService,
    val serverRotation: ServerRotationCountry,
) {
    init {
        val scope = MainScope()
        val countryData = sharedData.loadData(OwnerCountryData::class.java)
        // When no OwnerCountryData is stored, id 0 is passed to fromId.
        val country = Country.fromId(countryData?.countryId ?: 0)
        serverRotation.country = country

        scope.launch {
            // Follows the owner's profile country while authorized, Unknown otherwise
            val flow = authorization.loggedInFlow.flatMapLatest { isAuthorized ->
                if (!isAuthorized) flowOf(Country.Unknown)
                else {
                    // userId is read each time login turns true, and flatMapLatest cancels the old
                    // profile flow on every login change.
                    val profileId = authorization.userId
                    profiles.profileFlow(profileId)
                        .filter { it.id == profileId }
                        .map { it.profileInfo.country }
                        .filter { it != Country.Unknown }
                }
            }.distinctUntilChanged()

            // distinctUntilChanged means a repeated country is neither saved again nor reapplied.
            flow.collect(
                object : FlowCollector<Country> {
                    override suspend fun emit(value: Country) {
                        sharedData.saveData(OwnerCountryData::class.java, OwnerCountryData(value.toId()))
                        serverRotation.country = value
                    }
                }
            )
        }
    }
}
