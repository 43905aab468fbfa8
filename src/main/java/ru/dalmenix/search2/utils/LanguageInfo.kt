/*
 * Tracks which supported language the app uses and turns it into backend identifiers.
 * currentLanguage starts as Russian and is recomputed from the device locale by updateLanguage,
 * which the init block runs whenever the count of resumed activities falls to zero.
 * languageToApiName, rulesId and getPhotoRulesId all read currentLanguage: the first maps it to a
 * backend code, and the other two choose a map by app variant and store flavor and look the
 * language up there.
 */
package ru.dalmenix.search2.utils

import androidx.compose.runtime.internal.StabilityInferred
import app.delegates.StoreFlavor
import app.delegates.VariantSelector
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import resources.AppIntegrations
import ru.dalmenix.search2.utils.utils.ServiceLocator
import java.util.Locale

@StabilityInferred(parameters = 0)
object LanguageInfo {

    @JvmStatic
    val availableLanguages = listOf(
        Language.Russian,
        Language.Romanian,
        Language.English,
        Language.Ukrainian,
        Language.Polish
    )

    @JvmStatic
    val defaultLanguage = availableLanguages.first()

    /**
     * Only updateLanguage writes this, so it stays Russian until that first runs.
     */
    @JvmStatic
    var currentLanguage = Language.Russian
        private set

    /** Maps the ISO3 language code of the device locale to a language */
    private val iso3ToLanguageMap = mapOf(
        "rus" to Language.Russian,
        "kaz" to Language.Kazakh,
        "pol" to Language.Polish,
        "ron" to Language.Romanian,
        "ukr" to Language.Ukrainian,
        "eng" to Language.English
    )

    /**
     * Kazakh is not in availableLanguages, so it is never chosen as currentLanguage, although
     * every rules map still lists it.
     */
    enum class Language {
        Russian,
        Kazakh,
        Polish,
        Romanian,
        Ukrainian,
        English
    }

    /** This is a backend implementation, not user-friendly */
    private val languageToApiNameMap = mapOf(
        Language.Russian to "rus",
        Language.Kazakh to "kzh",
        Language.Polish to "pol",
        Language.Romanian to "rom",
        Language.Ukrainian to "ukr",
        Language.English to "eng"
    )

    /** Rules page ids per app variant, store and language */
    private val taborGoogleRulesIdMap = mapOf(
        Language.Russian to 355,
        Language.Ukrainian to 1225,
        Language.English to 1409,
        Language.Romanian to 1007,
        Language.Polish to 1328,
        Language.Kazakh to 1422
    )

    private val mintGoogleRulesIdMap = mapOf(
        Language.Russian to 709,
        Language.Ukrainian to 1278,
        Language.English to 1411,
        Language.Romanian to 1416,
        Language.Polish to 1419,
        Language.Kazakh to 1426
    )

    private val taborHuaweiRulesIdMap = mapOf(
        Language.Russian to 624,
        Language.Ukrainian to 1405,
        Language.English to 1413,
        Language.Romanian to 1113,
        Language.Polish to 1418,
        Language.Kazakh to 1424
    )

    private val mintHuaweiRulesIdMap = mapOf(
        Language.Russian to 794,
        Language.Ukrainian to 1407,
        Language.English to 1415,
        Language.Romanian to 1417,
        Language.Polish to 1420,
        Language.Kazakh to 1428
    )

    private val taborPhotoRulesIdMap = mapOf(
        Language.Russian to 460,
        Language.Ukrainian to 1243,
        Language.English to 1469,
        Language.Romanian to 1025,
        Language.Polish to 1346,
        Language.Kazakh to 1663
    )
    private val mintPhotoRulesIdMap = mapOf(
        Language.Russian to 772,
        Language.Ukrainian to 1296,
        Language.English to 1564,
        Language.Romanian to 1665,
        Language.Polish to 1666,
        Language.Kazakh to 1664
    )

    /**
     * Backend codes differ from the ISO3 keys for Kazakh and Romanian, so the two maps are kept
     * separate; a missing entry yields rus.
     */
    @JvmStatic
    fun languageToApiName(language: Language) = languageToApiNameMap[language] ?: "rus"

    /**
     * Each map lists all six languages, so the lookup is decided by currentLanguage; Russian and
     * then 0 are the fallbacks.
     */
    val rulesId: Int get() {
        return when (VariantSelector.getVariant()) {
            VariantSelector.Variant.Tabor -> when (AppIntegrations.analyticsProvider) {
                StoreFlavor.GOOGLE -> taborGoogleRulesIdMap[currentLanguage] ?: taborGoogleRulesIdMap[Language.Russian] ?: 0
                StoreFlavor.HUAWEI -> taborHuaweiRulesIdMap[currentLanguage] ?: taborHuaweiRulesIdMap[Language.Russian] ?: 0
            }
            VariantSelector.Variant.Mint -> when (AppIntegrations.analyticsProvider) {
                StoreFlavor.GOOGLE -> mintGoogleRulesIdMap[currentLanguage] ?: mintGoogleRulesIdMap[Language.Russian] ?: 0
                StoreFlavor.HUAWEI -> mintHuaweiRulesIdMap[currentLanguage] ?: mintHuaweiRulesIdMap[Language.Russian] ?: 0
            }
        }
    }

    /**
     * Unlike rulesId, the store flavor does not change the result: both branches of each variant
     * read the same photo map.
     */
    fun getPhotoRulesId(): Int {
        return when (VariantSelector.getVariant()) {
            VariantSelector.Variant.Tabor -> when (AppIntegrations.analyticsProvider) {
                StoreFlavor.GOOGLE -> taborPhotoRulesIdMap[currentLanguage] ?: taborPhotoRulesIdMap[Language.Russian] ?: 0
                StoreFlavor.HUAWEI -> taborPhotoRulesIdMap[currentLanguage] ?: taborPhotoRulesIdMap[Language.Russian] ?: 0
            }
            VariantSelector.Variant.Mint -> when (AppIntegrations.analyticsProvider) {
                StoreFlavor.GOOGLE -> mintPhotoRulesIdMap[currentLanguage] ?: mintPhotoRulesIdMap[Language.Russian] ?: 0
                StoreFlavor.HUAWEI -> mintPhotoRulesIdMap[currentLanguage] ?: mintPhotoRulesIdMap[Language.Russian] ?: 0
            }
        }
    }

    fun updateLanguage() {
        // isO3Language can throw MissingResourceException when the locale has no three-letter
        // code, so any exception falls back to defaultLanguage.
        val countryLanguage = try {
            iso3ToLanguageMap[Locale.getDefault().isO3Language] ?: defaultLanguage
        } catch (e: Exception) {
            defaultLanguage
        }

        // For a locale of kk, the lookup yields Kazakh through kaz, but Kazakh is absent from
        // availableLanguages, so Russian is chosen; an unmapped code such as deu reaches Russian
        // through the earlier fallback.
        currentLanguage = if (availableLanguages.contains(countryLanguage)) {
            countryLanguage
        } else {
            defaultLanguage
        }
    }

    /**
     * Runs after every property initializer, so the maps exist even if observeForever immediately
     * delivers a value it already holds. A resumed count of zero means no activity is in the
     * foreground, so the language refreshes while nothing is shown; the observer is never removed.
     */
    init {
        val tracker = ServiceLocator.getService(ActivityCountersRepository::class.java)

        tracker.resumedLiveCount.observeForever {
            if (tracker.getResumedCount() == 0) {
                updateLanguage()
            }
        }
    }
}
