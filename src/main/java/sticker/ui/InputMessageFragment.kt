/*
 * Provides the shared chat input bar that subclasses build on: text entry, a sticker panel that
 * can stand in for the soft keyboard, photo slots, a reply banner and a voice recorder. Subclasses
 * supply the message area through createContentView and get user actions through the empty
 * protected hooks. The keyboard height from KeyboardHeightProvider sets the sticker panel's
 * height, and smilesHeight is saved between pauses. updateViewVisibility re-derives button
 * visibility from the text, the photo slots and the enable flags after each change. All view
 * access goes through a binding that exists only while the fragment's view does.
 */
package sticker.ui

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
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.revanced.extension.all.misc.screenshot.removerestriction.RemoveScreenshotRestrictionPatch
import ru.dalmenix.search.databinding.FragmentInputMessageBinding
import app.delegates.ServiceDelegate
import app.delegates.VoicePlayer
import app.delegates.VoiceRecorder
import app.delegates.isTrue
import app.fragment.ApplicationFragment
import app.messages.VoiceFileCache as VoiceRepository
import app.services.CityInputController
import app.transition.TransitionManager

import res.Colors
import res.Dimens
import res.Drawables
import res.Ids
import res.Layouts
import res.Strings

import java.io.File

import kotlin.Lazy

import ru.dalmenix.search2.activities.permissions.BasePermissionActivity
import ru.dalmenix.search2.activities.permissions.ChatVoicePermissionActivity
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider
import ru.dalmenix.search2.widgets.VoiceRecordingView

abstract class InputMessageFragment : ApplicationFragment() {


    /**
     * Binds on first use after the view exists and drops the binding when the view lifecycle is
     * destroyed. Reading it before onViewCreated or after onDestroyView throws.
     */
    private val binding = ViewBindingLazy<FragmentInputMessageBinding>(this, 0)

    // delegates
    private val voiceRepo by ServiceDelegate(VoiceRepository::class.java)
    /**
     * Only used to show the error text when a recording fails to start.
     */
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    // input views
    private var messageTextHelper: CityInputController? = null

    // intervals holders
    private val mainHandler = Handler(Looper.getMainLooper())

    // voice recording
    private val voiceRecorder = VoicePlayer(voiceRepo)
    /**
     * Records into the cache file; its elapsedMillis gives the duration check and the seconds
     * passed to onVoiceMessageReady.
     */
    private val voicePlayer = VoiceRecorder()
    /**
     * Holds the current recorded file, which the send listener reads back after its delay.
     */
    private val recordingCallbacks = VoiceRecorderCallbacks()

    // smiles panel
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Set when the smiles button is tapped while the keyboard is up, so the next keyboard-height
     * event leaves the panel height alone and only resets this flag.
     */
    private var ignoreHeightChange = false
    /**
     * Last height reported by KeyboardHeightProvider; 0 means the keyboard is hidden, which
     * several checks use to tell the sticker panel from the keyboard.
     */
    private var keyboardHeight = 0
    /**
     * Height given to the sticker panel when it opens. It starts from the dimension resource, is
     * replaced by the saved preference, and then follows the last positive keyboard height.
     */
    private var smilesHeight = 0


    /**
     * Shared source of sticker groups, stickers and recent stickers for the pager, its adapters
     * and the group strip.
     */
    private val viewModel by viewModels<StickerViewModel>()

    /**
     * Despite the name, this gates only voiceRecordingView in updateViewVisibility.
     */
    private var stickersEnabled: Boolean = true
    private var photoEnabled: Boolean = true
    /**
     * Read only in onPause and onResume, so a change takes effect at the next pause or resume.
     */
    private var keyboardTrackingEnabled: Boolean = true
    private var sendEnabled: Boolean = true
    /**
     * Overwritten by the message_hint string in onCreate and copied to the edit text once in
     * onViewCreated.
     */
    private var hintText: String = ""


    // ui
    protected fun isKeyboardPanelOpen(): Boolean {
        // True only when the panel has a positive height while the keyboard height is 0, meaning
        // the sticker panel is showing in place of the keyboard.
        return view != null && (binding.value.smilesLayout.layoutParams != null && keyboardHeight == 0 && binding.value.smilesLayout.layoutParams.height > 0)
    }

    /**
     * Back first closes an open sticker panel and is consumed; only if nothing was collapsed does
     * the parent handle it.
     */
    override fun handleBackPressed(): Boolean {
        if (collapseSmilesPanel()) {
            return true
        }

        return super.handleBackPressed()
    }

    /**
     * photosLayout being VISIBLE is what all three photo counters and the send-enable rule test.
     */
    protected fun isInputVisible(): Boolean {
        return binding.value.photosLayout.visibility == View.VISIBLE
    }


    /**
     * Режим редактирования закончен
     */
    protected open fun onEditModeEntered() {

    }

    /**
     * Called when the reply banner's cancel view is tapped, right after the banner is hidden.
     */
    protected open fun onVoiceRecordingReset() {

    }


    /**
     * A touch above the panel's top edge while the keyboard is hidden collapses the sticker panel.
     * This runs after normal dispatch and does not consume the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent) {
        super.dispatchTouchEvent(ev)

        if (keyboardHeight == 0 && ev.y < binding.value.smilesLayout.y) {
            // Сворачиваем панелю со смайлами
            binding.value.smilesLayout.layoutParams.height = 0
            binding.value.smilesButton.setImageResource(Drawables.ic_smiles)
            binding.value.smilesLayout.requestLayout()
        }
    }


    /**
     * Отработано нажатие отправить.
     * Если был режим редактирования, то он отключился.
     */
    protected open fun onTextSend(text: String) {

    }

    /**
     * Called on each text change with the full text, after the visibility rules have been re-run.
     */
    protected open fun onTextChanged2(message: String) {

    }

    /**
     * Called when the photo button is tapped.
     */
    protected open fun onPhotoRequested() {

    }

    /**
     * Receives TAB_PHOTOS, TAB_EMOJI, TAB_MICROPHONE or TAB_CAMERA from removeButton1 to
     * removeButton4 in that order.
     */
    protected open fun onTabSelected(tabId: Int) {

    }

    /**
     * Called on send while editLayout is hidden, after the reply banner is hidden; the input is
     * cleared afterwards.
     */
    protected open fun onTextSent(text: String) {

    }

    /**
     * Called only when the tapped sticker and its group were both found, after the panel is
     * collapsed and the view model has recorded the selection.
     */
    protected open fun onStickerSelected(stickerGroup: StickerGroup, sticker: StickerData) {

    }

    /**
     * duration is whole seconds from integer division, so 4750 ms gives 4. It is called on the
     * main thread one second after send is tapped, and only if the file exists.
     */
    protected open fun onVoiceMessageReady(voiceFile: File, duration: Int) {

    }

    /**
     * Called with each non-null list the stickers data emits, after the pager pages are refreshed.
     */
    protected open fun onStickersLoaded(stickers: List<StickerData>) {

    }

    /**
     * Called when record is tapped, after the text helper is hidden and before the edit layout
     * fades out.
     */
    protected open fun onVoiceRecordingStarted() {

    }

    protected fun setKeyboardTrackingEnabled(enabled: Boolean) {
        // Does not start or stop tracking by itself.
        this.keyboardTrackingEnabled = enabled
    }

    protected fun setHintText(hintText: String) {
        // Must be set after onCreate and before onViewCreated to show up, since onCreate
        // overwrites it and onViewCreated applies it once.
        this.hintText = hintText
    }

    protected fun setStickersEnabled(enabled: Boolean) {
        // Re-runs the visibility rules; if the view does not exist yet, the binding throws and
        // updateViewVisibility swallows the exception.
        this.stickersEnabled = enabled

        updateViewVisibility()
    }

    protected fun showUserInfo(gender: Gender, name: String) {
        // replyNameText takes a gender and a name through its own setText overload.
        binding.value.replyLayout.visibility = View.VISIBLE
        binding.value.replyNameText.setText(gender, name)
    }

    protected fun showVoiceButton() {
        // Turns the send icon back to ic_send and hides editLayout. This makes
        // isVoiceButtonVisible false, so the next send goes to onTextSent.
        binding.value.sendButton.setImageResource(Drawables.ic_send)
        binding.value.editLayout.visibility = View.GONE

        onEditModeEntered()
    }

    protected fun setPhotoEnabled(enabled: Boolean) {
        // Changes photoButton visibility through updateViewVisibility, which also requires the
        // text field to be visible.
        this.photoEnabled = enabled

        updateViewVisibility()
    }

    protected fun hideSuggestions() {
        // Unlike most methods here, this one returns quietly when there is no view instead of
        // letting the binding throw.
        if (view == null) {
            return
        }

        binding.value.replyLayout.visibility = View.GONE
    }

    protected fun startKeyboardTracking() {
        // Safe to call repeatedly; a second call while a provider exists does nothing.
        if (keyboardHeightProvider != null) {
            return
        }

        // On each change of keyboard height, a positive height becomes the new smilesHeight.
        // Unless ignoreHeightChange is set, the panel takes the keyboard's height and stays
        // INVISIBLE, so it reserves the keyboard's space and collapses to 0 when the keyboard
        // closes.
        keyboardHeightProvider = KeyboardHeightProvider(activity as AppCompatActivity).apply {
            setKeyboardHeightObserver { height, orientation ->
                if (keyboardHeight != height) {
                    keyboardHeight = height

                    if (height > 0) {
                        smilesHeight = height
                    }

                    if (!ignoreHeightChange && view != null) {
                        binding.value.smilesLayout.layoutParams?.height = height
                        binding.value.smilesLayout.visibility = View.INVISIBLE
                    }

                    ignoreHeightChange = false

                    if (view != null) {
                        binding.value.smilesLayout.requestLayout()
                    }
                }
            }
        }
        keyboardHeightProvider?.start()

        // The preferences file is named after the runtime class, so each subclass keeps its own
        // saved height. If there is no context, the current value stays.
        val prefs = context?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)
        smilesHeight = prefs?.getInt("smilesHeight", smilesHeight) ?: run {
            smilesHeight
        }
    }

    protected fun resetTextHelper() {
        // Hides the helper attached to the edit text; used before sending, recording and showing
        // the placeholder.
        messageTextHelper?.hide()
    }

    protected fun stopKeyboardTracking() {
        // Saves only if tracking was started, so a pause without a matching resume writes nothing.
        if (keyboardHeightProvider == null) {
            return
        }

        // apply() writes the saved height asynchronously before the provider is closed and
        // cleared.
        context?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)?.edit()?.apply {
            putInt("smilesHeight", smilesHeight)
        }?.apply()

        keyboardHeightProvider?.close()
        keyboardHeightProvider = null
    }

    protected fun collapseSmilesPanel(): Boolean {
        // Collapses only when the keyboard is hidden and the panel has a positive height, and
        // returns whether it did. The back handler and sticker taps rely on that result.
        if (keyboardHeight == 0 && (binding.value.smilesLayout != null && binding.value.smilesLayout.layoutParams != null) && binding.value.smilesLayout.layoutParams.height > 0) {
            binding.value.smilesLayout.layoutParams.height = 0
            binding.value.smilesButton.setImageResource(Drawables.ic_smiles)
            binding.value.smilesLayout.requestLayout()
            return true
        }

        return false
    }

    /**
     * Убрать все поля ввода текста
     */
    protected fun hideTextInput() {
        // Also hides disabledTextView and messageEditLayout, so neither the inputs nor a
        // placeholder remain.
        binding.value.photoButton.visibility = View.GONE
        binding.value.messageEditText.visibility = View.GONE
        binding.value.smilesButton.visibility = View.GONE
        binding.value.sendButton.visibility = View.GONE
        binding.value.disabledTextView.visibility = View.GONE
        binding.value.messageEditLayout.visibility = View.GONE

        updateViewVisibility()
    }

    /**
     * Показывает плашку с текстом вместо полей ввода
     */
    protected fun showPlaceholder(text: String) {
        // Closes both the helper and the sticker panel, without checking the keyboard, before
        // replacing the inputs with the text banner.
        resetTextHelper()

        binding.value.smilesLayout.layoutParams.height = 0
        binding.value.smilesButton.setImageResource(Drawables.ic_smiles)
        binding.value.smilesLayout.requestLayout()

        binding.value.photoButton.visibility = View.GONE
        binding.value.messageEditText.visibility = View.GONE
        binding.value.smilesButton.visibility = View.GONE
        binding.value.sendButton.visibility = View.GONE
        binding.value.disabledTextView.visibility = View.VISIBLE
        binding.value.disabledTextView.setBackgroundResource(android.R.color.transparent)
        binding.value.disabledTextView.setTextColor(ContextCompat.getColor(requireContext(), Colors.input_placeholder_text))
        binding.value.disabledTextView.text = text
        // An empty listener makes the banner clickable, so taps on it are consumed and do nothing.
        binding.value.disabledTextView.setOnClickListener { }

        updateViewVisibility()
    }

    /**
     * Показываем все поля ввода текста
     */
    protected fun showTextInput() {
        // Restores each input view and hides the placeholder; updateViewVisibility then hides any
        // buttons its rules exclude, such as smiles once text is present.
        binding.value.photoButton.visibility = View.VISIBLE
        binding.value.messageEditText.visibility = View.VISIBLE
        binding.value.smilesButton.visibility = View.VISIBLE
        binding.value.sendButton.visibility = View.VISIBLE
        binding.value.disabledTextView.visibility = View.GONE
        binding.value.messageEditLayout.visibility = View.VISIBLE

        updateViewVisibility()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only forwards to the parent; the permission screen's result is not handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default panel height from the dimension resource, or 0 without a context.
        // startKeyboardTracking later replaces it with the saved value.
        smilesHeight = context?.resources?.getDimension(Dimens.smiles_panel_height)?.toInt() ?: 0

        // Adds FLAG_KEEP_SCREEN_ON to the host window through
        // RemoveScreenshotRestrictionPatch.addFlags; nothing in this class clears it.
        activity?.window?.let { RemoveScreenshotRestrictionPatch.addFlags(it, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }

        hintText = getString(Strings.message_hint)
    }

    /**
     * Final so that every subclass gets the shared input layout; subclasses customise only the
     * inner content through createContentView.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(Layouts.fragment_input_message, container, false)
        val contentContainer = root.findViewById<ViewGroup>(Ids.content_container)


        val contentView = createContentView(contentContainer)
        // Each subclass's content view gets the same content_view id whatever view it returns.
        contentView.id = Ids.content_view

        contentContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return root
    }

    /**
     * Default content is an empty plain View that fills the container.
     */
    protected open fun createContentView(parent: ViewGroup): View {
        return  View(parent.context)
    }

    /**
     * Stops keyboard tracking (saving the height) only when tracking is enabled, and ends any
     * recording still in progress.
     */
    override fun onPause() {
        super.onPause()

        if (keyboardTrackingEnabled) {
            stopKeyboardTracking()
        }

        if (voicePlayer.isRecording) {
            voicePlayer.stop()
        }
    }

    /**
     * Re-runs the visibility rules on each resume, after restarting keyboard tracking if it is
     * enabled.
     */
    override fun onResume() {
        super.onResume()

        if (keyboardTrackingEnabled) {
            startKeyboardTracking()
        }

        updateViewVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before any listener below, since the send, smiles and record handlers call show
        // or hide on it.
        messageTextHelper = CityInputController(binding.value.messageEditText)

        addExtraView(binding.value.photoButton)
        addExtraView(binding.value.smilesButton)
        addExtraView(binding.value.sendButton)
        addExtraView(binding.value.messageEditLayout)
        addExtraView(binding.value.closeEditView)

        binding.value.messageEditText.hint = hintText

        // Recording start hides the text helper, notifies the subclass, then fades
        // messageEditLayout to INVISIBLE so the recorder takes its place.
        binding.value.voiceRecordingView.setOnRecordClickedListener {
            resetTextHelper()
            onVoiceRecordingStarted()
            binding.value.messageEditLayout.startAnimation(createFadeOutAnimation(binding.value.messageEditLayout))
        }

        binding.value.voiceRecordingView.setOnCancelClickedListener {
            binding.value.messageEditLayout.startAnimation(createFadeInAnimation(binding.value.messageEditLayout))
        }
        binding.value.voiceRecordingView.setOnSendClickedListener {
            binding.value.messageEditLayout.startAnimation(createFadeInAnimation(binding.value.messageEditLayout))

            // Recordings under 1200 ms send nothing: the file, if any, is deleted one second
            // later.
            if (voicePlayer.elapsedMillis < 1200L) {
                // Слишком короткая запись — через секунду удаляем файл

                val file = recordingCallbacks.getRecordedFile() ?: return@setOnSendClickedListener

                // The delete runs on the main thread one second after the tap, and the handler
                // keeps the file reference until then.
                mainHandler.postDelayed({
                    // Если что — временный файл удалится
                    file.delete()
                }, 1000L)
                return@setOnSendClickedListener
            }

            // The file check and elapsedMillis are read one second after the tap, not at the
            // moment of the tap.
            mainHandler.postDelayed({
                if (recordingCallbacks.getRecordedFile() != null) {
                    hideSuggestions()

                    // А может и не будет никакого файла
                    if (recordingCallbacks.getRecordedFile()?.exists().isTrue()) {
                        // The file can be null or missing at this point, so the callback fires
                        // only if it exists when the delayed check runs.
                        onVoiceMessageReady(recordingCallbacks.getRecordedFile()!!, voicePlayer.elapsedMillis.toInt() / 1000)
                    }
                }
            }, 1000L)
        }

        // Gives the recording view the callbacks object that starts, stops and plays the
        // recording.
        binding.value.voiceRecordingView.setMediaInterface(recordingCallbacks)

        binding.value.cancelReplyView.setOnClickListener {
            hideSuggestions()
            onVoiceRecordingReset()
        }

        binding.value.smilesButton.setOnClickListener {
            // If the sticker panel is open over a hidden keyboard, the tap brings the keyboard
            // back. Otherwise it opens the panel, and when the keyboard is up it flags the coming
            // height change so the panel keeps the keyboard's space. In both cases the panel
            // height is set to smilesHeight afterwards.
            if (binding.value.smilesLayout.layoutParams.height != 0 && keyboardHeight == 0) {
                messageTextHelper?.show()
                binding.value.smilesButton.setImageResource(Drawables.ic_smiles)
            } else {
                if (keyboardHeight != 0) {
                    // When the keyboard later hides, the height observer sees this flag, skips
                    // collapsing the panel and clears the flag.
                    ignoreHeightChange = true
                }

                binding.value.smilesLayout.visibility = View.VISIBLE
                messageTextHelper?.hide()
                binding.value.smilesButton.setImageResource(Drawables.ic_keyboard)
            }
            binding.value.smilesLayout.layoutParams.height = smilesHeight
            binding.value.smilesLayout.requestLayout()
        }

        binding.value.photoButton.setOnClickListener {
            onPhotoRequested()
        }

        binding.value.removeButton1.setOnClickListener {
            onTabSelected(TAB_PHOTOS)
        }
        binding.value.removeButton2.setOnClickListener {
            onTabSelected(TAB_EMOJI)
        }
        binding.value.removeButton3.setOnClickListener {
            onTabSelected(TAB_MICROPHONE)
        }
        binding.value.removeButton4.setOnClickListener {
            onTabSelected(TAB_CAMERA)
        }

        binding.value.sendButton.setOnClickListener {
            val text = binding.value.messageEditText.text

            // sendEnabled is read only here, and only decides whether the helper is hidden; the
            // send itself always proceeds.
            if (sendEnabled) {
                resetTextHelper()
            }

            // While editLayout is visible, the send first hides it through showVoiceButton and goes
            // to onTextSend; otherwise it goes to onTextSent. The input is cleared in both cases.
            if (isVoiceButtonVisible()) {
                // Text is read before the field is cleared below, so both hooks get the full
                // message.
                showVoiceButton()
                onTextSend(text.toString())
            } else {
                hideSuggestions()
                onTextSent(text.toString())
            }

            binding.value.messageEditText.text.clear()
        }

        binding.value.messageEditText.setCustomSelectionActionModeCallback(object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                // Copy shows a toast, and returning false lets the system still perform the action
                // itself.
                when (item?.itemId ?: return false) {
                    android.R.id.copy -> Toast.makeText(context, Strings.text_copied, Toast.LENGTH_SHORT).show()
                }

                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Returning true lets the action mode be created with the custom title.
                mode?.setTitle(Strings.action_mode_title)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Иконки для пунктов выделения, копирования, вставки и вырезания
                if (menu != null) {
                    val menuItem: MenuItem? = menu.findItem(android.R.id.selectAll)
                    menuItem?.setIcon(Drawables.ic_select_all)

                    var menuItem2: MenuItem? = menu.findItem(android.R.id.copy)
                    menuItem2?.setIcon(Drawables.ic_copy)

                    var menuItem3: MenuItem? = menu.findItem(android.R.id.paste)
                    menuItem3?.setIcon(Drawables.ic_paste)

                    var menuItem4: MenuItem? = menu.findItem(android.R.id.cut)
                    menuItem4?.setIcon(Drawables.ic_cut)
                }

                // The icons are set on the system's own items; absent items are skipped through
                // the null checks.
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }
        })

        binding.value.messageEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit re-runs the visibility rules, so buttons switch as soon as the text
                // becomes blank or non-blank.
                updateViewVisibility()
                onTextChanged2(s.toString())
            }

        })

        // init smiles
        val pageSize = requireContext().resources.getString(Strings.stickers_per_line).toInt()

        binding.value.stickerGroupsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This first adapter sizes itself from the groups known now; the groups observer below
        // replaces it once groups arrive.
        binding.value.stickersViewPager.adapter = StickerPagerAdapter(pageSize)
        binding.value.stickersViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // On a page change, the page's sticker list scrolls back to the top, the group
                // strip marks the same position as selected, and the strip scrolls to it.
                binding.value.stickersViewPager.adapter?.let { adapter ->
                    (adapter as? StickerPagerAdapter)?.let { stickerAdapter ->
                        stickerAdapter.getPageViews().getOrNull(position)?.scrollToTop()
                    }
                }

                binding.value.stickerGroupsRecyclerView.adapter?.let { adapter ->
                    (adapter as? StickerGroupAdapter)?.let { groupAdapter ->
                        groupAdapter.selectedPosition = position
                    }
                }
                binding.value.stickerGroupsRecyclerView.scrollToPosition(position);
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Loading starts now, but the observers are attached only after the pager's first layout
        // pass.
        viewModel.loadStickers()
        binding.value.stickersViewPager.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first layout pass, so the observers below are
                // attached once per view.
                if (view == null) {
                    return
                }

                val observer = binding.value.stickersViewPager.viewTreeObserver

                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this)
                }

                // Each groups emission builds a new pager adapter, because the page count is fixed
                // when an adapter is constructed. A click in the group strip then jumps the pager
                // to the same position.
                viewModel.stickerGroups.observe(viewLifecycleOwner) { groups ->
                    binding.value.stickersViewPager.adapter = StickerPagerAdapter(pageSize)
                    // A null groups value becomes an empty list, which leaves only the
                    // recent-stickers page.
                    val adapter = StickerGroupAdapter(groups ?: emptyList())

                    binding.value.stickerGroupsRecyclerView.adapter = adapter
                    adapter.onItemClickListener = { position ->
                        binding.value.stickersViewPager.currentItem = position
                    }
                }

                // New stickers refill all pages already built, then go to onStickersLoaded if
                // non-null.
                viewModel.stickers.observe(viewLifecycleOwner) { stickers ->
                    (binding.value.stickersViewPager.adapter as? StickerPagerAdapter)?.refreshPages()

                    if (stickers != null) {
                        onStickersLoaded(stickers)
                    }
                }

                // Recent stickers fill only page 0, but all built pages are refreshed.
                viewModel.recentStickers.observe(viewLifecycleOwner) { stickers ->
                    (binding.value.stickersViewPager.adapter as? StickerPagerAdapter)?.refreshPages()
                }

            }
        })
    }

    protected fun isVoiceButtonVisible(): Boolean {
        // Reports editLayout's visibility; the send button uses it to choose between onTextSend
        // and onTextSent.
        return binding.value.editLayout.visibility == View.VISIBLE
    }

    protected fun hasKeyboardHeight(): Boolean {
        // True only while the soft keyboard is reported as shown.
        return keyboardHeight > 0
    }

    protected fun isTextFieldVisible(): Boolean {
        return binding.value.messageEditText.visibility == View.VISIBLE
    }

    /**
     * Rules, with blank meaning empty after trim. The smiles button shows only for a visible,
     * blank text field while photosLayout is GONE. Send is enabled for non-blank text or a visible
     * photosLayout, but any visible loader or divider forces it off. Exceptions, including the
     * binding throwing before the view exists, are printed and swallowed.
     */
    private fun updateViewVisibility() {
        try {
            // With text "  " the trimmed message is empty, so smiles and the recorder may show
            // while send stays disabled unless photosLayout is VISIBLE.
            val message = binding.value.messageEditText.text.toString().trim()

            binding.value.smilesButton.visibility = if (isTextFieldVisible() && message.isEmpty() && binding.value.photosLayout.visibility == View.GONE) View.VISIBLE else View.GONE
            binding.value.sendButton.isEnabled = message.isNotEmpty() || binding.value.photosLayout.visibility == View.VISIBLE
            binding.value.photoButton.visibility = if (photoEnabled == true && isTextFieldVisible()) View.VISIBLE else View.GONE
            // The recorder appears only when the text field is visible and blank, none of the four
            // photo views is visible, and stickersEnabled is set.
            binding.value.voiceRecordingView.visibility = if (stickersEnabled == true && countVisibleTopViews() == 0 && message.isEmpty() && isTextFieldVisible()) View.VISIBLE else View.GONE

            // These checks run after the first rule and can only turn send off. For example, text
            // "hi" with one photoUploading view visible is first enabled and then disabled here.
            if (countVisibleSideViews() > 0) {
                binding.value.sendButton.isEnabled = false
            }

            if (countVisibleBottomViews() > 0) {
                binding.value.sendButton.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each counter returns 0..4, and always 0 while photosLayout is not VISIBLE.
     */
    private fun countVisibleTopViews(): Int {
        // Counts the visible photoImage views.
        if (!isInputVisible()) {
            return 0;
        }
        return (if (binding.value.photoImage1.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoImage2.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoImage3.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoImage4.visibility == View.VISIBLE) 1 else 0)
    }

    private fun countVisibleBottomViews(): Int {
        // Counts the visible photoErrorCover views.
        if (!isInputVisible()) {
            return 0;
        }
        return (if (binding.value.photoErrorCover1.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoErrorCover2.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoErrorCover3.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoErrorCover4.visibility == View.VISIBLE) 1 else 0)
    }

    private fun countVisibleSideViews(): Int {
        // Counts the visible photoUploading views.
        if (!isInputVisible()) {
            return 0;
        }
        return (if (binding.value.photoUploading1.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoUploading2.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoUploading3.visibility == View.VISIBLE) 1 else 0) + (if (binding.value.photoUploading4.visibility == View.VISIBLE) 1 else 0)
    }

    private fun createFadeInAnimation(view: View): Animation {
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // Alpha goes from 0 to 1 whatever it was before, and the view becomes VISIBLE from
                // the first 1% of the 300 ms run.
                view.alpha = interpolatedTime

                if (interpolatedTime >= 0.01f) {
                    view.visibility = View.VISIBLE
                }
            }
        }
        animation.duration = 300L

        return animation
    }

    private fun createFadeOutAnimation(view: View): Animation {
        // The start alpha is captured when the animation is built, so a start of 1.0 gives 0.5
        // halfway and 0 at the end.
        val alpha = view.alpha

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                view.alpha = alpha - interpolatedTime

                if (interpolatedTime >= 0.99f) {
                    // INVISIBLE rather than GONE, so the layout keeps its space for the recording
                    // view that replaces it.
                    view.visibility = View.INVISIBLE
                }
            }
        }
        animation.duration = 300L

        return animation
    }

    private inner class StickerPagerAdapter(private val itemsPerLine: Int) : PagerAdapter() {

        /**
         * Page 0 is recent stickers and page k holds group k-1. With 3 groups there are 4 pages,
         * fixed for the adapter's lifetime.
         */
        private val pageCount = (viewModel.stickerGroups.value?.size ?: 0) + 1
        /**
         * Holds one list adapter per page, filled in instantiateItem; an entry stays null until
         * its page is first built.
         */
        private val stickerPageViews = Array<StickerListAdapter?>(pageCount) { null }
        /**
         * The empty-state view shown on page 0 when there are no recent stickers.
         */
        private var firstPageEmptyView: View? = null

        fun getPageViews(): List<StickerListAdapter?> {
            return stickerPageViews.toList()
        }

        /**
         * Only pages already built are updated, and page 0 also toggles its empty view.
         */
        fun refreshPages() {
            stickerPageViews.forEachIndexed { index, adapter ->
                adapter?.let {
                    val stickers = getStickersForPage(index)

                    if (index == 0) {
                        firstPageEmptyView?.visibility = if (stickers.isEmpty()) View.VISIBLE else View.GONE
                    }

                    it.setStickers(stickers)
                }
            }

        }

        private fun getStickersForPage(position: Int): List<StickerData> {
            if (position == 0) {
                return viewModel.recentStickers.value ?: emptyList()
            }
            val groups = viewModel.stickerGroups.value
            // If there is no group for the position, the id -1 is used, and only stickers with
            // groupId -1 would match.
            val groupId = groups?.getOrNull(position - 1)?.id ?: -1L

            return viewModel.stickers.value?.filter { it.groupId == groupId } ?: emptyList()
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun getCount(): Int {
            return pageCount
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(Layouts.item_sticker_page, null, false)

            val stickerView = view as RecyclerView
            // The scrollbar never fades.
            stickerView.setScrollBarDefaultDelayBeforeFade(Int.MAX_VALUE);
            // The grid has itemsPerLine columns, from the stickers_per_line resource.
            stickerView.layoutManager = GridLayoutManager(context, itemsPerLine)
            val stickers = getStickersForPage(position)
            val adapter = StickerListAdapter(itemsPerLine, stickers)

            stickerView.adapter = adapter
            // The sticker is looked up again at click time, so the index matches the list after
            // refreshes. Clicks with no matching sticker or group are ignored.
            adapter.onItemClickListener = setOnItemClickListener@{ index ->
                val sticker = getStickersForPage(position).getOrNull(index) ?: return@setOnItemClickListener
                val group = viewModel.stickerGroups.value?.firstOrNull { it.id == sticker.groupId } ?: return@setOnItemClickListener

                // Order matters: the panel closes, the view model records the selection and the
                // banner hides before the subclass hook runs.
                collapseSmilesPanel()
                viewModel.selectSticker(sticker)
                hideSuggestions()
                onStickerSelected(group, sticker)
            }
            // Recorded so that refreshPages and page selection can reach this page's list later.
            stickerPageViews[position] = stickerView.adapter as StickerListAdapter

            // Each page is wrapped in a FrameLayout so page 0 can stack its empty view over the
            // grid; this wrapper is the page's key object.
            val containerView = FrameLayout(container.context)

            containerView.addView(stickerView)
            if (position == 0) {
                firstPageEmptyView = LayoutInflater.from(container.context).inflate(Layouts.view_recent_stickers_empty, containerView, false)
                containerView.addView(firstPageEmptyView)

                // Set from the stickers read at creation; refreshPages updates it later.
                firstPageEmptyView?.visibility = if (stickers.isEmpty()) View.VISIBLE else View.GONE
            }

            container.addView(containerView)

            return containerView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The key returned from instantiateItem is the wrapper view itself, so identity
            // comparison matches a page to its view.
            return view == `object`
        }
    }

    // private

    private inner class VoiceRecorderCallbacks : VoiceRecordingView.MediaInterface {
        /**
         * Bridges VoiceRecordingView to the two voice objects. durationMs is the last progress
         * value, callbacks is the view's listener, and recordedFile is the file for the current
         * recording.
         */
        private var durationMs: Long = 0
        private var callbacks: VoiceRecordingView.MediaCallback? = null
        private var recordedFile: File? = null

        /**
         * Read by the send handler after its one-second delay, so it still refers to the last
         * recording started.
         */
        fun getRecordedFile(): File? {
            return recordedFile
        }

        fun isActive(): Boolean {
            return true
        }

        fun isPaused(): Boolean {
            return true
        }

        override fun stopRecording() {
            // Recording start and stop go to voicePlayer; the playback methods below go to
            // voiceRecorder.
            voicePlayer.stop()
        }

        override fun setRecordingCallback(callback: VoiceRecordingView.MediaCallback) {
            // Kept for progress reports and the one-minute stop.
            this.callbacks = callback
        }

        /**
         * Resetting does nothing here.
         */
        override fun resetRecording() {

        }

        override fun pausePlayback() {
            // Playback pause goes to voiceRecorder.
            voiceRecorder.pause()
        }

        override fun startPlayback() {
            // Playback start goes to voiceRecorder's resume.
            voiceRecorder.resume()
        }

        fun stopPlayback() {
            // Not part of the interface.
            voiceRecorder.stop()
        }

        /**
         * Returns false without recording when permission is missing; canRecordVoice then opens
         * the permission screen.
         */
        override fun canStartRecording(): Boolean {
            if (!canRecordVoice()) {
                return false
            }

            // Reset for each attempt; progress then overwrites it and forwards each value to the
            // view.
            durationMs = 0L
            voicePlayer.setOnProgress { ms ->
                durationMs = ms
                callbacks?.onDurationChanged(durationMs)

                // Запись ограничена одной минутой
                if (durationMs >= 60000L) {
                    // At 60000 ms the recording stops and the view is told it has stopped.
                    voicePlayer.stop()
                    callbacks?.onRecordingStopped()
                }
            }

            // Each attempt gets a new cache file, replacing the one the send handler would read.
            recordedFile = voiceRepo.newCacheFile()

            // If the start throws, the error text is shown and false lets the view stay out of
            // recording mode.
            return try {
                voicePlayer.start(recordedFile!!.absolutePath)

                true
            } catch (e: Exception) {
                // Uses the localized message, else the plain message, else the exception's string
                // form.
                transitionManager.showErrorText(requireActivity(), e.localizedMessage ?: (e.message ?: e.toString()))

                false
            }
        }
    }

    /**
     * Called from canStartRecording; returns true only if the ChatVoicePermissionActivity
     * permissions are already granted.
     */
    private fun canRecordVoice(): Boolean {
        val context = requireContext()

        if (BasePermissionActivity.hasPermissions(context, ChatVoicePermissionActivity.permissions)) {
            return true
        }

        // When permission is missing, the permission screen opens and this returns false; its
        // result is not handled here.
        startActivityForResult(Intent(context, ChatVoicePermissionActivity::class.java), -1)
        return false
    }

    /**
     * parentViewId 0 binds the fragment's root view, and any other id binds that child. This
     * fragment passes 0.
     */
    private class ViewBindingLazy<T: ViewBinding>(private val fragment: Fragment, private val parentViewId: Int) : Lazy<FragmentInputMessageBinding> {
        private var viewBinding: FragmentInputMessageBinding? = null

        override val value: FragmentInputMessageBinding
            get() {
                // Accessing the binding without a view throws instead of returning a stale
                // binding.
                if (fragment.view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }

                if (viewBinding == null) {

                    // The observer is registered once per binding and clears it when the view is
                    // destroyed, so the next view gets a fresh binding.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                            viewBinding = null
                        }
                    })

                    // Binding создаётся через его статический метод "a" по корневому view
                    FragmentInputMessageBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, if (parentViewId == 0) fragment.view else fragment.view!!.findViewById<View>(parentViewId))
                        .let {
                            // The generated bind(View) method is found and called by reflection
                            // with the chosen root.
                            @Suppress("UNCHECKED_CAST")
                            viewBinding = it as FragmentInputMessageBinding
                        }
                }

                // Always non-null here, having just been created or kept from earlier.
                return viewBinding!!
            }

        /**
         * True only between the first access and the view's destruction.
         */
        override fun isInitialized(): Boolean {
            return viewBinding != null
        }
    }

    /**
     * Tab ids passed to onTabSelected by the four removeButton listeners.
     */
    companion object {
        private const val TAB_PHOTOS = 0
        private const val TAB_EMOJI = 1
        private const val TAB_MICROPHONE = 2
        private const val TAB_CAMERA = 3
    }
}
