package ru.dalmenix.search2.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.events.ScheduledReminder
import app.links.TaborApplication2
import app.services.getTag
import app.eventbus.EventBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository as StateRepository
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import signaling.events.EmptyEvent
import signaling.events.MarkerEvent
import signaling.events.TypeEvent

// The high-activity reminder comes a day after it is set, while a profile is signed in.
private const val HIGH_ACTIVITY_DELAY = 24 * 60 * 60 * 1000L

// Each add-photo reminder comes an hour after it is set.
private const val ADD_PHOTO_DELAY = 60 * 60 * 1000L

// The continue-registration reminders come 15 minutes, 60 minutes and 24 hours after each is set,
// as their names (RegPush15m, RegPush60m, RegPush24h) say.
private const val CONTINUE_REGISTRATION_15M_DELAY = 15 * 60 * 1000L
private const val CONTINUE_REGISTRATION_60M_DELAY = 60 * 60 * 1000L
private const val CONTINUE_REGISTRATION_24H_DELAY = 24 * 60 * 60 * 1000L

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

    /**
     * Whether the signed-in profile lacks an avatar, as checkAvatarMissing last found it; until the
     * first check answers it is taken from a noted add-photo alarm, so that alarm is kept.
     */
    private var avatarMissing = false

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

        clock.addListener(clockListener(this))
        stateRepository.addListener(stateListener(this))

        scope.launch {
            syncAlarms(true)
        }

        scope.launch { checkAvatarMissing() }
    }

    // Only checked in state 4; true when the current profile has no avatar.
    suspend fun isAvatarMissing(): Boolean {
        if (stateRepository.registrationStage != 4) {
            return false
        }
        val profile = profileRepository.loadProfile(clock.userId)
        return !profile.profileInfo.avatar.isAvatar()
    }

    fun loadInitialState() {
        avatarMissing = loadData().addPhotoScheduled
    }

    /**
     * Sets the alarms the current state calls for and cancels the others, noting each in Data.
     * With [restore], the alarms noted as pending are set again at their noted times, as the
     * system drops them on a reboot.
     */
    fun syncAlarms(restore: Boolean) {
        var data = loadData()
        val state = stateRepository.registrationStage
        val now = System.currentTimeMillis()

        // High activity: while a profile is signed in.
        if (state == 4) {
            if (!data.highActivityScheduled) {
                data = data.copy(highActivityScheduled = true, highActivityTime = now + HIGH_ACTIVITY_DELAY)
                alarmManager?.set(AlarmManager.RTC_WAKEUP, data.highActivityTime, highActivityIntent)
            } else if (restore) {
                alarmManager?.set(AlarmManager.RTC_WAKEUP, data.highActivityTime, highActivityIntent)
            }
        } else if (data.highActivityScheduled) {
            alarmManager?.cancel(highActivityIntent)
            data = data.copy(highActivityScheduled = false)
        }

        // Add a photo: while the signed-in profile has no avatar, once for each TypeEvent kind.
        if (avatarMissing && data.addPhotoCount < TypeEvent.Kind.entries.size) {
            if (!data.addPhotoScheduled) {
                data = data.copy(addPhotoScheduled = true, addPhotoTime = now + ADD_PHOTO_DELAY)
                alarmManager?.set(AlarmManager.RTC_WAKEUP, data.addPhotoTime, addPhotoIntent)
            } else if (restore) {
                alarmManager?.set(AlarmManager.RTC_WAKEUP, data.addPhotoTime, addPhotoIntent)
            }
        } else if (data.addPhotoScheduled) {
            alarmManager?.cancel(addPhotoIntent)
            data = data.copy(addPhotoScheduled = false)
        }

        // Continue the registration: while a registration attempt is open and unfinished (states
        // 1 to 3), one reminder after another; a new attempt starts again from the first.
        val attemptId = dataService.loadData(RegistrationStageData::class.java)?.registrationAttemptId
        val sameAttempt = data.continueRegistrationAttemptId == attemptId
        val count = if (sameAttempt) data.continueRegistrationCount else 0
        val reminder = ScheduledReminder.entries.getOrNull(count)
        if (attemptId != null && state in 1..3 && reminder != null) {
            if (!data.continueRegistrationScheduled || !sameAttempt) {
                if (data.continueRegistrationScheduled) {
                    alarmManager?.cancel(createContinueRegistrationIntent(data.continueRegistrationCount, data.continueRegistrationAttemptId))
                }
                val delay = when (reminder) {
                    ScheduledReminder.RegPush15m -> CONTINUE_REGISTRATION_15M_DELAY
                    ScheduledReminder.RegPush60m -> CONTINUE_REGISTRATION_60M_DELAY
                    ScheduledReminder.RegPush24h -> CONTINUE_REGISTRATION_24H_DELAY
                }
                data = data.copy(
                    continueRegistrationScheduled = true,
                    continueRegistrationTime = now + delay,
                    continueRegistrationCount = count,
                    continueRegistrationAttemptId = attemptId
                )
                alarmManager?.set(AlarmManager.RTC_WAKEUP, data.continueRegistrationTime, createContinueRegistrationIntent(count, attemptId))
            } else if (restore) {
                alarmManager?.set(AlarmManager.RTC_WAKEUP, data.continueRegistrationTime, createContinueRegistrationIntent(count, attemptId))
            }
        } else if (data.continueRegistrationScheduled) {
            alarmManager?.cancel(createContinueRegistrationIntent(data.continueRegistrationCount, data.continueRegistrationAttemptId))
            data = data.copy(continueRegistrationScheduled = false)
        }

        saveData(data)
    }

    // A sign-in or sign-out changes whose avatar counts and which alarms apply.
    private fun clockListener(handler: RecommendationsHandler) = object : AuthorizationRepository.SessionListener {
        override fun onLoggedOut() {
            handler.scope.launch { handler.checkAvatarMissing() }
        }

        override fun onLoginChanged(login: String) {
            handler.scope.launch { handler.checkAvatarMissing() }
        }
    }

    // A registration step changes which alarms apply; a finished registration signs the profile in.
    private fun stateListener(handler: RecommendationsHandler) = object : StateRepository.StateListener {
        override fun onRegStateChanged(regState: Int) {
            handler.scope.launch { handler.checkAvatarMissing() }
        }
    }

    /**
     * Asks for the signed-in profile's avatar and syncs the alarms with the answer; when the
     * profile cannot be loaded the last answer stays.
     */
    suspend fun checkAvatarMissing() {
        avatarMissing = try {
            isAvatarMissing()
        } catch (e: Exception) {
            e.printStackTrace()
            avatarMissing
        }
        syncAlarms(false)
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
                    return ScheduledReminder.entries.getOrNull(continueRegistrationCount)
                }
            }
            return null
        }
    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(getTag(), "received broadcast")

            // The system creates this receiver, so the handler comes from ServiceLocator rather
            // than a constructor.
            val service: RecommendationsHandler = ServiceLocator.getService(RecommendationsHandler::class.java)

            val scope = service.scope

            val action = intent.action
            Log.d(getTag(), "processAction $action")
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

        private fun handleReschedule(service: RecommendationsHandler) {
            service.syncAlarms(true)
        }

        // Posts the high-activity reminder (EventNotifier shows MarkerEvent) and sets the next.
        private fun handleHighActivity(service: RecommendationsHandler) {
            val data = service.loadData()
            if (!data.highActivityScheduled) {
                return
            }
            service.saveData(data.copy(highActivityScheduled = false))
            service.scheduler.post(MarkerEvent())
            service.syncAlarms(false)
        }

        /**
         * Posts the add-photo reminder of the kind its count gives (EventNotifier shows TypeEvent)
         * if the avatar is still missing, and sets the next one.
         */
        private suspend fun handleAddPhoto(service: RecommendationsHandler) {
            var data = service.loadData()
            if (!data.addPhotoScheduled) {
                return
            }
            // The avatar may have been added since the alarm was set; when the profile cannot be
            // loaded the last answer stays.
            service.avatarMissing = try {
                service.isAvatarMissing()
            } catch (e: Exception) {
                e.printStackTrace()
                service.avatarMissing
            }
            data = service.loadData()
            if (!data.addPhotoScheduled) {
                return
            }
            val kind = TypeEvent.Kind.entries.getOrNull(data.addPhotoCount)
            if (service.avatarMissing && kind != null) {
                service.saveData(data.copy(addPhotoScheduled = false, addPhotoCount = data.addPhotoCount + 1))
                service.scheduler.post(TypeEvent(kind))
            } else {
                service.saveData(data.copy(addPhotoScheduled = false))
            }
            service.syncAlarms(false)
        }

        /**
         * Posts the continue-registration reminder (EventNotifier shows EmptyEvent) when the alarm
         * is the one noted for the attempt still open, counts it, and sets the next one.
         */
        private fun handleContinueRegistration(service: RecommendationsHandler, attemptId: String?, step: Int?) {
            val activeId = service.dataService.loadData(RegistrationStageData::class.java)?.registrationAttemptId
            if (activeId == null || attemptId == null) {
                return
            }
            val data = service.loadData()
            val reminder = data.scheduledReminder(activeId, attemptId, step) ?: return
            service.saveData(data.copy(continueRegistrationScheduled = false, continueRegistrationCount = data.continueRegistrationCount + 1))
            when (reminder) {
                ScheduledReminder.RegPush15m -> service.metricaRepository.regpush15m()
                ScheduledReminder.RegPush60m -> service.metricaRepository.regpush60m()
                ScheduledReminder.RegPush24h -> service.metricaRepository.regpush24h()
            }
            service.scheduler.post(EmptyEvent())
            service.syncAlarms(false)
        }
    }
}
