/*
 * Hosts the chat screen as a Compose view and links it to ChatViewModel, whose SavedStateHandle
 * receives the profile id read from the fragment arguments. Two flows from the view model are
 * collected while the view is alive: effects open the top bar's screens, and actions open dialogs,
 * toasts and other screens. Dialog answers come back through fragment result listeners keyed by
 * the companion constants. Screen results come back through request codes or through the launcher.
 * profileId must be set in onCreate before the view model is first used, because the factory reads
 * profileId only at that moment.
 */
package chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.SavedStateHandle
import ru.dalmenix.search2.core_ui.fragments.FilesReceiverFragment
import ru.dalmenix.search2.utils.u_file_system.UFile
import app.data.UserViolationReason
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.composables.ComposeCallbacks
import app.composables.ComposeListener
import app.composables.ComposeScreen
import app.composables.TypingHelper
import app.composeview.createComposeView
import ru.dalmenix.search2.dialogs.IgnoreComplaintUserDialogFragment
import ru.dalmenix.search2.dialogs.ConfirmDialog
import app.dialog.DismissibleDialogFragment
import app.dialog.DismissibleDialogFragment.DialogType.NEED_VIP_FOR_MORE_MESSAGES
import app.dialog.DismissibleDialogFragment.DialogType.PHOTO_FRIENDSHIP
import app.dialog.DismissibleDialogFragment.DialogType.VIP_TEXT_PHOTO_LIMIT
import app.dialog.DismissibleDialogFragment.DialogType.VIP_TEXT_PHOTO_NOT
import app.dialog.DismissibleDialogFragment.DialogType.VIP_VOICE
import app.dialog.DismissibleDialogFragment.DialogType.VOICE_FRIENDSHIP
import ru.dalmenix.search2.dialogs.ToastBuilder
import app.links.LazyService
import app.delegates.PlaybackState
import app.links.launchInLifecycleScope
import app.delegates.showWithResultKey
import captcha.ProfileRouter
import sticker.ui.InputMessageFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.InputMessageApplicationActivity
import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import app.reflect.ChatIntent
import ru.dalmenix.search2.common.ViewModelFactory
import app.theme.CytaTroRepository
import app.transition.TransitionManager
import ui.text.UiResultCallback
import androidx.core.os.bundleOf
import app.gift2.GiftSelectFragment
import app.services.ScreenNavigator
import chat.action.ChatEffect

internal class ChatFragment :
    FilesReceiverFragment(),
    ComposeScreen,
    ComposeListener,
    ComposeCallbacks {

    /**
     * Stays 0 until onCreate reads the arguments. Bundle.getLong also yields 0 when the argument
     * is absent, so a missing id and a real 0 look the same.
     */
    private var profileId = 0L

    val currentProfileId: Long
        get() = profileId

    internal val transition: TransitionManager by LazyService(TransitionManager::class.java)
    private val cytaTroRepository: CytaTroRepository by LazyService(CytaTroRepository::class.java)
    private val navigator: ScreenNavigator by LazyService(ScreenNavigator::class.java)

    internal val typingHelper = TypingHelper(coreActivity = this, callback = UiResultCallback(this))

    /**
     * The factory lambda runs only on the first access of viewModel, and it captures profileId as
     * it is at that moment. Any access before onCreate would build the view model with id 0. The
     * view model lives in this fragment's own store, so it is not shared with the activity.
     */
    internal val viewModel: ChatViewModel by createViewModelLazy(
        ChatViewModel::class,
        { this.viewModelStore },
        factoryProducer = { ViewModelFactory { ChatViewModel(requireActivity().application, SavedStateHandle(mapOf(PROFILE_ID_ARG to profileId))) } }
    )

    /**
     * Registered while the fragment is constructed, because the Activity Result API rejects
     * registration after the fragment has started. It receives the result of the input-message
     * screen launched by OpenInputMessage. A toast appears only when the result is OK, has data
     * and carries a true gift flag.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val isSend = result.data?.getBooleanExtra("GIFT_IS_SEND_EXTRA", false) ?: false
            if (isSend) {
                Toast.makeText(requireContext(), R.string.store_is_gifted, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 3 is passed by OpenUserPhotos. An OK result reopens the profile photos, and the
        // early return means super never sees this result.
        if (requestCode == REQUEST_WINDOW_STATE && resultCode == Activity.RESULT_OK) {
            transition.openProfilePhotos(requireActivity(), profileId, true)
            return
        }
        // Code 4 is used by both gift screens in the effects collector. The toast needs an OK
        // result and the flag explicitly true, so a null intent shows nothing.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == REQUEST_SEND_GIFT &&
            data?.getBooleanExtra("GIFT_IS_SEND_EXTRA", false) == true
        ) {
            Toast.makeText(requireContext(), R.string.store_is_gifted, Toast.LENGTH_SHORT).show()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The file picker's limit changes with the view model, so it is read again on every call.
     */
    override fun getMaxFilesLimit(): Int = viewModel.availablePhotosCount

    override fun onSelectFiles(list: List<UFile>) = viewModel.postAttachmentFiles(list)

    /** The chat's call: the call screen, or the dialog telling why the other user can't be called. */
    fun voipCall() = ChatCallAction(this)()

    /** Opens a post shared into the chat. */
    fun openFeed(postId: Long) = ShowProfileAction(this)(postId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keep-screen-on flag goes on the host activity's window, so it affects the whole
        // activity, not only this fragment.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Set before initChatScreen and before anything reads viewModel, so the lazily built view
        // model gets the real id.
        profileId = arguments?.getLong(PROFILE_ID_ARG) ?: 0L

        setFragmentResultListener(USER_COMPLAINT_REQUEST_KEY) { _, data ->
            // A cancelled complaint sends nothing; a complaint needs its reason.
            val reason = data.getSerializable("REASON_DATA") as? UserViolationReason
            if (!data.getBoolean("IS_CANCELED_EXTRA", false) && reason != null) {
                // Runs in the view model's scope with its launch context, so the send is tied to
                // the view model's life rather than the fragment's view.
                viewModel.viewModelScope.launch(viewModel.launchContext) { viewModel.sendComplaint(reason, data.getString("COMMENT_DATA")) }
            }
        }
        // The other two dialog keys go to listener objects that hold this fragment. Each key
        // reaches only its own listener.
        setFragmentResultListener(USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY, ComplaintResultListener(this))
        setFragmentResultListener(USER_IGNORE_AND_COMPLAINT_REQUEST_KEY, IgnoreComplaintResultListener(this))

        // Called last, once profileId and all result listeners are in place.
        initChatScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createComposeView { ChatScreenView() }
    }

    override fun onDestroy() {
        // Chat teardown runs before super.onDestroy, while the fragment's state is still
        // reachable.
        disposeChat()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Set false here and true in onResume, so the view model can tell whether the screen is in
        // the foreground.
        viewModel.isResumed = false

        val playbackStateFlow = viewModel.audioPlayer
        val typingJob = viewModel.typingJob

        // Any pending typing work is cancelled on every pause, whether or not audio is playing.
        typingJob?.cancel()

        // Only when audio is not Idle: playback stops, the playing message id is cleared, and the
        // pending events' replay cache is dropped. Dropping the cache keeps a later collector from
        // receiving stale events.
        if (playbackStateFlow.playbackState.value != PlaybackState.Idle) {
            playbackStateFlow.stop()
            viewModel.playingMessageId.value = null
            viewModel.pendingEvents.resetReplayCache()
        }

        // Sent after the local playback and typing state has been reset.
        viewModel.handleIntent(ChatIntent.Pause)
    }

    override fun onResume() {
        super.onResume()

        viewModel.isResumed = true
        // Both the resumed flag and visibility are raised on every resume, including the first
        // one.
        viewModel.setVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.messages.observe(viewLifecycleOwner) {

        }

        // The top bar's screens: the dialogs list, the gift picked from the bought ones or the
        // gift shop, the call permissions.
        launchInLifecycleScope {
            // Collection is bound to the lifecycle through launchInLifecycleScope. Any effect not
            // listed here is ignored.
            viewModel.effects.collect {
                when (it) {
                    ChatEffect.OpenDialog -> navigator.openMessages(requireActivity())
                    // The picker gets the profile id as USER_ID_EXTRA. It shares request code 4
                    // with the gift store, so both paths reach the gifted toast in
                    // onActivityResult.
                    ChatEffect.OpenGiftSelect -> transition.openFragment(
                        requireActivity(),
                        GiftSelectFragment().apply { arguments = bundleOf("USER_ID_EXTRA" to profileId) },
                        REQUEST_SEND_GIFT
                    )
                    ChatEffect.OpenGiftStore -> navigator.openGiftSelect(requireActivity(), false, profileId, REQUEST_SEND_GIFT)
                    ChatEffect.CallPermission -> navigator.openCallPermissions(requireActivity())
                    else -> Unit
                }
            }
        }

        launchInLifecycleScope {
            viewModel.actions.collect {
                when (it) {
                    is ChatActionEvent.ReportUser -> {
                        // The moderator id comes from a string resource parsed with toLong, which
                        // throws if the resource is not a number. Reporting the moderator shows an
                        // error instead of the dialog.
                        if (viewModel.userId == getString(R.string.faq_moderator_id).toLong()) {
                            transition.showErrorResource(requireActivity(), R.string.fragment_chat_forbidden_ignore_moderator)
                        } else {
                            // Returns from the collect lambda for this one event only, so later
                            // events are still collected. It guards the use of
                            // parentFragmentManager when the fragment is detached.
                            if (!isAdded) return@collect
                            // An empty name is passed when the other user's profile is not loaded.
                            val args = Bundle().apply { putString("USERNAME_EXTRA", viewModel.userState().profile?.name ?: "") }
                            // The ignore-and-complain dialog.
                            val dialog = IgnoreComplaintUserDialogFragment().apply { arguments = args }
                            // The dialog's answer returns under
                            // USER_IGNORE_AND_COMPLAINT_REQUEST_KEY and is handled by
                            // IgnoreComplaintResultListener, registered in onCreate.
                            dialog.showWithResultKey(parentFragmentManager, null, USER_IGNORE_AND_COMPLAINT_REQUEST_KEY)
                        }
                    }

                    is ChatActionEvent.RemoveFromIgnore -> {
                        // Confirming calls removeFromIgnore through a bound reference to the view
                        // model. This dialog has a title and no icon, while ClearChat has an icon
                        // and no title.
                        ConfirmDialog.createDialog(
                            requireActivity(),
                            null,
                            getString(R.string.fragment_chat_remove_from_ignore_title),
                            null,
                            getString(R.string.areYouSureRemoveFromIgnoreConversation),
                            this@ChatFragment.viewModel::removeFromIgnore
                        ).show()
                    }

                    is ChatActionEvent.ClearChat -> {
                        ConfirmDialog.createDialog(
                            requireActivity(),
                            R.drawable.pic_attention,
                            null,
                            null,
                            getString(R.string.areYouSureRemoveConversation),
                            this@ChatFragment.viewModel::clearChat
                        ).show()
                    }

                    is ChatActionEvent.StartCall -> {
                        // with(ProfileRouter) brings ProfileRouter's startObserving extension into
                        // scope for the activity.
                        with(ProfileRouter) { requireActivity().startObserving(profileId) }
                    }

                    is ChatActionEvent.ErrorReceived -> {
                        // Errors carrying code 1003 or 1000 are dropped silently; every other
                        // error is shown. For example, an error with 1000 returns early, while a
                        // null error makes hasError yield null, which is not true, so that error
                        // is shown.
                        if (listOf(1003, 1000).any { code -> it.error?.hasError(code) == true }) return@collect
                        transition.showFragmentError(this@ChatFragment, it.error)
                    }

                    is ChatActionEvent.VoiceFriendshipRequest -> {
                        // Confirming the dialog calls friendshipProfile on the view model.
                        val friendRequest = DismissibleDialogFragment.create(VOICE_FRIENDSHIP, "")
                        friendRequest.onConfirm = this@ChatFragment.viewModel::friendshipProfile
                        friendRequest.show(parentFragmentManager, null)
                    }

                    is ChatActionEvent.NeedVipForMoreMessages -> {
                        val dialog = DismissibleDialogFragment.create(NEED_VIP_FOR_MORE_MESSAGES, "")
                        dialog.show(parentFragmentManager, null)
                    }

                    is ChatActionEvent.FriendshipSuccess -> transition.showFragmentErrorSnackbar(this@ChatFragment, R.string.chat_friendship_success)

                    is ChatActionEvent.VoiceRecordingError -> when (viewModel.ownProfileState().profile?.vip == true) {
                        // VIP users get a long toast that mentions the seconds. Everyone else gets
                        // the VIP_VOICE dialog with the limit text.
                        true -> {
                            val context = this@ChatFragment.context
                            // The toast is skipped when the fragment has no context, instead of
                            // failing the way requireContext would.
                            if (context != null) {
                                // The 69dp offset is converted to pixels for the current screen;
                                // at density 2.0 it becomes 138px.
                                val toast = ToastBuilder(context)
                                    .setLongDuration()
                                    .setText(getString(R.string.chat_voice_recording_error_text_vip, it.seconds))
                                    .setYOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 69f, resources.displayMetrics).toInt())
                                    .build()
                                toast.show()
                            }
                        }
                        false -> {
                            val description = getString(R.string.chat_voice_recording_limit_error_text, it.seconds)
                            val dialog = DismissibleDialogFragment.create(VIP_VOICE, description)
                            dialog.show(parentFragmentManager, null)
                        }
                    }

                    is ChatActionEvent.ScrollToMessage -> if (viewModel.unreadCount > 0) typingHelper.scrollTo(viewModel.unreadCount)

                    is ChatActionEvent.PhotoLimitReached -> {
                        // The limit from the event is formatted into the dialog text.
                        val description = getString(R.string.chat_photo_limit_error_text, it.limit)
                        val dialog = DismissibleDialogFragment.create(VIP_TEXT_PHOTO_LIMIT, description)
                        dialog.show(parentFragmentManager, null)
                    }

                    is ChatActionEvent.PhotoFriendship -> {
                        // Same confirm wiring as the voice friendship request, with the photo
                        // dialog type.
                        val friendRequest = DismissibleDialogFragment.create(PHOTO_FRIENDSHIP, "")
                        friendRequest.onConfirm = this@ChatFragment.viewModel::friendshipProfile
                        friendRequest.show(parentFragmentManager, null)
                    }

                    is ChatActionEvent.NoVipForTextPhoto -> {
                        val description = getString(R.string.conversation_activity_no_vip_error_text)
                        val dialog = DismissibleDialogFragment.create(VIP_TEXT_PHOTO_NOT, description)
                        dialog.show(parentFragmentManager, null)
                    }

                    is ChatActionEvent.OpenUserPhotos -> {
                        // Uses request code 3, so an OK result is answered in onActivityResult by
                        // opening the profile photos.
                        transition.openUserPhotos(requireActivity(), profileId, REQUEST_WINDOW_STATE)
                    }

                    is ChatActionEvent.ShowHowTo -> {
                        transition.openHowToDialog(requireActivity(), true, profileId, 5)
                    }

                    // VoiceLoadFailed is matched by equality, so it is a single object rather than
                    // a class with data.
                    ChatActionEvent.VoiceLoadFailed -> {
                        ToastBuilder(requireContext())
                            .setText(getString(R.string.voice_message_coudnt_load))
                            .build().show()
                    }

                    is ChatActionEvent.ShowError -> {
                        transition.showErrorText(requireActivity(), it.text)
                    }

                    is ChatActionEvent.OpenSupport -> {
                        transition.openSupport(requireActivity())
                    }

                    // Opens a separate activity that hosts InputMessageFragment with this chat's
                    // profile id. It goes through launcher, so a gift sent from there gets the
                    // gifted toast.
                    ChatActionEvent.OpenInputMessage -> {
                        val bundle = Bundle()
                        bundle.putLong(PROFILE_ID_ARG, profileId)
                        val intent = Intent(requireActivity(), InputMessageApplicationActivity::class.java)
                        intent.putExtra("FRAGMENT_CLASS_EXTRA", InputMessageFragment::class.java)
                        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
                        launcher.launch(intent)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * The two request codes tell the results apart in onActivityResult. Each result key pairs a
     * dialog with the listener registered for it in onCreate.
     */
    companion object {
        internal const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        private const val REQUEST_WINDOW_STATE = 3
        private const val REQUEST_SEND_GIFT = 4
        private const val USER_IGNORE_AND_COMPLAINT_REQUEST_KEY = "USER_IGNORE_AND_COMPLAINT_REQUEST_KEY"
        private const val USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY = "USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY"
        private const val USER_COMPLAINT_REQUEST_KEY = "USER_COMPLAINT_REQUEST_KEY"
    }
}
