/*
 * Shows a voice call screen for one profile, which can appear over the lock screen, and wires its
 * buttons to the shared WebRtcController. onCreate sets up the window and restores the profile id
 * from the intent or saved state. It then builds a Compose tree that collects the controller's
 * status, microphone, speaker and remote-microphone flows and redraws CallScreen on each change.
 * Call and answer buttons go through a permission chain that shares one result launcher and a
 * replaceable callback. Only after every check passes do they reach the controller. An effect
 * closes the screen two seconds after any ending status.
 */
package ru.dalmenix.search2.activities.call

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.ui4.EdgeToEdgeActivity
import app.ui4.ImeExemptActivity
import app.ui4.InsetsAwareScreen
import app.delegates.ServiceDelegate
import app.delegates.loadBitmap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController.CallStatus
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity
import ru.dalmenix.search2.activities.permissions.FullScreenPermissionActivity
import ru.dalmenix.search2.activities.permissions.WebRtcLockScreenPermissionActivity
import ru.dalmenix.search2.activities.permissions.WebRtcVoicePermissionActivity
import ru.dalmenix.search2.adapters.CallServiceAdapter
import ru.dalmenix.search2.adapters.ProximitySensorAdapter
import ru.dalmenix.search2.adapters.blurBitmap
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * Works as a single-profile call screen; which profile is shown comes only from profileIdState, so
 * every path that changes that state also changes the loaded profile and avatar.
 */
class WebRTCCallActivity : EdgeToEdgeActivity(), InsetsAwareScreen, ImeExemptActivity {

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so the flag keeps its value when the
     * activity is recreated.
     */
    var hasCalled = false
    var hasAnswered = false
    /**
     * Observable log list: onCreate appends every call status and controller log event as text,
     * DebugPanel renders and auto-scrolls it, and its Clear button empties it.
     */
    val profileIdEvents = SnapshotStateList<String>()
    /**
     * Profile id as text; an empty string means no profile, and the LaunchedEffect in onCreate
     * finishes the activity in that case. It is written from the intent extra, saved state,
     * onNewIntent and the debug text field.
     */
    val profileIdState = mutableStateOf("")

    val webRtcController: WebRtcController by ServiceDelegate(WebRtcController::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val imageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)
    private val proximitySensorAdapter: ProximitySensorAdapter by ServiceDelegate(ProximitySensorAdapter::class.java)
    private val callServiceAdapter: CallServiceAdapter by ServiceDelegate(CallServiceAdapter::class.java)

    /**
     * Reads the snapshot state, so composables and effects that read profileId are recomposed or
     * restarted when the id changes.
     */
    val profileId: String get() = profileIdState.value

    /**
     * Replaced just before each permission screen is launched, so the launcher always runs the
     * follow-up of the most recent request.
     */
    private var permissionCallback: () -> Unit = {}
    /**
     * Registered during construction, as the Activity Result API requires, and it ignores the
     * result code: the callback rechecks the permission itself.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { permissionCallback() }

    /**
     * canUseFullScreenIntent exists only from API 34, so older versions report true without asking
     * NotificationManager.
     */
    private fun isFullScreenIntentAllowed(): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) true else {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
        }

    /**
     * 128 dp rounded white card with the avatar cropped to fill it; the red microphone badge shows
     * only when the remote side is known to be muted (false), not when the state is unknown
     * (null).
     */
    @Composable
    fun ProfileHeader(avatar: BitmapPainter?, info: ProfileData.ProfileInfo, isRemoteMicEnabled: Boolean?) {
        Surface(
            modifier = Modifier
                .size(128.dp)
                .clip(RoundedCornerShape(16.dp)),
            color = ComposeColor.White,
            elevation = 4.dp
        ) {
            Box {
                if (avatar != null) {
                    Image(
                        painter = avatar,
                        contentDescription = info.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                if (isRemoteMicEnabled == false) {
                    Icon(
                        painter = painterResource(R.drawable.ic_microphone),
                        contentDescription = null,
                        tint = ComposeColor.Red,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(8.dp)
                    )
                }
            }
        }
    }

    /**
     * Chooses buttons by call state. For IncomeCalling the result is answer button (onAnswer),
     * flexible gap, hang-up button. For an active non-incoming state such as Connected it shows
     * the mic/speaker row and a lone hang-up button. For an inactive state it shows only the
     * answer button wired to onCall, unless that state is also in the hang-up list.
     */
    @Composable
    fun CallControls(
        callState: CallStatus,
        isMicEnabled: Boolean,
        isSpeakerEnabled: Boolean,
        onToggleMic: () -> Unit,
        onToggleSpeaker: () -> Unit,
        onCall: () -> Unit,
        onAnswer: () -> Unit,
        onHangup: () -> Unit
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The mic and speaker row appears only once the call is active and past the incoming
            // ring.
            if (callState.isActive() && callState != CallStatus.IncomeCalling) {
                Row(
                    modifier = Modifier
                        .animateContentSize()
                        .navigationBarsPadding()
                ) {
                    Spacer(modifier = Modifier.width(64.dp))
                    MicButton(isMicEnabled, onToggleMic)
                    Spacer(modifier = Modifier.weight(1f))
                    SpeakerButton(isSpeakerEnabled, onToggleSpeaker)
                    Spacer(modifier = Modifier.width(64.dp))
                }
            }
            Spacer(modifier = Modifier.height(48.dp))
            Row(
                modifier = Modifier
                    .animateContentSize()
                    .navigationBarsPadding()
            ) {
                Spacer(modifier = Modifier.width(64.dp))
                // Exact negation of the row condition above, so the answer button and the
                // mic/speaker row are never shown together.
                if (!(callState.isActive() && callState != CallStatus.IncomeCalling)) {
                    // The same green button starts an outgoing call when no call is active and
                    // answers when one is ringing in.
                    AnswerButton(if (!callState.isActive()) onCall else onAnswer)
                }
                // The weighted gap pushes answer and hang-up to opposite sides only while both are
                // shown for an incoming call; otherwise a single button sits after the left 64 dp
                // spacer.
                if (callState in arrayOf(CallStatus.IncomeCalling)) {
                    Spacer(modifier = Modifier.weight(1f))
                }
                // Hang-up is offered in every ringing or connected state; Idle and the ending
                // states Busy, NoAnswer, Finished and Failed never get it.
                if (callState in arrayOf(
                        CallStatus.OutgoingCalling,
                        CallStatus.IncomeCalling,
                        CallStatus.Connecting,
                        CallStatus.Connected
                    )
                ) {
                    HangUpButton(onHangup)
                }
                Spacer(modifier = Modifier.width(64.dp))
            }
        }
    }

    /**
     * Green, fully opaque round button; its action is picked by CallControls.
     */
    @Composable
    fun AnswerButton(onClick: () -> Unit) {
        CircleIconButton(
            backgroundColor = Color.parseColor("#2A8F28"),
            backgroundColorAlpha = 1f,
            iconColor = Color.parseColor("#EFEFEF"),
            iconResId = R.drawable.ic_call_offer,
            onClick = onClick,
        )
    }


    /**
     * Layers from back to front: grey fill, blurred full-screen avatar, a close button under the
     * status bar, then a column. The two equal weighted spacers in that column centre the controls
     * vertically between CallInfo and the bottom edge.
     */
    @Composable
    fun CallScreen(
        bitmap: Bitmap?,
        info: ProfileData.ProfileInfo,
        callState: CallStatus,
        isMicEnabled: Boolean,
        isSpeakerEnabled: Boolean,
        isRemoteMicEnabled: Boolean?,
        onToggleMic: () -> Unit,
        onToggleSpeaker: () -> Unit,
        onCall: () -> Unit,
        onAnswer: () -> Unit,
        onHangup: () -> Unit,
        onBack: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor(Color.parseColor("#4d4d4d")))
        ) {
            // Keyed on the bitmap instance, so the blur with radius 16 runs once per new avatar
            // instead of on every recomposition.
            val blurredAvatar = remember(bitmap) {
                if (bitmap != null) BitmapPainter(blurBitmap(bitmap, 16)!!.asImageBitmap()) else null
            }
            // Sharp copy for the header card, also rebuilt only when the bitmap changes.
            val avatar = remember(bitmap) {
                if (bitmap != null) BitmapPainter(bitmap.asImageBitmap()) else null
            }
            if (blurredAvatar != null) {
                Surface(color = ComposeColor.Black) {
                    Image(
                        painter = blurredAvatar,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            IconButton(
                onClick = { onBack() },
                modifier = Modifier.statusBarsPadding()
            ) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = ComposeColor.White)
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CallInfo(avatar, info, callState, isRemoteMicEnabled)
                Spacer(modifier = Modifier.weight(1f))
                CallControls(
                    callState,
                    isMicEnabled,
                    isSpeakerEnabled,
                    onToggleMic,
                    onToggleSpeaker,
                    onCall,
                    onAnswer,
                    onHangup
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    /**
     * Clipping comes before size and background, so the 58 dp background is painted as a circle.
     * Colours arrive as Android ARGB ints, and backgroundColorAlpha replaces the alpha of the
     * background colour.
     */
    @Composable
    fun CircleIconButton(
        backgroundColor: Int,
        backgroundColorAlpha: Float,
        iconResId: Int,
        iconColor: Int,
        onClick: () -> Unit
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .clip(CircleShape)
                .size(58.dp)
                .background(ComposeColor(backgroundColor).copy(alpha = backgroundColorAlpha))
        ) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                tint = ComposeColor(iconColor)
            )
        }
    }

    // Test panel: profile id input, event log and direct call actions
    @Composable
    fun DebugPanel(
        callState: CallStatus,
        onCall: () -> Unit,
        onAnswer: () -> Unit,
        onHangup: () -> Unit
    ) {
        Column {
            TextField(
                value = profileId,
                onValueChange = { profileIdState.value = it },
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(16.dp)
                    .fillMaxWidth(),
                label = { Text("Profile ID") }
            )
            val listState = rememberLazyListState()
            // Keyed on the list object, which stays the same, so the effect starts once;
            // snapshotFlow emits on each size change and scrolls to the last index, for example
            // size 5 scrolls to item 4, while an empty list is skipped.
            LaunchedEffect(profileIdEvents) {
                snapshotFlow { profileIdEvents.size }.collect { size ->
                    if (size > 0) {
                        listState.scrollToItem(size - 1)
                    }
                }
            }
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are keyed by position, and each entry is plain text of a status or log
                // event.
                items(profileIdEvents) { Text(it) }
            }
            Row(modifier = Modifier.navigationBarsPadding()) {
                // The Call, Answer and Hang up buttons show according to isActive() and
                // IncomeCalling; while ringing in, both Answer and Hang up appear.
                if (!callState.isActive()) {
                    Button(
                        onClick = { onCall() },
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)
                    ) { Text("Call") }
                }
                if (callState == CallStatus.IncomeCalling) {
                    Button(
                        onClick = { onAnswer() },
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)
                    ) { Text("Answer") }
                }
                if (callState.isActive()) {
                    Button(
                        onClick = { onHangup() },
                        modifier = Modifier
                            .padding(16.dp)
                            .weight(1f)
                    ) { Text("Hang up") }
                }
                // Clear and Close are always present; Close finishes the activity directly,
                // without hanging up.
                Button(
                    onClick = { profileIdEvents.clear() },
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f)
                ) { Text("Clear") }
                Button(
                    onClick = { finish() },
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f)
                ) { Text("Close") }
            }
        }
    }

    /**
     * Red, fully opaque round button for leaving the call.
     */
    @Composable
    fun HangUpButton(onClick: () -> Unit) {
        CircleIconButton(
            backgroundColor = Color.parseColor("#D1401C"),
            backgroundColorAlpha = 1f,
            iconColor = Color.parseColor("#EFEFEF"),
            iconResId = R.drawable.ic_call_leave,
            onClick = onClick,
        )
    }

    /**
     * Enabled microphone: white at 0.1 alpha behind a light icon. Muted microphone: white at 0.9
     * alpha behind a dark icon. The muted state is the highlighted one, the opposite of
     * SpeakerButton.
     */
    @Composable
    fun MicButton(isEnabled: Boolean, onClick: () -> Unit) {
        val iconColor = if (isEnabled) Color.parseColor("#EFEFEF") else Color.parseColor("#121212")
        val textColor = ComposeColor(Color.parseColor("#EFEFEF")).copy(alpha = 0.5f)
        val text = if (isEnabled) {
            stringResource(R.string.web_rtc_call_mic_enabled)
        } else {
            stringResource(R.string.web_rtc_call_mic_disabled)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircleIconButton(
                backgroundColor = Color.parseColor("#FFFFFF"),
                backgroundColorAlpha = if (isEnabled) 0.1f else 0.9f,
                iconColor = iconColor,
                iconResId = R.drawable.ic_microphone,
                onClick = onClick,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Two caption lines under the button: a fixed label and the on/off text, both at
            // half-opacity white.
            Text(stringResource(R.string.web_rtc_call_mic), color = textColor, fontSize = 12.sp)
            Text(text, color = textColor, fontSize = 12.sp)
        }
    }

    /**
     * Header block: avatar card, name, status line and an optional remote-mute notice. It also
     * keeps a per-second timer for the Connected state.
     */
    @Composable
    fun CallInfo(
        avatar: BitmapPainter?,
        info: ProfileData.ProfileInfo,
        callState: CallStatus,
        isRemoteMicEnabled: Boolean?
    ) {
        // Remembered across recompositions and never reset when the state changes, so a second
        // Connected period in the same composition continues from the earlier count.
        val callDuration = remember { mutableStateOf(0L) }
        // Restarts on every state change; the loop tests the state captured at launch, so it ticks
        // only while Connected and stops when the next state cancels the effect.
        LaunchedEffect(callState) {
            while (callState == CallStatus.Connected) {
                delay(1000)
                callDuration.value += 1
            }
        }
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProfileHeader(avatar, info, isRemoteMicEnabled)
            Spacer(modifier = Modifier.size(20.dp))
            Text(info.name, color = ComposeColor.White, fontSize = 20.sp)
            Spacer(modifier = Modifier.size(8.dp))
            // Splits seconds into minutes and seconds, for example 125 gives 2 and 5 for the
            // format string.
            val callDurationText = stringResource(
                R.string.calling_time_format,
                callDuration.value / 60,
                callDuration.value % 60
            )
            // Exhaustive over CallStatus, so a new status cannot be added without giving it text
            // here. Idle shows an empty line, and only Connected includes the elapsed time.
            val callStateText =
                when (callState) {
                    CallStatus.Idle -> ""
                    CallStatus.Busy -> stringResource(R.string.web_rtc_call_busy)
                    CallStatus.NoAnswer -> stringResource(R.string.web_rtc_call_no_answer)
                    CallStatus.Finished -> stringResource(R.string.web_rtc_call_finished)
                    CallStatus.Failed -> stringResource(R.string.web_rtc_call_failed)
                    CallStatus.OutgoingCalling -> stringResource(R.string.web_rtc_call_outgoing)
                    CallStatus.IncomeCalling -> stringResource(R.string.web_rtc_call_income)
                    CallStatus.Connecting -> stringResource(R.string.web_rtc_call_connecting)
                    CallStatus.Connected -> stringResource(
                        R.string.web_rtc_call_connected,
                        callDurationText
                    )
                }
            Text(callStateText, color = ComposeColor.White.copy(alpha = 0.5f), fontSize = 14.sp)
            Spacer(modifier = Modifier.size(32.dp))
            // Shown only when the remote microphone is known to be off. Gender.Male picks the "he"
            // string, and every other value picks the "she" string.
            if (isRemoteMicEnabled == false) {
                val micText = if (info.gender == Gender.Male) {
                    stringResource(R.string.web_rtc_call_he_disabled_mic, info.name)
                } else {
                    stringResource(R.string.web_rtc_call_she_disabled_mic, info.name)
                }
                Text(micText, color = ComposeColor.White, fontSize = 14.sp)
            }
        }
    }

    /**
     * Enabled speaker: near-opaque white (0.9) with a dark icon. Disabled speaker: faint white
     * (0.1) with a light icon. The on state is highlighted here.
     */
    @Composable
    fun SpeakerButton(isEnabled: Boolean, onClick: () -> Unit) {
        val iconColor = if (isEnabled) Color.parseColor("#121212") else Color.parseColor("#EFEFEF")
        val textColor = ComposeColor(Color.parseColor("#EFEFEF")).copy(alpha = 0.5f)
        val text = if (isEnabled) {
            stringResource(R.string.web_rtc_call_speaker_enabled)
        } else {
            stringResource(R.string.web_rtc_call_speaker_disabled)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircleIconButton(
                backgroundColor = Color.parseColor("#FFFFFF"),
                backgroundColorAlpha = if (isEnabled) 0.9f else 0.1f,
                iconColor = iconColor,
                iconResId = R.drawable.ic_speaker,
                onClick = onClick,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(stringResource(R.string.web_rtc_call_speaker), color = textColor, fontSize = 12.sp)
            Text(text, color = textColor, fontSize = 12.sp)
        }
    }

    /**
     * The checks run in a fixed order: lock-screen popup, then voice permission, then full-screen
     * intent. Each missing one opens its screen and re-enters answerCall on return if granted. The whole
     * chain is checked again, and accept() is reached only when all three pass.
     */
    fun answerCall() {
        // 1. WebRtcLockScreenPermissionActivity
        if (!WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(this)) {
            // Rechecks only this one condition after the screen returns; on success answerCall
            // runs from the top, so the later checks are evaluated again.
            permissionCallback = {
                if (WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(this)) answerCall()
            }
            permissionLauncher.launch(
                Intent(
                    this, WebRtcLockScreenPermissionActivity::class.java
                )
            )
            return
        }
        // 2. WebRtcVoicePermissionActivity
        if (!BasePermissionActivity.hasPermissions(
                this, WebRtcVoicePermissionActivity.permissions
            )
        ) {
            permissionCallback = {
                if (BasePermissionActivity.hasPermissions(this, WebRtcVoicePermissionActivity.permissions)) answerCall()
            }
            permissionLauncher.launch(
                Intent(
                    this, WebRtcVoicePermissionActivity::class.java
                )
            )
            return
        }
        // 3. FullScreenPermissionActivity
        val canUseFullScreenIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) true else {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
        }
        if (!canUseFullScreenIntent) {
            permissionCallback = { if (isFullScreenIntentAllowed()) answerCall() }
            permissionLauncher.launch(Intent(this, FullScreenPermissionActivity::class.java))
            return
        }
        // Reached only with all three conditions met; the controller answers the ringing call
        // itself.
        webRtcController.answer()
    }

    /**
     * Same chain as answerCall with the first two checks swapped: voice permission first, then the
     * lock-screen popup, then the full-screen intent. Each failing check launches its screen and
     * re-enters this method on success.
     */
    fun startOutgoingCall() {
        // 1. WebRtcVoicePermissionActivity
        if (!BasePermissionActivity.hasPermissions(
                this, WebRtcVoicePermissionActivity.permissions
            )
        ) {
            permissionCallback = {
                if (BasePermissionActivity.hasPermissions(this, WebRtcVoicePermissionActivity.permissions)) startOutgoingCall()
            }
            permissionLauncher.launch(
                Intent(
                    this, WebRtcVoicePermissionActivity::class.java
                )
            )
            return
        }
        // 2. WebRtcLockScreenPermissionActivity
        if (!WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(this)) {
            // The callback captures startOutgoingCall, so granting here restarts the outgoing
            // chain, not the answer chain.
            permissionCallback = {
                if (WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(this)) startOutgoingCall()
            }
            permissionLauncher.launch(
                Intent(
                    this, WebRtcLockScreenPermissionActivity::class.java
                )
            )
            return
        }
        // 3. FullScreenPermissionActivity
        val canUseFullScreenIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) true else {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
        }
        if (!canUseFullScreenIntent) {
            permissionCallback = { if (isFullScreenIntentAllowed()) startOutgoingCall() }
            permissionLauncher.launch(Intent(this, FullScreenPermissionActivity::class.java))
            return
        }
        // An empty or non-numeric profileId gives null here, so no call starts. The controller
        // runs the call in its own scope, not lifecycleScope, and keeps the job so it can cancel it.
        profileId.toLongOrNull()?.let { id ->
            webRtcController.call(id)
        }
    }

    /**
     * Window and controller setup runs before super.onCreate. The proximity sensor is switched on
     * here and switched off in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        proximitySensorAdapter.isActive = true

        // Both collectors live in lifecycleScope until the activity is destroyed and feed the same
        // log list, so status changes and log events appear interleaved.
        lifecycleScope.launch {
            webRtcController.callStatus.collectLatest {
                profileIdEvents.add(it.toString())
            }
        }

        lifecycleScope.launch {
            webRtcController.logEventFlow.collectLatest {
                profileIdEvents.add(it.toString())
            }
        }

        // Any status for which isActive() is false is replaced with Idle. If the ending statuses
        // report inactive, this keeps a leftover Finished or Failed from an earlier call from
        // firing the two-second close effect on a fresh screen.
        if (!webRtcController.callStatus.value.isActive()) {
            webRtcController.callStatus.value = CallStatus.Idle
        }

        // setShowWhenLocked and setTurnScreenOn exist from API 27; older versions use the
        // equivalent window flags, plus keeping the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }

        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.TRANSPARENT),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )

        // On a fresh start the id comes from a Long extra, where 0 stands for absent and leaves
        // the state empty. After recreation it comes from the String saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            val profileId = intent.getLongExtra(PROFILE_ID_KEY, 0)
            if (profileId != 0L) {
                profileIdState.value = profileId.toString()
            }
        } else {
            profileIdState.value = savedInstanceState.getString(PROFILE_ID_KEY, "")
            hasCalled = savedInstanceState.getBoolean(HAS_CALLED_KEY, false)
            hasAnswered = savedInstanceState.getBoolean(HAS_ANSWERED_KEY, false)
        }

        // Each collectAsState turns a controller flow into state, so every emission recomposes
        // CallScreen with the new value.
        setContent {
            val callState = webRtcController.callStatus.collectAsState()
            val isMicEnabled = webRtcController.microphoneEnabledFlow.collectAsState()
            val isSpeakerEnabled = webRtcController.speakerModeFlow.collectAsState()
            val isRemoteMicEnabled = webRtcController.remoteMicrophoneFlow.collectAsState()
            // Local holders filled by the profile effect below; they start as an empty ProfileInfo
            // and no avatar.
            val profileInfo = remember { mutableStateOf(ProfileData.ProfileInfo()) }
            val avatar = remember { mutableStateOf<Bitmap?>(null) }

            // Closes the screen shortly after the call has ended
            LaunchedEffect(callState.value) {
                // Any status outside the four ending ones returns at once; a later change restarts
                // the effect.
                if (callState.value !in arrayOf(
                        CallStatus.Busy,
                        CallStatus.NoAnswer,
                        CallStatus.Failed,
                        CallStatus.Finished
                    )
                ) {
                    return@LaunchedEffect
                }
                // Waits 2 s and calls finish, repeating every 2 s until leaving composition
                // cancels the effect.
                while (isActive) {
                    delay(2000)
                    finish()
                }
            }

            // Restarts whenever the id changes, which cancels both child jobs for the previous
            // profile.
            LaunchedEffect(profileId) {
                if (profileId.isEmpty()) {
                    finish()
                    return@LaunchedEffect
                }
                // Each profile emission updates the header and loads the medium-size avatar;
                // collectLatest drops an unfinished image load when a newer profile arrives.
                launch {
                    profilesRepository.profileFlow(profileId.toLong()).collectLatest { profile ->
                        profileInfo.value = profile.profileInfo
                        avatar.value = imageLoader.loadBitmap(profile.profileInfo.avatar.toMedium())
                    }
                }
                // The result is not stored, and any exception is caught and printed, so a failed
                // request does not cancel this effect or the profile collector beside it.
                launch {
                    try {
                        profilesRepository.getProfile(profileId.toLong(), false, false, true, false).profileInfo
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The toggles send the negation of the value last collected, for example a muted
            // microphone (false) sends setMicrophone(true). Close only finishes the activity.
            CallScreen(
                bitmap = avatar.value,
                info = profileInfo.value,
                callState = callState.value,
                isMicEnabled = isMicEnabled.value,
                isSpeakerEnabled = isSpeakerEnabled.value,
                isRemoteMicEnabled = isRemoteMicEnabled.value,
                onToggleMic = { webRtcController.setMicrophone(!isMicEnabled.value) },
                onToggleSpeaker = { webRtcController.setSpeaker(!isSpeakerEnabled.value) },
                onCall = { startOutgoingCall() },
                onAnswer = { answerCall() },
                onHangup = { webRtcController.leave() },
                onBack = { finish() }
            )
        }
    }

    /**
     * Turns off the proximity sensor that onCreate switched on.
     */
    override fun onDestroy() {
        super.onDestroy()
        proximitySensorAdapter.isActive = false
    }

    /**
     * Reuses this instance: an intent with the id extra replaces the current profile, which
     * restarts the profile effect. ANSWER_ACTION runs the full answer permission chain.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(PROFILE_ID_KEY)) {
            profileIdState.value = intent.getLongExtra(PROFILE_ID_KEY, 0).toString()
        }
        if (intent.action == ANSWER_ACTION) {
            answerCall()
        }
    }

    /**
     * On every resume while a call is still ringing in, the call service adapter is invoked again.
     */
    override fun onResume() {
        super.onResume()
        if (webRtcController.callStatus.value == CallStatus.IncomeCalling) {
            callServiceAdapter.callService()
        }
    }

    /**
     * Stores the profile id as a String, matching the getString in onCreate, while intents carry
     * the same key as a Long.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PROFILE_ID_KEY, profileId)
        outState.putBoolean(HAS_CALLED_KEY, hasCalled)
        outState.putBoolean(HAS_ANSWERED_KEY, hasAnswered)
    }

    /**
     * PROFILE_ID_KEY is shared by the Long intent extra and the String saved-state entry.
     * ANSWER_ACTION is the intent action that makes onNewIntent answer at once.
     */
    companion object {
        const val PROFILE_ID_KEY = "PROFILE_ID_EXTRA"
        const val HAS_CALLED_KEY = "HAS_CALLED"
        const val HAS_ANSWERED_KEY = "HAS_ANSWERED"
        const val ANSWER_ACTION = "ANSWER_ACTION"
    }
}
