/*
 * Keeps the signed-in user's latest profile in memory and decides from its country and the current
 * app language whether certain features are offered. The init block starts a coroutine on the main
 * scope that follows the user id flow, switches to the profile flow of each new id, stores each
 * profile it receives and emits on featuresChangedFlow so listeners can query again. Until a
 * profile arrives, every check returns true.
 */
package ru.dalmenix.search2.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.links.LazyService

object LocalizationUtils {
    private var currentProfile: ProfileData? = null

    private val scope: CoroutineScope = MainScope()

    private val auth: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)
    private val profiles: ProfilesRepository by LazyService(ProfilesRepository::class.java)
    val featuresChangedFlow = MutableSharedFlow<Unit>()

    init {
        // Track the signed-in user's profile and notify listeners whenever it changes.
        scope.launch {
            // flatMapLatest cancels the previous user's profile flow when a new id arrives, so
            // only the newest user's profiles are stored.
            auth.userIdFlow.flatMapLatest { profiles.profileFlow(it) }.collect {
                currentProfile = it
                // The shared flow has no replay, so a listener that subscribes later does not
                // receive earlier signals and should read the checks directly.
                featuresChangedFlow.emit(Unit)
            }
        }
    }

    @JvmStatic
    fun hasFeature(): Boolean {
        // No profile yet means the feature is shown by default.
        val profile = currentProfile ?: return true
        val currentLanguage = LanguageInfo.currentLanguage
        // For example, a Romanian profile with English, or a German profile with Romanian, both
        // give false.
        return profile.profileInfo.country != Country.Romania && currentLanguage != LanguageInfo.Language.Romanian
    }

    @JvmStatic
    fun hasFeedsFeature(): Boolean {
        val profile = currentProfile ?: return true
        val currentLanguage = LanguageInfo.currentLanguage
        val country = profile.profileInfo.country
        // Each branch checks either the country or the language, so one match turns the feature
        // off; for example, a German profile with English selected gives false.
        return when {
            country == Country.Romania -> false
            currentLanguage == LanguageInfo.Language.Romanian -> false
            country == Country.UnitedStates -> false
            currentLanguage == LanguageInfo.Language.English -> false
            country == Country.Poland -> false
            currentLanguage == LanguageInfo.Language.Polish -> false
            else -> true
        }
    }

    /**
     * Uses the same country and language rules as hasFeedsFeature.
     */
    @JvmStatic
    fun hasTestsFeature(): Boolean {
        val profile = currentProfile ?: return true
        val currentLanguage = LanguageInfo.currentLanguage
        val country = profile.profileInfo.country
        return when {
            country == Country.Romania -> false
            currentLanguage == LanguageInfo.Language.Romanian -> false
            country == Country.UnitedStates -> false
            currentLanguage == LanguageInfo.Language.English -> false
            country == Country.Poland -> false
            currentLanguage == LanguageInfo.Language.Polish -> false
            else -> true
        }
    }
}
