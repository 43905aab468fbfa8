/*
 * Keeps per-user notification preferences (active time windows, on/off flags per notification type
 * and app state, and sound URIs) in one StoreData map keyed by the user id as a string, and
 * persists it through SharedDataService. On construction it follows the authorized user's profile,
 * and each time a profile with a new id arrives it records that id and reloads the store. When
 * that user has no entry yet, it writes defaults based on gender and age. Every getter and setter
 * works on the entry for lastUserId, and each setter saves the whole store at once.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import org.joda.time.LocalTime
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import kotlin.coroutines.CoroutineContext
import kotlin.ranges.ClosedRange

/**
 * Implements CoroutineScope by delegating to a MainScope, so the collection launched in init runs
 * on the main dispatcher for as long as that scope lives.
 */
class NotificationSettings(
    private val context: Context,
    private val authorizationRepository: AuthorizationRepository,
    private val profilesRepository: ProfilesRepository,
    private val sharedDataService: SharedDataService,
) : CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Replaced wholesale by loadSettings, so any map obtained from it earlier is no longer the
     * live one after a reload.
     */
    private var settingsStore = StoreData()
    /**
     * Stays -1 until the first profile arrives, so accessors used before then read and create the
     * entry under the key "-1".
     */
    private var lastUserId: Long = -1

    // Поля которые генерируются из сохраненных данных с учетом lastUserId
    private val timeRanges get() = settingsStore.settingsData
        .getOrPut(lastUserId.toString()) { SettingsData() }.applicationActiveTimeRangeHash
    /**
     * Like timeRanges, even a read creates and inserts an empty SettingsData. If that entry is
     * saved later, the init check counts it as existing settings, and defaults are not applied to
     * that user.
     */
    private val soundUris  get() = settingsStore.settingsData
        .getOrPut(lastUserId.toString()) { SettingsData() }.eventSoundUriHash
    private val notificationFlags  get() = settingsStore.settingsData
        .getOrPut(lastUserId.toString()) { SettingsData() }.isNotificationEnabledHash

    // Параметры для класса
    //----------------------------------

    enum class ApplicationState { Active, Inactive }
    /**
     * Entry names double as keys in the legacy JSON read by migrateLegacySettings, so renaming an
     * entry changes which legacy keys are read.
     */
    enum class NotificationType { Message, Guest, Sympathy, Event, System, Calls }

    data class StoreData(
        val settingsData: MutableMap<String, SettingsData> = mutableMapOf(),
    )

    /**
     * A flag is keyed by the pair of type and state, while a sound is keyed by type alone, so a
     * sound applies in both states.
     */
    data class SettingsData(
        val applicationActiveTimeRangeHash: MutableMap<ApplicationState, ClosedRange<LocalTime>> = mutableMapOf(),
        val isNotificationEnabledHash: MutableMap<Pair<NotificationType, ApplicationState>, Boolean> = mutableMapOf(),
        val eventSoundUriHash: MutableMap<NotificationType, Uri> = mutableMapOf(),
    )

    /**
     * Passes on only those profiles whose id differs from outer.lastUserId at the moment of
     * emission. Further emissions for the same user therefore do not reload settings or reapply
     * defaults.
     */
    private class FilteredProfileFlow(
        private val flow: Flow<ProfileData>,
        private val outer: NotificationSettings,
    ) : Flow<ProfileData> {
        override suspend fun collect(collector: FlowCollector<ProfileData>) {
            flow.collect(FilteredProfileCollector(collector, outer))
        }
    }

    private class FilteredProfileCollector(
        private val collector: FlowCollector<ProfileData>,
        private val outer: NotificationSettings,
    ) : FlowCollector<ProfileData> {
        override suspend fun emit(value: ProfileData) {
            if(value.id != outer.lastUserId) collector.emit(value)
        }
    }

    init {
        val profileFlow = FilteredProfileFlow(
            authorizationRepository.userIdFlow.flatMapLatest {
                profilesRepository.profileFlow(it)
            }, this
        )
        launch {
            // collectLatest cancels a block still in progress, for example during getProfile, when
            // a profile with a different id arrives.
            profileFlow.collectLatest { profile ->
                Log.d("NotificationsSettings", "User id has been changed to ${profile.id}")
                // Must be set before loadSettings and the defaults, because the getOrPut accessors
                // they use pick the entry by lastUserId.
                lastUserId = profile.id
                loadSettings() // Loading related data for user
                // Id 0 gets defaults every time it arrives, even when an entry for "0" is stored.
                if(profile.id == 0L ||
                    !settingsStore.settingsData.containsKey(profile.id.toString())) {
                    // If user has no settings
                    Log.d("NotificationsSettings", "No settings for user with id ${profile.id}")
                    // Load extended profile info if gender is none
                    var profileInfo = profile.profileInfo
                    // The extended profile is fetched only at registration step 1 with an unknown
                    // gender; in every other case the profile as emitted is used.
                    if(authorizationRepository.getRegistrationStep() == 1 && profileInfo.gender == Gender.Unknown) {
                        Log.d("NotificationsSettings", "User with id ${profile.id} has no gender")
                        try {
                            val res = profilesRepository.getProfile(profile.id, false, false, true, true)
                            profileInfo = res.profileInfo
                        } catch (e: Exception) {
                            // Cancellation must propagate so collectLatest can switch users. Any
                            // other failure keeps the original profileInfo, which leads to
                            // setUnauthorizedDefaults if the gender is still Unknown.
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                        }
                    }
                    val gender = profileInfo.gender
                    if(gender != Gender.Unknown) {
                        val Age = profileInfo.age
                        Log.d("NotificationsSettings", "Default settings will be set to user with id ${profile.id} $gender $Age age")
                        applyGenderDefaultsForUser(gender, Age)
                    } else {
                        Log.d("NotificationsSettings", "Default settings will be set to unauthorized user")
                        setUnauthorizedDefaults()
                    }
                }
            }
        }
    }

    /**
     * Copies the old byte-stored JSON into the current user's entry. "in_active" maps to Inactive
     * and "active" to Active, and each setter call saves along the way.
     */
    private fun migrateLegacySettings() {
        // Legacy Json structure
        // { in_active: { start_time: int (in milliseconds), stop_time: int, (in milliseconds)
        //   TYPE_NAME: bool, TYPE_NAME_sound: uri ... }
        // { active: {...} }

        val legacyData = SafeJsonObject(sharedDataService.loadBytes(NotificationSettings::class.java.name))
        val legacyMap = hashMapOf(
            false to legacyData.getJsonObject("in_active"),
            true to legacyData.getJsonObject("active")
        )
        // Converting data
        for(isActive in arrayOf(false, true)) {
            val legacyChunk = legacyMap[isActive]!!
            // Times are stored as milliseconds of day, so for example 3600000 becomes 01:00:00.
            val startTime = LocalTime.fromMillisOfDay(legacyChunk.getInteger("start_time").toLong())
            val stopTime = LocalTime.fromMillisOfDay(legacyChunk.getInteger("stop_time").toLong())
            // If the start is later than the stop, say 22:00..06:00, the range contains no time,
            // and isNotificationEnabledAt returns false for that state.
            setActiveTimeRange(startTime..stopTime, isActive)
            for(notifyType in NotificationType.entries) {
                if(legacyChunk.hasName(notifyType.name)) {
                    setNotificationEnabled(notifyType, legacyChunk.getBoolean(notifyType.name), isActive)
                }
                if(legacyChunk.hasName("${notifyType.name}_sound")) {
                    val legacySoundUri = legacyChunk.getString("${notifyType.name}_sound")
                    val soundUri = Uri.parse(legacySoundUri)
                    // Sounds are not kept per state, so a sound under "active" overwrites one read
                    // from "in_active", since the false key is processed first.
                    setSoundUri(notifyType, soundUri)
                }
            }
        }
    }

    /**
     * Starts with both ranges set to the full day, every flag off and the system notification
     * sound for every type, then enables types by gender. For a female aged 40, Message, Sympathy
     * and System are on in both states, while Guest and Event stay off while inactive until age
     * 45.
     */
    private fun applyGenderDefaultsForUser(gender: Gender, age: Int) {
        timeRanges[ApplicationState.Inactive] = (LocalTime(0, 0, 0)..LocalTime(23, 59, 59))
        timeRanges[ApplicationState.Active] = (LocalTime(0, 0, 0)..LocalTime(23, 59, 59))
        for(notifyType in NotificationType.entries) {
            notificationFlags[Pair(notifyType, ApplicationState.Inactive)] = false
            notificationFlags[Pair(notifyType, ApplicationState.Active)] = false
            soundUris[notifyType] = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
        // Any other gender keeps every type off except Calls, which is enabled below for all
        // users.
        when(gender) {
            Gender.Male -> {
                notificationFlags[Pair(NotificationType.Message, ApplicationState.Inactive)] = true
                notificationFlags[Pair(NotificationType.System, ApplicationState.Inactive)] = true
                notificationFlags[Pair(NotificationType.Sympathy, ApplicationState.Inactive)] = true
                notificationFlags[Pair(NotificationType.Guest, ApplicationState.Inactive)] = true
                notificationFlags[Pair(NotificationType.Event, ApplicationState.Inactive)] = true
            }
            Gender.Female -> {
                notificationFlags[Pair(NotificationType.Message, ApplicationState.Active)] = true
                notificationFlags[Pair(NotificationType.Sympathy, ApplicationState.Active)] = true
                notificationFlags[Pair(NotificationType.System, ApplicationState.Active)] = true
                notificationFlags[Pair(NotificationType.Message, ApplicationState.Inactive)] = true
                notificationFlags[Pair(NotificationType.System, ApplicationState.Inactive)] = true
                if(age >= 35)
                    notificationFlags[Pair(NotificationType.Sympathy, ApplicationState.Inactive)] = true
                if(age >= 45) {
                    notificationFlags[Pair(NotificationType.Guest, ApplicationState.Inactive)] = true
                    notificationFlags[Pair(NotificationType.Event, ApplicationState.Inactive)] = true
                }
            }
            else -> { /*Unknown*/}
        }
        // Must be applied by default
        notificationFlags[Pair(NotificationType.Calls, ApplicationState.Active)] = true
        notificationFlags[Pair(NotificationType.Calls, ApplicationState.Inactive)] = true
        // Default message notification sound
        soundUris[NotificationType.Message] = Uri
            .parse("android.resource://${context.packageName}/raw/income_message_global")
        // Saved once at the end rather than per change, because these writes go straight to the
        // maps instead of through the setters.
        saveSettings()
    }

    /**
     * Differs from the gender defaults in that only Message is enabled, in both states, and Calls
     * stays off.
     */
    private fun setUnauthorizedDefaults() {
        // timeRanges
        timeRanges[ApplicationState.Inactive] = (LocalTime(0, 0, 0)..LocalTime(23, 59, 59))
        timeRanges[ApplicationState.Active] = (LocalTime(0, 0, 0)..LocalTime(23, 59, 59))
        // notificationFlags & soundUris
        for(notifyType in NotificationType.entries) {
            notificationFlags[Pair(notifyType, ApplicationState.Inactive)] = false
            notificationFlags[Pair(notifyType, ApplicationState.Active)] = false
            soundUris[notifyType] = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
        //Only message notifications must be enabled
        notificationFlags[Pair(NotificationType.Message, ApplicationState.Inactive)] = true
        notificationFlags[Pair(NotificationType.Message, ApplicationState.Active)] = true
        // Default message notification sound
        soundUris[NotificationType.Message] = Uri
            .parse("android.resource://${context.packageName}/raw/income_message_global")
        saveSettings()
    }

    private fun toApplicationState(isActive: Boolean): ApplicationState =
        if(isActive) ApplicationState.Active else ApplicationState.Inactive

    // Public
    //----------------------------------

    fun getSoundUri(settingType: NotificationType): Uri =
        soundUris[settingType] ?:
        RingtoneManager.getDefaultUri(
            RingtoneManager.TYPE_NOTIFICATION)

    /**
     * Builds a new range from the stored bounds and falls back to the full day when none is
     * stored. Because the end is 23:59:59, a time of 23:59:59.500 falls outside it.
     */
    fun getActiveTimeRange(isApplicationActive: Boolean): ClosedRange<LocalTime> {
        val timeRange = timeRanges[toApplicationState(isApplicationActive)]
                ?: (LocalTime(0,0,0)..LocalTime(23,59,59))
        return timeRange.start..timeRange.endInclusive
    }

    /**
     * A flag that is missing counts as disabled.
     */
    fun isNotificationEnabled(settingType: NotificationType, isApplicationActive: Boolean) =
        notificationFlags[Pair(settingType, toApplicationState(isApplicationActive))] ?: false


    /**
     * defaultAllowed is passed as the application-active flag to both lookups, so true checks the
     * Active flag against the Active range.
     */
    fun isNotificationEnabledAt(settingType: NotificationType, defaultAllowed: Boolean, time: LocalTime) =
        isNotificationEnabled(settingType, defaultAllowed)
                && (time in getActiveTimeRange(defaultAllowed))

    /**
     * Stored StoreData always wins. Migration runs only when no StoreData exists and legacy bytes
     * do, and deleting the bytes afterwards keeps it from running again. If neither exists,
     * settingsStore keeps its current contents.
     */
    fun loadSettings() {
        if (sharedDataService.hasData(StoreData::class.java)) {
            settingsStore = sharedDataService.loadData(StoreData::class.java)
        } else {
            // Legacy settings migrating
            if (sharedDataService.hasBytes(NotificationSettings::class.java.name)) {
                migrateLegacySettings()
                // Cleanup
                sharedDataService.clearBytes(NotificationSettings::class.java.name)
                saveSettings()
            }
        }
    }

    fun setNotificationEnabled(
        settingType: NotificationType,
        value: Boolean,
        isApplicationActive: Boolean,
    ){
        // The state is derived from the boolean: true writes the Active flag, false the Inactive
        // one.
        notificationFlags[Pair(settingType, toApplicationState(isApplicationActive))] = value
        saveSettings()
    }

    fun setSoundUri(settingType: NotificationType, uri: Uri) {
        soundUris[settingType] = uri
        saveSettings()
    }

    fun setActiveTimeRange(timeRange: ClosedRange<LocalTime>, isApplicationActive: Boolean) {
        timeRanges[toApplicationState(isApplicationActive)] = timeRange
        saveSettings()
    }

    /**
     * Writes the entries of all users at once under the StoreData class key.
     */
    fun saveSettings() {
        sharedDataService.saveData(StoreData::class.java, settingsStore)
    }
}
