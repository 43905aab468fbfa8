package ru.dalmenix.search2.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.links.TaborApplication2
import app.eventbus.EventBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StateRepository
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import sm.t_2
import reminders.ScheduledReminder

class RecommendationsHandler(
    private val context: TaborApplication2,
    private val dataService: SharedDataService,
    private val clock: AuthorizationRepository,
    private val stateRepository: StateRepository,
    private val profileRepository: ProfilesRepository,
    private val scheduler: EventBus,
    private val metricaRepository: MetricaRepository
) {
    /**
     * Coroutines launched here run on the main thread and are reused by Receiver, so work outlives
     * each onReceive call.
     */
    private val scope = MainScope()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    private val highActivityIntent: PendingIntent
    private val addPhotoIntent: PendingIntent

    init {
        val highActivityIntent = Intent(context, Receiver::class.java)
        highActivityIntent.action = "HIGH_ACTIVITY_ACTION"
        // Both use request code 0; their distinct actions keep the PendingIntents apart, and
        // FLAG_UPDATE_CURRENT refreshes an existing match.
        this.highActivityIntent =
            PendingIntent.getBroadcast(context, 0, highActivityIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val addPhotoIntent = Intent(context, Receiver::class.java)
        addPhotoIntent.action = "ADD_PHOTO_ACTION"
        this.addPhotoIntent = PendingIntent.getBroadcast(context, 0, addPhotoIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        scope.launch {
            loadInitialState()
        }

        clock.listeners.add(clockListener(this))
        stateRepository.listeners.add(stateListener(this))

        scope.launch {
            syncAlarms(true)
        }

        scope.launch { checkAvatarMissing() }
    }

    // Only checked in state 4; true when the current profile has no avatar.
    suspend fun isAvatarMissing(): Boolean {
        if (stateRepository.currentState() != 4) {
            return false
        }
        val profile = profileRepository.loadProfile(clock.currentProfileId())
        return !profile.profileInfo.avatar.isAvatar()
    }

    fun createContinueRegistrationIntent(id: Int, step: String?): PendingIntent {
        val continueRegistrationIntent = Intent(context, Receiver::class.java)
        continueRegistrationIntent.action = "CONTINUE_REGISTRATION_ACTION"
        if (step != null) {
            // Yields registration-reminder:<step>#<id>; without a step the intent has no data and
            // the receiver gets null for both values.
            continueRegistrationIntent.data = Uri.fromParts("registration-reminder", step, id.toString())
        }
        // The data Uri makes intents for different steps or ids distinct PendingIntents despite
        // request code 0.
        return PendingIntent.getBroadcast(context, 0, continueRegistrationIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun loadData(): Data {
        return dataService.loadData(Data::class.java) ?: Data()
    }

    fun saveData(data: Data) {
        dataService.saveData(Data::class.java, data)
    }

    /**
     * All fields have defaults, so Data() is the fallback when nothing is stored.
     */
    @GsonStored
    data class Data(
        val addPhotoCount: Int = 0,
        val continueRegistrationCount: Int = 0,
        val highActivityScheduled: Boolean = false,
        val continueRegistrationScheduled: Boolean = false,
        val addPhotoScheduled: Boolean = false,
        val highActivityTime: Long = 0,
        val continueRegistrationTime: Long = 0,
        val addPhotoTime: Long = 0,
        val continueRegistrationAttemptId: String? = null
    ) {
        internal fun scheduledReminder(activeId: String, alarmId: String, index: Int?): ScheduledReminder? {
            // A reminder comes back only for the active, still scheduled attempt whose stored
            // count equals index; any mismatch or a null index gives null.
            if (continueRegistrationScheduled && activeId == alarmId && continueRegistrationAttemptId == alarmId) {
                if (index != null && continueRegistrationCount == index) {
                    return t_2.L(continueRegistrationCount, ScheduledReminder.entries)
                }
            }
            return null
        }
    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "received broadcast")

            // The system creates this receiver, so the handler comes from ServiceLocator rather
            // than a constructor.
            val service: RecommendationsHandler = ServiceLocator.getService(RecommendationsHandler::class.java)

            val scope = service.scope

            val action = intent.action
            Log.d(TAG, "processAction $action")
            when (action) {
                // Alarms don't survive a reboot and a clock change shifts them, so both
                // reschedule.
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_TIME_CHANGED -> scope.launch {
                    handleReschedule(service)
                }

                "HIGH_ACTIVITY_ACTION" -> scope.launch {
                    handleHighActivity(service)
                }

                "ADD_PHOTO_ACTION" -> scope.launch {
                    handleAddPhoto(service)
                }

                "CONTINUE_REGISTRATION_ACTION" -> {
                    // Reads back the Uri parts set in createContinueRegistrationIntent; a missing
                    // or non-numeric fragment gives a null step.
                    val attemptId = intent.data?.schemeSpecificPart
                    val step = intent.data?.fragment?.toIntOrNull()

                    scope.launch {
                        handleContinueRegistration(service, attemptId, step)
                    }
                }
            }
        }
    }
}
