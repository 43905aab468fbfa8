/*
 * Decides whether the signed-in user should see ads and, if so, which network to use, reporting
 * the decision through Callback. resolve requires auth state 1 and a known gender, fetching the
 * profile first when the gender is Unknown. resolveStep2 then applies the gender and account-age
 * rules. It answers from a 15-minute cache in SharedPreferences or asks the server through
 * GetProfitsCommand. The collaborating services are obtained through ServiceDelegate.
 */
package ru.dalmenix.search2.presentation.ads

import android.content.Context
import org.joda.time.DateTime
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetProfitsCommand
import app.data.CurrentProfileProvider
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import app.common.ListScreenFragment
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class AdsUserAvailableResolver(
    private val context: Context
) {
    enum class Type {
        Yandex,
        Google
    }

    interface Callback {
        fun onAdAvailable(type: Type)
        fun onAdOff()
    }

    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val authRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profileRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val ownerProfileProvider: CurrentProfileProvider by ServiceDelegate(CurrentProfileProvider::class.java)

    fun resolve(callback: Callback) {
        // Any auth state other than 1 turns ads off without looking at the profile.
        if (authRepository.authState != 1) {
            callback.onAdOff()
            return
        }
        val ownerProfile = ownerProfileProvider.currentProfile
        // An Unknown gender on the current profile makes the code fetch the profile for
        // authRepository.userId. A fetch error turns ads off.
        if (ownerProfile.profileInfo.gender == Gender.Unknown) {
            profileRepository.fetchProfile(
                authRepository.userId,
                false,
                true,
                true,
                true,
                object : ProfilesRepository.ProfileCallback {
                    override fun onProfile(profileData: ProfileData) {
                        resolveStep2(profileData, callback)
                    }

                    override fun onError(error: TaborError) {
                        callback.onAdOff()
                    }
                }
            )
        } else {
            resolveStep2(ownerProfile, callback)
        }
    }

    /**
     * Ads are allowed only for non-female profiles registered at least 10 days before now. For
     * example, a regDate 12 days ago passes, while one 9 days ago leads to onAdOff.
     */
    private fun resolveStep2(
        ownerProfile: ProfileData,
        callback: Callback
    ) {
        // Реклама
        if (ownerProfile.profileInfo.gender != Gender.Female && ownerProfile.profileInfo.regDate <= DateTime.now()
                .minusDays(10)
        ) {
            // The cache is per profile, because the preferences name joins ListScreenFragment's
            // simple name with the profile id. A different profile therefore never reads this
            // profile's stored answer.
            val sp = context.getSharedPreferences(
                ListScreenFragment::class.java.simpleName + "_" + ownerProfile.id, Context.MODE_PRIVATE
            )

            // A stored requestTime later than 15 minutes ago is reused. For example, an answer
            // stored 10 minutes ago comes from the cache, while one stored 20 minutes ago triggers
            // a new server request.
            if (sp.contains("requestTime") && DateTime(sp.getLong("requestTime", 0)) > DateTime.now().minusMinutes(15)) {
                if (sp.getBoolean("hasProfit", true)) {
                    // profitType is written from Type.name, so valueOf maps it back to the same
                    // constant. The default value matters only when the key is absent.
                    val adType = sp.getString("profitType", "Yandex")!!
                    callback.onAdAvailable(Type.valueOf(adType))
                } else {
                    callback.onAdOff()
                }
            } else {
                val command = GetProfitsCommand()
                coreTaborClient.request(
                    this,
                    command,
                    CoreTaborClient.defaultCallback {
                        // The answer is saved with the current time before the callback runs, so
                        // resolves within the next 15 minutes skip the network.
                        sp.edit()
                            .putLong("requestTime", DateTime.now().millis)
                            .putBoolean("hasProfit", command.hasProfit)
                            .putString("profitType", command.adType.toType().name)
                            .apply()

                        if (command.hasProfit) {
                            callback.onAdAvailable(command.adType.toType())
                        } else {
                            callback.onAdOff()
                        }
                    }
                )
            }
        } else {
            callback.onAdOff()
        }
    }


    /**
     * The when has no else branch and must stay exhaustive, so adding an AdType constant requires
     * a branch here before this compiles.
     */
    private fun GetProfitsCommand.AdType.toType(): Type {
        return when (this) {
            GetProfitsCommand.AdType.YANDEX -> Type.Yandex
            GetProfitsCommand.AdType.GOOGLE -> Type.Google
        }
    }
}
