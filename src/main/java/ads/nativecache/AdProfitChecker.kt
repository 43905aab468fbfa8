/*
 * Decides whether the signed-in user should get ads from a paying network, and which network,
 * reporting the answer through a ProfitCallback. checkAdProfit is the entry point: it drops out
 * unless the registration step is 1, and refetches the profile first when the cached one has
 * Unknown gender. checkOwnerProfile then applies the eligibility rules and serves a recent answer
 * cached per profile in SharedPreferences. Otherwise it sends a GetProfitsCommand, whose success
 * callback onProfitRequested stores the result in that cache and reports it.
 */
package ads.nativecache

import android.content.Context
import android.content.SharedPreferences
import app.common.ListScreenFragment
import app.data.CurrentProfileProvider
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetProfitsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

class AdProfitChecker(private val context: Context) {

    interface ProfitCallback {
        fun onProfit(type: AdNetwork)
        fun onNoProfit()
    }

    enum class AdNetwork {
        Yandex, Google
    }

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val authRepository by ServiceDelegate(AuthorizationRepository::class.java)

    private val profileRepository by ServiceDelegate(ProfilesRepository::class.java)

    private val ownerProfileProvider by ServiceDelegate(CurrentProfileProvider::class.java)

    private fun checkOwnerProfile(ownerProfile: ProfileData, profitCallback: ProfitCallback) {
        val profileInfo = ownerProfile.profileInfo
        // Only non-female profiles registered at least 10 days ago are eligible.
        if (profileInfo.gender == Gender.Female || profileInfo.regDate > DateTime.now().minusDays(10)) {
            profitCallback.onNoProfit()
            return
        }
        // The file name joins the ListScreenFragment class name and the profile id, so each
        // profile keeps its own cached answer; mode 0 is Context.MODE_PRIVATE.
        val preferences =
            context.getSharedPreferences(ListScreenFragment::class.java.simpleName + "_" + ownerProfile.id, 0)
        // Reuse the stored answer while it is younger than 15 minutes.
        if (preferences.contains("requestTime") &&
            DateTime(preferences.getLong("requestTime", 0L)) > DateTime.now().minusMinutes(15)
        ) {
            // The defaults only apply if keys are missing, since onProfitRequested always writes
            // all three together.
            if (preferences.getBoolean("hasProfit", true)) {
                val name = preferences.getString("profitType", AdNetwork.Yandex.name)!!
                profitCallback.onProfit(AdNetwork.valueOf(name))
            } else {
                profitCallback.onNoProfit()
            }
            return
        }
        val command = GetProfitsCommand()
        // The answer arrives asynchronously, and the results are read back from the same command
        // instance once the default callback fires.
        coreTaborClient.request(
            this, command, CoreTaborClient.defaultCallback {
                onProfitRequested(preferences, command, profitCallback)
            }
        )
    }

    private fun onProfitRequested(
        preferences: SharedPreferences,
        command: GetProfitsCommand,
        profitCallback: ProfitCallback
    ) {
        // The time is stored as epoch millis so DateTime(long) can read it back: an answer saved
        // at 12:00 is reused for a check at 12:10 but refetched at 12:16.
        preferences.edit().putLong("requestTime", DateTime.now().millis)
            .putBoolean("hasProfit", command.hasProfit)
            .putString("profitType", command.adType.getAdNetwork().name)
            .apply()
        if (command.hasProfit) {
            profitCallback.onProfit(command.adType.getAdNetwork())
        } else {
            profitCallback.onNoProfit()
        }
    }

    private fun GetProfitsCommand.AdType.getAdNetwork(): AdNetwork {
        // This is an exhaustive when expression, so a new AdType constant will not compile until
        // it gets a branch here.
        return when (this) {
            GetProfitsCommand.AdType.YANDEX -> AdNetwork.Yandex
            GetProfitsCommand.AdType.GOOGLE -> AdNetwork.Google
        }
    }

    fun checkAdProfit(profitCallback: ProfitCallback) {
        // Any registration step other than 1 reports no profit without touching the network.
        if (authRepository.getRegistrationStep() != 1) {
            profitCallback.onNoProfit()
            return
        }
        val ownerProfile = ownerProfileProvider.currentProfile

        // Unknown gender cannot be judged by the eligibility rule, so a fresh profile is fetched;
        // if that fetch fails, the result is no profit.
        if (ownerProfile.profileInfo.gender == Gender.Unknown) {
            profileRepository.fetchProfile(
                authRepository.userId, false, true, true, true,
                object : ProfilesRepository.ProfileCallback {
                    override fun onProfile(profile: ProfileData) {
                        checkOwnerProfile(profile, profitCallback)
                    }

                    override fun onError(error: TaborError) {
                        profitCallback.onNoProfit()
                    }
                }
            )
        } else {
            checkOwnerProfile(ownerProfile, profitCallback)
        }
    }
}
