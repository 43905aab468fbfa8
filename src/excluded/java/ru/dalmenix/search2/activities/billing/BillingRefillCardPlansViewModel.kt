/*
 * Loads refill plans with a single command through the shared client. It publishes a loading flag,
 * the resulting plans and any request error as live data. It also reports whether the current
 * user's cached profile has Russia as its country.
 */
package ru.dalmenix.search2.activities.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetQuasaViaCommand
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class BillingRefillCardPlansViewModel : ViewModel() {
    private val coreTaborClient by ServiceDelegate<CoreTaborClient>()
    private val authorizationRepository by ServiceDelegate<AuthorizationRepository>()
    private val profilesRepository by ServiceDelegate<ProfilesRepository>()

    val fetchPlanLive = MutableLiveData<Boolean>()
    val planLive = MutableLiveData<List<PlanData>>()
    val errorEvent = LiveEvent<TaborError>()

    /**
     * Reads the current LiveData value synchronously. If no profile is loaded yet, or the profile
     * has no info or no country, the result is false.
     */
    fun isRussia(): Boolean {
        return (profilesRepository.getProfileLive(authorizationRepository.curId).value as ProfileData?)
            ?.profileInfo?.country == Country.Russia
    }

    fun fetchPlan() {
        // Set before the request so observers can show progress; both callbacks reset it to false.
        fetchPlanLive.value = true
        val command = GetQuasaViaCommand()
        coreTaborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                fetchPlanLive.value = false
                // The plans are read from the command object once the request has completed.
                planLive.value = command.plans
            }

            override fun onFailure(error: TaborError) {
                fetchPlanLive.value = false
                errorEvent.call(error)
            }
        })
    }
}
