/*
 * Turns events from an event bus into user alerts. While an app activity is resumed in the
 * foreground, message and support-ticket events only play a sound; otherwise each event kind posts
 * a system notification built by showNotification. Every notification kind has a fixed id,
 * channel, title, icon and an Intent that opens the splash screen, the registration flow or a
 * given fragment inside ApplicationActivity. The init block registers on the bus and cancels eight
 * of those ids whenever the resumed-activity count rises above zero. Each event is handled in its
 * own main-thread coroutine, and most branches run only while getRegistrationStep() returns 1.
 */
package app.dialog.sync

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.delegates.NotificationSender
import app.filebrowser.UploadPhotosFragment
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.NotificationSettings
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import app.services.ScreenNavigator
import chat.ChatFragment
import app.eventbus.EventBus
import guests.GuestsFragment
import app.events.EventsFragment
import app.events.SystemEventsFragment
import app.fenbefen.main.FenbefenMainFragment
import app.support3.SupportFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.LocalTime
import resources.R
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.services.RecommendationsHandler
import ru.dalmenix.search2.utils.utils.SharedDataService
import signaling.events.AppEvent
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent
import ru.dalmenix.search2.services.eventfulness.events.InformationEvent
import signaling.events.EmptyEvent
import ru.dalmenix.search2.services.eventfulness.events.NewGuestEvent
import signaling.events.MarkerEvent
import ru.dalmenix.search2.services.eventfulness.events.NewEventEvent
import signaling.events.NewTicketMessageEvent
import ru.dalmenix.search2.services.eventfulness.events.NewSympathyEvent
import ru.dalmenix.search2.services.eventfulness.events.NewSystemEvent
import signaling.events.TypeEvent

/**
 * Registers itself as a listener on the given EventBus during init and keeps no reference to the
 * bus, so constructing it is also the subscription. Repositories and settings are queried anew for
 * each event rather than cached here.
 */
class EventNotifier(
    private val context: Context,
    private val activityCountersRepository: ActivityCountersRepository,
    private val notificationSettings: NotificationSettings,
    private val authorizationRepository: AuthorizationRepository,
    private val profilesRepository: ProfilesRepository,
    private val registrationRepository: RegistrationRepository,
    private val transitionManager: ScreenNavigator,
    private val sharedDataService: SharedDataService,
    eventBus: EventBus
) : EventBus.EventListener {

    /**
     * Each onEvent launches into this scope, which starts on the main dispatcher, so handling runs
     * after onEvent has returned rather than inline on the caller's thread.
     */
    private val coroutineScope = MainScope()

    /**
     * Reads the raw resource and decodes it, and `use` closes the stream even when decoding
     * throws. Any exception, such as a missing resource id, gives null, and decodeStream also
     * returns null for data it cannot decode, so callers must accept a null large icon.
     */
    private fun loadIcon(resId: Int): Bitmap? = try {
        context.resources.openRawResource(resId).use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
    /**
     * Cancels by id only, with no tag, matching how showNotification posts with notify(id, ...).
     * An id with nothing posted is simply ignored.
     */
    private fun cancelNotification(id: Int) = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)

    /**
     * Silences lint's API-level warnings for the calls in this method, such as
     * PendingIntent.FLAG_IMMUTABLE, which was added in API 23.
     */
    @SuppressLint("NewApi")
    private fun showNotification(
        channelId: String,
        title: String,
        message: String?,
        icon: Bitmap?,
        id: Int,
        soundUri: Uri,
        intent: Intent,
        firebaseEvent: String?
    ) {
        // The request code is always 0, so this per-id action is what keeps the pending intents of
        // different notification ids apart. A link's VIEW action stays, as the entry screen opens
        // the link only under it; its data keeps it apart.
        intent.action = intent.action ?: "NOTIFICATION_$id"
        // A null firebaseEvent adds no extra. Otherwise the string travels with the launched
        // intent under FIREBASE_LOG_EXTRA.
        firebaseEvent?.let {
            intent.putExtra("FIREBASE_LOG_EXTRA", it)
        }
        // FLAG_CANCEL_CURRENT drops any live PendingIntent that matches this one (same action,
        // data and component; extras are not compared) and creates a new one, so the fresh extras
        // are used instead of stale ones. FLAG_IMMUTABLE stops whoever fires it from filling in
        // further intent fields.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        // Auto-cancel removes the notification once it is tapped. The sound is set on the builder,
        // but on API 26 and later the channel's own sound settings decide what plays.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notification_icon3)
            .setContentTitle(title)
            .setLargeIcon(icon)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
        // The list-type notifications pass null and so show a title only. The other kinds pass a
        // text line.
        if (message != null) {
            builder.setContentText(message)
        }
        if (icon != null) {
            builder.setLargeIcon(icon)
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, builder.build())
    }

    /**
     * Registering and observing both happen once per instance. observeForever is not tied to any
     * lifecycle, so the observer fires on every count change for as long as the LiveData lives.
     */
    init {
        eventBus.register(this)
        // A null count, meaning no value yet, is treated as 0. When an activity resumes and the
        // count goes from 0 to 1, all eight ids are cancelled, and repeating a cancel is harmless.
        // notification_deeplink is not among them, so information pushes stay.
        activityCountersRepository.resumedLiveCount.observeForever { count ->
            if ((count ?: 0) > 0) {
                cancelNotification(R.id.notification_dialog)
                cancelNotification(R.id.notification_event)
                cancelNotification(R.id.notification_system)
                cancelNotification(R.id.notification_guest)
                cancelNotification(R.id.notification_sympathy)
                cancelNotification(R.id.notification_marker)
                cancelNotification(R.id.notification_empty)
                cancelNotification(R.id.notification_type)
            }
        }
    }

    /**
     * Returns at once. The coroutine then runs the information branch, then the foreground branch,
     * which ends with return@launch, and it reaches the notification branches below only in the
     * background.
     */
    override fun onEvent(event: AppEvent) {
        coroutineScope.launch {
            if (authorizationRepository.getRegistrationStep() == 1) {
                // This is checked before the foreground test, so an information push is posted
                // even while the app is on screen. It always uses the notification_deeplink id, so
                // a newer push replaces the older one.
                if (event is InformationEvent) {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val intent: Intent = Intent(context, SplashActivity::class.java)
                    val channelId = context.getString(R.string.dialog_channel_id)
                    val firebaseEvent = context.getString(R.string.firebase_push_deeplink)
                    // The tag id is added only when it is non-blank; a blank one leaves the intent
                    // without it.
                    if (event.tagId.isNotBlank()) {
                        intent.putExtra("TABOR_EVENT_TAG_ID", event.tagId)
                    }
                    // A non-blank type turns the intent into a VIEW of a site link. A blank type
                    // leaves the action unset, and showNotification then sets NOTIFICATION_<id>.
                    // Example: type "message" with fromId 42 gives path "chat/42", and with fromId
                    // 0 gives "messages". An unknown type gives an empty path, which leaves the
                    // bare base URL.
                    if (event.type.isNotBlank()) {
                        intent.action = Intent.ACTION_VIEW
                        // Maps the push target to a site path
                        intent.data = Uri.parse("https://site.example/" + when(event.type) {
                            "root" -> "id${authorizationRepository.userId}"
                            "vip" -> "vip"
                            "message" -> if (event.fromId != 0L) "chat/${event.fromId}" else "messages"
                            "event" -> "news_form"
                            "notification" -> "system_events"
                            "guest" -> "guests"
                            "friend" -> "friends"
                            "gift" -> if (event.fromId != 0L) "user_gifts/${event.fromId}" else "own_gifts"
                            "sympathy" -> "fenbefen/vote"
                            else -> ""
                        })
                    }
                    showNotification(channelId, event.title, event.text, loadIcon(R.drawable.speech_event), R.id.notification_deeplink, defaultSoundUri, intent, firebaseEvent)
                }
            }
            // App is in the foreground: only play a sound instead of posting a notification
            if (activityCountersRepository.isResumedInForeground()) {
                // In the foreground, messages make a sound only while the registration step is 1;
                // any other step plays nothing here.
                if (event is NewMessageEvent) {
                    if (authorizationRepository.getRegistrationStep() == 1) {
                        // The open chat is taken from the first resumed ApplicationActivity whose
                        // current fragment is a ChatFragment. Its PROFILE_ID_ARG is the chat id,
                        // and it is 0 when the arguments are null or lack the key.
                        var isChatResumed = false
                        var chatId = 0L
                        val activity = activityCountersRepository.resumedActivities.firstOrNull { it is ApplicationActivity }
                        val chatFragment = (activity as? ApplicationActivity)?.currentFragment() as? ChatFragment
                        if (chatFragment != null) {
                            chatId = chatFragment.arguments?.getLong("PROFILE_ID_ARG") ?: 0L
                            isChatResumed = true
                        }
                        // Here defaultAllowed is true, whereas every background branch passes
                        // false for the same check.
                        if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Message, defaultAllowed = true, time = LocalTime.now())) {
                            // There are three cases. With no chat open, the message-type sound
                            // plays. If the open chat's id equals the sender, the forOpenChat
                            // sound plays. If a different chat is open, the message-type sound
                            // plays again. Example: with chat 7 open, fromId() 7 gives forOpenChat
                            // and fromId() 9 gives the regular sound.
                            if (!isChatResumed) {
                                NotificationSender.withSound(context, notificationSettings.getSoundUri(NotificationSettings.NotificationType.Message)).play()
                            } else if (chatId == event.fromId()) {
                                NotificationSender.forOpenChat(context).play()
                            } else {
                                NotificationSender.withSound(context, notificationSettings.getSoundUri(NotificationSettings.NotificationType.Message)).play()
                            }
                        }
                    }
                }
                // Unlike messages, ticket messages are not gated by the registration step. The
                // support screen counts as open when currentPageId equals the event's ticketId;
                // then the forOpenChat sound plays, and otherwise the message-type sound plays.
                if (event is NewTicketMessageEvent) {
                    val currentPageId = activityCountersRepository.currentPageId
                    val isSupportResumed = currentPageId == event.ticketId

                    if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Message, defaultAllowed = true, time = LocalTime.now())) {
                        if (!isSupportResumed) {
                            NotificationSender.withSound(context, notificationSettings.getSoundUri(NotificationSettings.NotificationType.Message)).play()
                        } else {
                            NotificationSender.forOpenChat(context).play()
                        }
                    }
                }
                // Ends the coroutine, so no notification is posted in the foreground. Event kinds
                // not handled above are dropped without a sound.
                return@launch
            }
            if (event is NewMessageEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Message, defaultAllowed = false, time = LocalTime.now())) {
                        // Opens ApplicationActivity with no fragment extra.
                        showNotification(
                            context.getString(R.string.dialog_channel_id),
                            context.getString(R.string.unviewed_dialogs),
                            null,
                            loadIcon(R.drawable.messages_icon),
                            R.id.notification_dialog,
                            notificationSettings.getSoundUri(NotificationSettings.NotificationType.Message),
                            Intent(context, ApplicationActivity::class.java),
                            context.getString(R.string.firebase_push_messages)
                        )
                    }
                }
            }
            // Shares the notification_dialog id and channel with message notifications, so a
            // ticket notification replaces a pending message notification and vice versa. Its
            // intent carries SupportFragment under FRAGMENT_CLASS_EXTRA.
            if (event is NewTicketMessageEvent) {
                if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Message, defaultAllowed = false, time = LocalTime.now())) {
                    showNotification(
                        context.getString(R.string.dialog_channel_id),
                        context.getString(R.string.support_new_message),
                        null,
                        loadIcon(R.drawable.messages_icon),
                        R.id.notification_dialog,
                        notificationSettings.getSoundUri(NotificationSettings.NotificationType.Message),
                        Intent(context, ApplicationActivity::class.java).apply { putExtra("FRAGMENT_CLASS_EXTRA", SupportFragment::class.java) },
                        context.getString(R.string.firebase_push_messages)
                    )
                }
            }
            // Events, system events, guests and sympathies each have their own id. They can
            // therefore be shown side by side, and only a repeat of the same kind replaces one.
            if (event is NewEventEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Event, defaultAllowed = false, time = LocalTime.now())) {
                        showNotification(
                            context.getString(R.string.dialog_channel_id),
                            context.getString(R.string.unviewed_events),
                            null,
                            loadIcon(R.drawable.lower_speech_icon),
                            R.id.notification_event,
                            notificationSettings.getSoundUri(NotificationSettings.NotificationType.Event),
                            Intent(context, ApplicationActivity::class.java).apply { putExtra("FRAGMENT_CLASS_EXTRA", EventsFragment::class.java) },
                            context.getString(R.string.firebase_push_events)
                        )
                    }
                }
            }
            if (event is NewSystemEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.System, defaultAllowed = false, time = LocalTime.now())) {
                        showNotification(
                            context.getString(R.string.dialog_channel_id),
                            context.getString(R.string.unviewed_system_events),
                            null,
                            loadIcon(R.drawable.speech_event),
                            R.id.notification_system,
                            notificationSettings.getSoundUri(NotificationSettings.NotificationType.System),
                            Intent(context, ApplicationActivity::class.java).apply { putExtra("FRAGMENT_CLASS_EXTRA", SystemEventsFragment::class.java) },
                            context.getString(R.string.firebase_push_system)
                        )
                    }
                }
            }
            if (event is NewGuestEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Guest, defaultAllowed = false, time = LocalTime.now())) {
                        showNotification(
                            context.getString(R.string.dialog_channel_id),
                            context.getString(R.string.unviewed_guests),
                            null,
                            loadIcon(R.drawable.new_guests_icon),
                            R.id.notification_guest,
                            notificationSettings.getSoundUri(NotificationSettings.NotificationType.Guest),
                            Intent(context, ApplicationActivity::class.java).apply {
                                putExtra("FRAGMENT_CLASS_EXTRA", GuestsFragment::class.java)
                            },
                            context.getString(R.string.firebase_push_guests)
                        )
                    }
                }
            }
            if (event is NewSympathyEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    if (notificationSettings.isNotificationEnabledAt(NotificationSettings.NotificationType.Sympathy, defaultAllowed = false, time = LocalTime.now())) {
                        showNotification(
                            context.getString(R.string.dialog_channel_id),
                            context.getString(R.string.unviewed_votes),
                            null,
                            loadIcon(R.drawable.heart_icon),
                            R.id.notification_sympathy,
                            notificationSettings.getSoundUri(NotificationSettings.NotificationType.Sympathy),
                            Intent(context, ApplicationActivity::class.java).apply {
                                putExtra("FRAGMENT_CLASS_EXTRA", FenbefenMainFragment::class.java)
                                // FenbefenMainFragment is always given a bundle, even an empty
                                // one.
                                putExtra("FRAGMENT_BUNDLE_EXTRA", Bundle())
                            },
                            context.getString(R.string.firebase_push_fenbefen)
                        )
                    }
                }
            }
            // The title needs the user's own profile name, loaded by userId. If loading throws,
            // the trace is printed and the coroutine ends with no notification. The notification
            // uses the incoming-request channel, no large icon, and the default notification sound
            // rather than the user's chosen one.
            if (event is MarkerEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val intent = Intent(context, SplashActivity::class.java)
                    val profile = try {
                        profilesRepository.loadProfile(authorizationRepository.userId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@launch
                    }
                    showNotification(
                        context.getString(R.string.incoming_request_channel_id),
                        context.getString(R.string.marker_title, profile.profileInfo.name),
                        context.getString(R.string.marker_description),
                        null,
                        R.id.notification_marker,
                        defaultSoundUri,
                        intent,
                        context.getString(R.string.firebase_push_marker)
                    )
                }
            }
            // Runs with no registration-step check and opens the intent from registrationIntent.
            // The title takes the name held by the registration repository.
            if (event is EmptyEvent) {
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val intent = transitionManager.registrationIntent(context)
                // Marks the intent by continueRegistrationCount. A count of 1 adds
                // METRICA_1_EXTRA, 2 adds METRICA_2_EXTRA, and any other value (0, 5 or negative)
                // adds METRICA_3_EXTRA. With no saved data, no marker is added.
                val scheduleData = sharedDataService.loadData(RecommendationsHandler.Data::class.java)
                scheduleData?.apply {
                    when (continueRegistrationCount) {
                        1 -> intent.putExtra("METRICA_1_EXTRA", true)
                        2 -> intent.putExtra("METRICA_2_EXTRA", true)
                        else -> intent.putExtra("METRICA_3_EXTRA", true)
                    }
                }
                showNotification(
                    context.getString(R.string.incoming_request_channel_id),
                    context.getString(R.string.register_to_view_invite, registrationRepository.name),
                    context.getString(R.string.registration_to_place),
                    null,
                    R.id.notification_empty,
                    defaultSoundUri,
                    intent,
                    context.getString(R.string.firebase_push_empty)
                )
            }
            // As in the marker branch, a failed profile load ends handling with only the printed
            // trace, and nothing is shown.
            if (event is TypeEvent) {
                if (authorizationRepository.getRegistrationStep() == 1) {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val intent = Intent(context, ApplicationActivity::class.java)
                    val channelId = context.getString(R.string.incoming_request_channel_id)
                    val profile = try {
                        profilesRepository.loadProfile(authorizationRepository.userId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@launch
                    }
                    // The three whens must stay in step. Kind.Fist picks the first-album title,
                    // text and firebase event name, and every other kind picks the second set.
                    val title = when(event.type) {
                        TypeEvent.Kind.Fist -> context.getString(R.string.first_album_deadline_past, profile.profileInfo.name)
                        else -> context.getString(R.string.second_album_deadline_past, profile.profileInfo.name)
                    }
                    val description = when(event.type) {
                        TypeEvent.Kind.Fist -> context.getString(R.string.upload_more_photos)
                        else -> context.getString(R.string.upload_other_album)
                    }
                    val firebaseEvent = when(event.type) {
                        TypeEvent.Kind.Fist -> context.getString(R.string.firebase_push_typeEv1)
                        else -> context.getString(R.string.firebase_push_typeEv2)
                    }
                    // Both kinds open UploadPhotosFragment with ARG_ALBUM_ID 0 in its bundle, so
                    // the kind changes only the texts, not the screen opened.
                    intent.putExtra("FRAGMENT_CLASS_EXTRA", UploadPhotosFragment::class.java)
                    intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundleOf("ARG_ALBUM_ID" to 0L))
                    showNotification(channelId, title, description, null, R.id.notification_type, defaultSoundUri, intent, firebaseEvent)
                }
            }
        }
    }
}
