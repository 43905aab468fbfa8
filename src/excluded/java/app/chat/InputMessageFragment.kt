/*
 * Builds a base fragment that places a subclass's content view above a shared message input panel
 * with a text field, a send button, four photo slots, a smiles and sticker panel, and a voice
 * recording control. onCreateView inflates the panel and inserts the view from createContentView.
 * onViewCreated then wires every listener through the lazily bound view binding. After the first
 * layout pass it observes the sticker LiveData to rebuild the group strip and the sticker pager.
 * updateSendButton recomputes button visibility and enabled state from the current text and photo
 * slot views. onResume and onPause create and close the keyboard height tracker and store
 * smilesHeight between visits.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.fragment.ApplicationFragment
import app.links.LazyService
import app.links.OpusAudioPlayer
import app.links.PlaybackState
import app.delegates.VoiceRecorder
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentInputMessageBinding
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity
import ru.dalmenix.search2.activities.permissions.ChatVoicePermissionActivity
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.repositories.VoiceRepository
import app.transition.EditTextWatcher
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider
import ru.dalmenix.search2.widgets.VoiceRecordingView

/**
 * Base fragment with a message input panel.
 */
abstract class InputMessageFragment : ApplicationFragment() {

    /**
     * Read only by updateSendButton: showStickers gates the photo button and showVoice gates the
     * voice recording view.
     */
    private var showStickers = true
    private var showVoice = true
    var keyboardVisible = false
    /**
     * Chooses the panel mode: 0 makes the smiles button always open smiles, lets the photo button
     * toggle stickers, and lets touches above the panel and the back key collapse it. Any other
     * value switches both buttons to other paths.
     */
    var panelState = 0
    /**
     * Starts from the default keyboard height dimension in onCreate. onResume replaces it with the
     * value stored under "smilesHeight", and onPause writes it back.
     */
    private var smilesHeight = 0

    /**
     * Non-null only between onResume and onPause; onResume relies on null to know it must create a
     * new tracker.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    var editTextWatcher: EditTextWatcher? = null
    protected val keyboardTrackingEnabled = true

    /**
     * Can be used to block message input
     */
    protected open val inputEnabled = true

    /**
     * onCreate overwrites this with the string resource and onViewCreated copies it into the hint,
     * so a subclass must set it after onCreate and before onViewCreated for the change to show.
     */
    protected open var editHint: String = ""

    /**
     * Hand-written Lazy that binds to the fragment's current view and caches the binding for one
     * view lifecycle, so a recreated view gets a fresh binding.
     */
    private val bindingDelegate = object : Lazy<FragmentInputMessageBinding> {
        private var binding: FragmentInputMessageBinding? = null

        override val value: FragmentInputMessageBinding
            get() {
                val fragment = this@InputMessageFragment
                // Precondition: access is only valid while the fragment has a view; otherwise this
                // throws IllegalArgumentException with this message.
                requireNotNull(fragment.view) { "viewBinding on null view" }
                // The observer is added only when a new binding is created, so each view lifecycle
                // gets one observer that clears the cache on destroy.
                if (binding == null) {
                    // Drops the cached binding together with the view
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                    // Calls the static bind(View) through reflection; the receiver is null because
                    // the method is static.
                    binding = FragmentInputMessageBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, fragment.view) as FragmentInputMessageBinding
                }
                return binding!!
            }

        // True only after the first access within the current view lifecycle, and false again once
        // that view is destroyed.
        override fun isInitialized(): Boolean = binding != null
    }

    @Suppress("PropertyName")
    protected val _binding: FragmentInputMessageBinding
        get() = bindingDelegate.value

    /**
     * Scoped to this fragment, so the same StickerViewModel outlives view recreation.
     */
    private val viewModelDelegate = viewModels<StickerViewModel>()

    protected val viewModel: StickerViewModel
        get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Truncates the dimension to whole pixels; with no context it falls back to 0.
        smilesHeight = context?.resources?.getDimension(R.dimen.default_keyboar_height)?.toInt() ?: 0
        // Keeps the host window's screen on while this fragment exists.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        editHint = getString(R.string.input_message_edit_hint)
    }

    /**
     * Subclasses override this to supply their content; it is added to contentView at MATCH_PARENT
     * in both directions.
     */
    protected open fun createContentView(parent: ViewGroup): View {
        return View(parent.context)
    }

    /**
     * Final so the panel layout stays fixed; subclasses only customise it through
     * createContentView.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_input_message, container, false)
        // The !! throws if the inflated layout has no contentView.
        val contentLayout = view.findViewById<ViewGroup>(R.id.contentView)!!
        val contentView = createContentView(contentLayout)
        // Overwrites any id the subclass set, so the content is always reachable as
        // inputMessageContent.
        contentView.id = R.id.inputMessageContent
        contentLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    /**
     * Updates send button enabling
     */
    private fun updateSendButton() {
        // The whole body sits in a try block: if it is called with no view, _binding throws
        // IllegalArgumentException, which is printed here rather than crashing.
        try {
            // True when at least one of the four photo images is visible inside a visible
            // photosLayout.
            val hasImage: Boolean = if (_binding.photosLayout.isVisible) {
                (if (_binding.photoImage1.isVisible) 1 else 0) +
                        (if (_binding.photoImage2.isVisible) 1 else 0) +
                        (if (_binding.photoImage3.isVisible) 1 else 0) +
                        (if (_binding.photoImage4.isVisible) 1 else 0) > 0
            } else false
            val text = _binding.messageEditText.text.toString().trim()
            val hasText = text.isNotEmpty()
            // Text is trimmed first, so "  " counts as empty and keeps the smiles button visible
            // when no photos are shown.
            _binding.smilesButton.isVisible = _binding.messageEditText.isVisible && !hasText && _binding.photosLayout.isGone
            // A visible photosLayout enables send even with no image visible; the checks for
            // uploads and errors below can still turn it off.
            _binding.sendButton.isEnabled = hasText || _binding.photosLayout.isVisible
            _binding.photoButton.isVisible = showStickers && _binding.messageEditText.isVisible
            // The voice control appears only while there is no text and no visible photo image.
            _binding.voiceRecordingView.isVisible = showVoice && _binding.messageEditText.isVisible && !hasImage && !hasText
            val photosUploading: Int = if (_binding.photosLayout.isVisible) {
                (if (_binding.photoUploading1.isVisible) 1 else 0) +
                        (if (_binding.photoUploading2.isVisible) 1 else 0) +
                        (if (_binding.photoUploading3.isVisible) 1 else 0) +
                        (if (_binding.photoUploading4.isVisible) 1 else 0)
            } else 0
            // Any visible upload indicator disables send regardless of text. For example, with
            // text "hi" and photoUploading2 visible, the button ends up disabled.
            if (photosUploading > 0) {
                _binding.sendButton.isEnabled = false
            }
            val photosErrors: Int = if (_binding.photosLayout.isVisible) {
                (if (_binding.photoErrorCover1.isVisible) 1 else 0) +
                        (if (_binding.photoErrorCover2.isVisible) 1 else 0) +
                        (if (_binding.photoErrorCover3.isVisible) 1 else 0) +
                        (if (_binding.photoErrorCover4.isVisible) 1 else 0)
            } else 0
            // Error covers override in the same way: a single visible cover keeps send disabled.
            if (photosErrors > 0) {
                _binding.sendButton.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Final and order-sensitive: the watcher and listeners are attached before the sticker data is
     * loaded and observed.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editText = _binding.messageEditText
        editTextWatcher = EditTextWatcher(editText)
        registerView(_binding.photoButton)
        registerView(_binding.smilesButton)
        registerView(_binding.sendButton)
        registerView(_binding.messageEditLayout)
        registerView(_binding.closeEditView)
        _binding.messageEditText.let {
            it.hint = editHint
        }

        _binding.voiceRecordingView.setOnRecordClickedListener { showVoiceRecordingScreen() }
        _binding.voiceRecordingView.setOnCancelClickedListener { cancelVoiceRecording() }
        _binding.voiceRecordingView.setOnSendClickedListener { showAnimationAndSendRecording() }
        // The view calls back into recordingController, which handles permissions, the recorder
        // and playback.
        _binding.voiceRecordingView.setMediaInterface(recordingController)
        _binding.cancelReplyView.setOnClickListener {
            hideEditPanel()
        }
        // With panelState 0 this always opens smiles; otherwise it toggles on the current
        // visibility of smilesLayout.
        _binding.smilesButton.setOnClickListener {
            if (panelState == 0) {
                showSmiles()
            } else {
                if (_binding.smilesLayout.isVisible) {
                    hideSmilesPanel()
                } else {
                    showSmiles()
                }
            }
        }

        // With smiles visible and state 0 it toggles the sticker panel, and with smiles visible in
        // another state it opens stickers. With smiles hidden, state 0 opens stickers and any
        // other state opens the attach buttons.
        _binding.photoButton.setOnClickListener {
            if (_binding.smilesLayout.isVisible) {
                if (panelState == 0) {
                    if (_binding.stickerLayout.isVisible) {
                        hideSmilesPanel()
                    } else {
                        showStickerPanel()
                    }
                } else {
                    showStickerPanel()
                }
            } else {
                if (panelState == 0) {
                    showStickerPanel()
                } else {
                    showAttachButtons()
                }
            }
        }

        // sendButton.tag is used as the holder for the message index. It is read and cleared here,
        // so only the first removal after the tag is set calls onImageRemoved, with slot 0. A tag
        // that is not an Int is skipped by the safe cast.
        _binding.removeButton1.setOnClickListener {
            val index = _binding.sendButton.tag
            _binding.sendButton.tag = null
            val messageIndex = index as? Int
            if (messageIndex != null) {
                onImageRemoved(0, messageIndex)
            }
            _binding.photoLoading1.isGone = true
            _binding.photoImage1.setImageURI(null)
            _binding.photoImage1.isGone = true
            _binding.removeButton1.isGone = true
            // Runs after the slot is hidden so the send state reflects only the remaining photos.
            updateSendButton()
            onPhotoWasRemoved()
        }
        // Same steps as the first slot, reporting slot index 1.
        _binding.removeButton2.setOnClickListener {
            val index = _binding.sendButton.tag
            _binding.sendButton.tag = null
            val messageIndex = index as? Int
            if (messageIndex != null) {
                onImageRemoved(1, messageIndex)
            }
            _binding.photoLoading2.isGone = true
            _binding.photoImage2.setImageURI(null)
            _binding.photoImage2.isGone = true
            _binding.removeButton2.isGone = true
            updateSendButton()
            onPhotoWasRemoved()
        }
        // Same steps, reporting slot index 2.
        _binding.removeButton3.setOnClickListener {
            val index = _binding.sendButton.tag
            _binding.sendButton.tag = null
            val messageIndex = index as? Int
            if (messageIndex != null) {
                onImageRemoved(2, messageIndex)
            }
            _binding.photoLoading3.isGone = true
            _binding.photoImage3.setImageURI(null)
            _binding.photoImage3.isGone = true
            _binding.removeButton3.isGone = true
            updateSendButton()
            onPhotoWasRemoved()
        }
        // Same steps, reporting slot index 3.
        _binding.removeButton4.setOnClickListener {
            val index = _binding.sendButton.tag
            _binding.sendButton.tag = null
            val messageIndex = index as? Int
            if (messageIndex != null) {
                onImageRemoved(3, messageIndex)
            }
            _binding.photoLoading4.isGone = true
            _binding.photoImage4.setImageURI(null)
            _binding.photoImage4.isGone = true
            _binding.removeButton4.isGone = true
            updateSendButton()
            onPhotoWasRemoved()
        }
        // Passes the raw untrimmed text. When inputEnabled is false the tap is ignored even though
        // the button may look enabled.
        _binding.sendButton.setOnClickListener {
            if (inputEnabled) {
                onSend(_binding.messageEditText.text.toString())
            }
        }

        // Returns false from onActionItemClicked so the default copy still runs; the toast is
        // shown in addition.
        _binding.messageEditText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                if (item?.itemId == android.R.id.copy) {
                    Toast.makeText(context, R.string.feeds_post_text_copied, Toast.LENGTH_SHORT).show()
                }
                return false
            }

            // Returning true lets the selection action mode start with the custom title.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                mode?.setTitle(R.string.feeds_post_text_selection_title)
                return true
            }

            // Sets icons only on standard items present in the menu; a missing item gives null and
            // is skipped.
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                menu?.findItem(android.R.id.selectAll)?.setIcon(R.drawable.icn_sm_select_all_white)
                menu?.findItem(android.R.id.copy)?.setIcon(R.drawable.icn_sm_copy_white)
                menu?.findItem(android.R.id.paste)?.setIcon(R.drawable.icn_sm_last_copy_white)
                menu?.findItem(android.R.id.cut)?.setIcon(R.drawable.icn_sm_cut_out_white)
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) = Unit
        }

        // Recomputes the send state on every edit.
        _binding.messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSendButton()
            }
        })

        // The column count is parsed from a string resource; a non-integer value throws
        // NumberFormatException here.
        val stickersPerRow = requireContext().resources.getString(R.string.stickers_per_line).toInt()

        _binding.stickerGroupsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This first adapter counts only the groups already in the LiveData plus the recent page;
        // with none loaded it has a single page.
        _binding.stickersViewPager.adapter = StickersPagerAdapter(stickersPerRow)
        _binding.stickersViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Scrolls the new page's grid to the top. Both the old and new strip positions are
            // notified so the highlight moves, and the same index is used for the pager and the
            // group strip.
            override fun onPageSelected(position: Int) {
                val adapter = _binding.stickersViewPager.adapter as? StickersPagerAdapter
                val page = adapter?.pages?.getOrNull(position)
                page?.recyclerView?.scrollToPosition(0)
                (_binding.stickerGroupsRecyclerView.adapter as? StickerGroupsAdapter)?.let {
                    it.notifyItemChanged(it.selectedPosition)
                    it.selectedPosition = position
                    it.notifyItemChanged(it.selectedPosition)
                }
                _binding.stickerGroupsRecyclerView.scrollToPosition(position)
            }
        })

        val stickerViewModel = viewModel
        // Runs in viewModelScope, so loading is tied to the view model rather than the view, and
        // it starts again on each onViewCreated.
        stickerViewModel.viewModelScope.launch { stickerViewModel.load() }
        // Removes itself on the first layout so the observers below are registered only once. The
        // view check skips the work if the view is already gone.
        _binding.stickersViewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (this@InputMessageFragment.view != null) {
                    _binding.stickersViewPager.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // Each groups emission builds a new strip adapter and a new pager adapter,
                    // because the pager's page count is fixed when its adapter is constructed.
                    viewModel.stickerGroups.observe(viewLifecycleOwner) {
                        val newAdapter = StickerGroupsAdapter(it ?: listOf())
                        newAdapter.itemSelectedCallback = { position ->
                            _binding.stickersViewPager.currentItem = position
                        }
                        _binding.stickerGroupsRecyclerView.adapter = newAdapter
                        _binding.stickersViewPager.adapter = StickersPagerAdapter(stickersPerRow)
                    }
                    // Sticker and recent emissions only refresh pages already created. The hard
                    // cast throws if the pager holds a different adapter.
                    viewModel.stickers.observe(viewLifecycleOwner) {
                        (_binding.stickersViewPager.adapter as StickersPagerAdapter).refreshPages()
                    }
                    viewModel.recentStickers.observe(viewLifecycleOwner) {
                        (_binding.stickersViewPager.adapter as StickersPagerAdapter).refreshPages()
                    }
                }
            }
        })
    }

    /**
     * Hides smiles and stickers panel if it is visible
     */
    protected fun closeSmilesPanel(): Boolean {
        // Collapses the panel by setting its height to 0 instead of changing visibility. It
        // returns true only when it actually closed something, so in a state other than 0 it
        // returns false even with the panel open.
        if (panelState == 0 && _binding.smilesLayout.layoutParams != null && _binding.smilesLayout.layoutParams.height > 0) {
            // close smiles panel if it is open
            _binding.smilesLayout.layoutParams.height = 0
            _binding.smilesButton.setImageResource(R.drawable.icn_sm_smile_grey)
            _binding.smilesLayout.requestLayout()
            return true
        }

        return false
    }

    /**
     * Closes the smiles panel when the user touches above it
     */
    final override fun onTouchEvent(event: MotionEvent) {
        // Unlike closeSmilesPanel, this skips the null and height checks and reports nothing; any
        // touch whose y is above the panel's y collapses it.
        if (panelState == 0 && event.y < _binding.smilesLayout.y) {
            _binding.smilesLayout.layoutParams.height = 0
            _binding.smilesButton.setImageResource(R.drawable.icn_sm_smile_grey)
            _binding.smilesLayout.requestLayout()
        }
    }

    /**
     * Hides stickers hint
     */
    protected fun hideStickerHint() {
        if (this@InputMessageFragment.view == null) return // no view to update
        // The hint is hidden by hiding replyLayout.
        _binding.replyLayout.let {
            it.isVisible = false
        }
    }

    /**
     * Listener for voice recording
     */
    private val recordingController = object : VoiceRecordingView.MediaInterface {
        // Set by the recording view through setRecordingCallback and used to push timer ticks back
        // to it.
        private var recordingListener: VoiceRecordingView.MediaCallback? = null
        // Holds the file returned by the last successful canStartRecording.
        private var file: File? = null

        override fun setRecordingCallback(callback: VoiceRecordingView.MediaCallback) {
            recordingListener = callback
        }

        // With permissions granted, it installs the tick callback, takes a free file and starts
        // recording, returning true only if start does not throw. Without permissions it opens the
        // permission screen and returns false, so recording does not begin on that tap.
        override fun canStartRecording(): Boolean {
            val recorder = voiceRecorder
            return if (BasePermissionActivity.hasPermissions(requireContext(), ChatVoicePermissionActivity.permissions)) {
                recorder.timerCallback = object : VoiceRecorder.TimerCallback {
                    override fun tick(now: Long, max: Long) {
                        recordingListener?.updateRecordingTime(now, max)
                    }
                }
                file = voiceRepo.getFreeFile()
                try {
                    recorder.start(file!!.absolutePath)
                    true
                } catch (e: Exception) {
                    // Uses the localized message, then the plain message, then toString, so the
                    // error text is never null.
                    transitionManager.showErrorText(requireActivity(), e.localizedMessage ?: e.message ?: e.toString())
                    false
                }
            } else {
                startActivityForResult(Intent(context, ChatVoicePermissionActivity::class.java), -1)
                false
            }
        }

        override fun startPlayback() {
            // The state flow is updated before the player call, so observers see Playing as resume
            // begins.
            voicePlayer.state.update { PlaybackState.Playing }
            voicePlayer.player.resumePlaying()
        }

        override fun pausePlayback() {
            voicePlayer.state.update { PlaybackState.Paused }
            voicePlayer.player.pausePlaying()
        }

        // Stops the recorder only if it is recording, but always stops playback.
        override fun stopRecording() {
            if (voiceRecorder.isRecording) {
                voiceRecorder.stop()
            }
            voicePlayer.stopPlayback()
        }

        // Stops the recorder without checking whether it is recording, unlike stopRecording.
        override fun resetRecording() {
            voiceRecorder.stop()
        }
    }

    private val voiceRepo: VoiceRepository by LazyService(VoiceRepository::class.java)
    private val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reads voiceRepo during construction; this works because the voiceRepo delegate is
     * initialised on an earlier line.
     */
    private val voicePlayer = OpusAudioPlayer(voiceRepo)
    private val voiceRecorder = VoiceRecorder()

    /**
     * Final: it saves the height and releases the tracker, then stops any active recording.
     */
    final override fun onPause() {
        super.onPause()

        if (keyboardTrackingEnabled && keyboardHeightProvider != null) {
            // The preferences file is named after the runtime class, so each subclass stores its
            // own height.
            context?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)?.edit()?.putInt("smilesHeight", smilesHeight)?.apply()
            keyboardHeightProvider?.close()
            keyboardHeightProvider = null
        }

        if (voiceRecorder.isRecording) {
            voiceRecorder.stop()
        }
    }

    override fun onResume() {
        super.onResume()

        if (keyboardTrackingEnabled && keyboardHeightProvider == null) {

            // Throws ClassCastException if the host activity is not an AppCompatActivity.
            keyboardHeightProvider = KeyboardHeightProvider(activity as AppCompatActivity)
            keyboardHeightProvider!!.setKeyboardHeightObserver(KeyboardHeightListener(this))
            keyboardHeightProvider!!.start()

            // Restores the stored height, falling back to the current value when nothing is stored
            // or there is no context.
            smilesHeight = context?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)?.getInt("smilesHeight", smilesHeight) ?: smilesHeight
        }

        // Refreshes the send state on every resume.
        updateSendButton()
    }

    /**
     * Page 0 shows recent stickers and page n shows group n-1. The page count is read once from
     * the groups LiveData when the adapter is constructed.
     */
    private inner class StickersPagerAdapter(private val stickersPerLine: Int) : PagerAdapter() {
        private val pageCount = (viewModel.stickerGroups.value?.size ?: 0) + 1
        var notUsedView: View? = null
        /**
         * One cached adapter slot per page, filled by instantiateItem. Entries stay set after
         * destroyItem, so refreshPages also updates pages that are off screen.
         */
        val pages = (0 until pageCount).map { null as StickersAdapter? }.toMutableList()

        private fun loadStickers(position: Int): List<StickerData> {
            val list = if (position == 0) {
                // First page is for recent stickers
                viewModel.recentStickers.value ?: listOf()
            } else {
                // An out-of-range position falls back to group id -1, so only stickers with
                // groupId -1 would match.
                val groupId = viewModel.stickerGroups.value?.getOrNull(position - 1)?.id ?: -1L
                viewModel.stickers.value?.filter { it.groupId == groupId } ?: listOf()
            }
            return list
        }

        /**
         * Updates only pages already created. On page 0 it also shows the "not used" view while
         * the recent list is empty.
         */
        fun refreshPages() {
            pages.forEachIndexed { index, stickerAdapter ->
                if (stickerAdapter != null) {
                    val stickers = loadStickers(index)
                    if (index == 0) {
                        notUsedView?.isGone = stickers.isNotEmpty()
                    }
                    stickerAdapter.stickers = stickers
                    stickerAdapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * Each page is a FrameLayout around a grid of stickersPerLine columns. The scrollbar fade
         * delay is set to Int.MAX_VALUE, and the frame itself is the key that isViewFromObject
         * matches by equality.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val view = inflater.inflate(R.layout.recycler_view_with_scroll_always, null, false) as RecyclerView
            view.setScrollBarDefaultDelayBeforeFade(Int.MAX_VALUE)
            view.layoutManager = GridLayoutManager(context, stickersPerLine)
            val stickers = loadStickers(position)
            view.adapter = StickersAdapter(stickersPerLine, stickers).also {
                it.stickerListener = object : StickerSelectedListener() {
                    override fun onStickerSelected(sticker: StickerData) {
                        super.onStickerSelected(sticker)

                        hideStickerHint()

                        // Forwards the sticker only while the fragment is attached and the text
                        // field is visible; the group is null for the recent page.
                        if (isAdded && _binding.messageEditText.visibility == View.VISIBLE) {
                            val group = if (position > 0) viewModel.stickerGroups.value?.getOrNull(position - 1) else null
                            onStickerSelected(group, sticker)
                        }
                    }
                }
            }
            // Records the page's adapter so refreshPages can update it later.
            pages[position] = view.adapter as StickersAdapter
            val frameLayout = FrameLayout(container.context)

            frameLayout.addView(view)
            if (position == 0) {
                // Added on top of the grid in the same frame; its reference is kept so
                // refreshPages can toggle it.
                val notUsedView = LayoutInflater.from(container.context).inflate(R.layout.not_used_stickers, frameLayout, false)
                frameLayout.addView(notUsedView)
                notUsedView.isGone = stickers.isNotEmpty()
                this.notUsedView = notUsedView
            }
            container.addView(frameLayout)
            return frameLayout
        }

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Removes the frame that instantiateItem returned.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }

    /**
     * Consumes the back press only when it collapsed the smiles panel.
     */
    override fun handleBackPressed(): Boolean {
        if (closeSmilesPanel()) {
            return true
        }
        return false
    }

    /**
     * Called when user tap "send" button.
     */
    protected open fun onSend(text: String) {
    }

    // Stickers

    @CallSuper
    protected open fun onStickerSelected(group: StickerGroup?, sticker: StickerData?) {
    }

    @CallSuper
    protected open fun onStickersLoaded(stickers: List<StickerData>) {
    }

    @CallSuper
    protected open fun onStickersReset() {
    }
}
