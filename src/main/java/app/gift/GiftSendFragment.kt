/*
 * Runs the screen for sending a shop gift. It reads the gift and an optional recipient id from the
 * fragment arguments, fills in the gift preview, and ties each FriendsGiftViewModel LiveData to a
 * view update. User actions (send, privacy radios, change recipient, search for a recipient, tap
 * the chosen profile) call into the view model, which sends its results back through those
 * observed streams. The friends popup stores its list and adapter in fields, so later pages from
 * the view model are appended to the open list. On back, if the gift was sent, a result goes to
 * the target fragment.
 */
package app.gift

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.services.ScreenNavigator
import app.delegates.ServiceDelegate
import ru.dalmenix.search.databinding.FragmentGiveGiftBinding

import captcha.KeyboardHelper

import imageloading.DrawableTaborImageTarget
import imageloading.ProfileAvatarTarget

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.store.give.GiftRecipientsRecyclerView
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.RadioWidget

class GiftSendFragment : ApplicationFragment() {
    companion object

    // Binds the fragment's view lazily and drops the binding when the view is destroyed
    private val binding by object : Lazy<FragmentGiveGiftBinding> {
        /**
         * Fixed at zero, so the branch below always binds the fragment's whole root view and never
         * looks up a child by id.
         */
        private val viewId = 0
        private var cached: FragmentGiveGiftBinding? = null

        override val value: FragmentGiveGiftBinding
            get() {
                val fragment = this@GiftSendFragment
                // The view is null before onCreateView returns and after the view is destroyed, so
                // reading binding at those times throws instead of binding nothing.
                if (fragment.view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (cached == null) {
                    // Clears the cached binding when the view lifecycle is destroyed, so a
                    // recreated view gets a fresh binding instead of the old view's widgets.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // Calls the generated static bind(View) through reflection, which is why
                    // invoke gets a null receiver.
                    val bindMethod = FragmentGiveGiftBinding::class.java.getMethod("bind", View::class.java)
                    val rootView = if (viewId == 0) {
                        fragment.view
                    } else {
                        fragment.view!!.findViewById<View>(viewId)
                    }
                    cached = bindMethod.invoke(null, rootView) as FragmentGiveGiftBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * The factory maps a missing USER_ID_EXTRA to the -1 default and then to null. For example, no
     * argument gives FriendsGiftViewModel(null), and 42 gives FriendsGiftViewModel(42).
     */
    private val viewModel by createViewModelLazy(
        FriendsGiftViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = {
            ViewModelFactories.create {
                val userId = arguments?.getLong("USER_ID_EXTRA", -1L) ?: -1L
                FriendsGiftViewModel(if (userId == -1L) null else userId)
            }
        },
    )

    /**
     * Set by setupFriendsList while the popup is open. friendsRecycler is reset to null on
     * dismiss, but friendsAdapter keeps the last adapter, so applyFriendsList keeps appending to
     * it.
     */
    private var friendsRecycler: RecyclerView? = null
    private var friendsAdapter: ProfilesAdapter? = null

    /**
     * Navigator used for error display, opening search and opening a profile.
     */
    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_give_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without GIFT_EXTRA, a placeholder from ShopItemData.getData is used, and it is what send
        // receives.
        val gift: ShopItemData = arguments?.getParcelable<ShopItemData>("GIFT_EXTRA")
            ?: ShopItemData.getData(0, "", 0, 0, "", "")

        // An optional string resource id that replaces the add-recipient label. requireArguments
        // throws if the fragment was created without arguments.
        if (requireArguments().containsKey("ADD_RECIPIENT_TEXT_EXTRA")) {
            val addRecipientText = requireArguments().getInt("ADD_RECIPIENT_TEXT_EXTRA")
            binding.tvAddRecipient.text = getString(addRecipientText)
        }

        viewModel.load()
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. storeInProgress and loading drive the same progress view, so whichever emits
        // last decides its visibility.
        viewModel.storeInProgress.observe(viewLifecycleOwner) { applyProgressVisibility(it) }
        viewModel.loading.observe(viewLifecycleOwner) { applyLoadingVisibility(it) }
        viewModel.errors.observe(viewLifecycleOwner) { transition.showFragmentTaborError(this, it) }
        viewModel.giftMessages.observe(viewLifecycleOwner) { showMessage(it) }
        // The emitted value is ignored; any emission opens the dialog.
        viewModel.insufficientFunds.observe(viewLifecycleOwner) { showInsufficientFundsDialog() }
        viewModel.profileData.observe(viewLifecycleOwner) { applyProfile(it) }
        viewModel.messageData.observe(viewLifecycleOwner) { applySubtitle(it) }
        viewModel.emptyData.observe(viewLifecycleOwner) { applySelectContainerVisibility(it) }
        viewModel.profileIdData.observe(viewLifecycleOwner) { openProfile(it) }
        viewModel.visibilityData.observe(viewLifecycleOwner) { applyVisibility(it) }
        viewModel.giftSentData.observe(viewLifecycleOwner) { finishScreen() }
        viewModel.lastPageData.observe(viewLifecycleOwner) { clearFriendsScroll() }
        viewModel.friendsData.observe(viewLifecycleOwner) { applyFriendsList(it) }

        binding.tiwMessage.apply {
            // Fixed-height message box: text at the top, at most 512 characters, exactly four
            // lines. refresh applies these settings before the remaining options.
            setBehaviour(3)
            setTextGravity(Gravity.TOP)
            setMaxLength(512)
            setMinLines(4)
            setMaxLines(4)
            refresh()

            setCharactersAsParameter(true)
            setExtractUi(true)

            KeyboardHelper.attach(requireActivity(), object : KeyboardHelper.KeyboardListener {
                override fun onKeyboardShown(height: Int) {
                    // The keyboard callback is attached to the activity and can fire after this
                    // view is gone, when reading binding would throw, so it returns early.
                    if (this@GiftSendFragment.view == null) {
                        return
                    }
                    // Asks the parent views to scroll so the whole message field stays visible
                    // above the keyboard.
                    this@GiftSendFragment.binding.tiwMessage.requestRectangleOnScreen(
                        Rect(0, 0, this@GiftSendFragment.binding.tiwMessage.width, this@GiftSendFragment.binding.tiwMessage.height),
                        false
                    )
                }

                override fun onKeyboardHidden() {
                }
            })
        }

        // The gift read above is captured here, so send always uses the gift from the arguments.
        binding.bwGiveGift.setOnClickListener { onSendClicked(gift) }
        binding.vgChangeRecipient.setOnClickListener { onRecipientsClicked() }
        binding.vgAddRecipient.setOnClickListener { onPickerClicked() }
        binding.profileItemWidget.setOnClickListener { onClearClicked() }
        bindGift(gift)

        // Makes the view model publish its current visibility, which reaches bindPrivacy through
        // visibilityData and checks the matching radio.
        viewModel.emitVisibility()
    }

    private fun bindGift(gift: ShopItemData) {
        // TextUtils.isEmpty is also true for null, so a gift with no title hides the title row.
        if (TextUtils.isEmpty(gift.title)) {
            binding.purchaseGift.tvGiftTitle.visibility = View.GONE
        } else {
            binding.purchaseGift.tvGiftTitle.text = gift.title
        }

        binding.purchaseGift.tvGiftPriceTitle.text = getString(R.string.give_sea)
        binding.purchaseGift.tvGiftPriceTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))

        binding.purchaseGift.tivGiftImage.setCornerRadius(0f)
        DrawableTaborImageTarget(binding.purchaseGift.tivGiftImage).loadImage(gift.url)

        binding.purchaseGift.tvGiftPrice.text = gift.price.toString()
    }

    /**
     * Checks only the radio that matches the given visibility. Each emission sets the texts again
     * and replaces all three listeners.
     */
    private fun bindPrivacy(visibility: GiftVisibility) {
        binding.rwPublic.setChecked(visibility == GiftVisibility.PUBLIC)
        binding.rwAnonymous.setChecked(visibility == GiftVisibility.ANONYMOUS)
        binding.rwPrivate.setChecked(visibility == GiftVisibility.PRIVATE)

        binding.rwPublic.setRadioText(
            getString(R.string.give_sfa),
            getString(R.string.give_name_space_info)
        )

        binding.rwAnonymous.setRadioText(
            getString(R.string.give_ssa),
            getString(R.string.give_natural)
        )

        binding.rwPrivate.setRadioText(
            getString(R.string.give_question),
            getString(R.string.give_friends_info)
        )

        binding.rwPublic.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(checked: Boolean) = onPublicChecked(checked)
        })
        binding.rwAnonymous.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(checked: Boolean) = onAnonymousChecked(checked)
        })
        binding.rwPrivate.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(checked: Boolean) = onPrivateChecked(checked)
        })
    }

    // Title part in medium primary color, description part in regular secondary color
    private fun RadioWidget.setRadioText(firstText: String, secondText: String) {
        val firstColor = ContextCompat.getColor(requireContext(), R.color.primary_text)
        val secondColor = ContextCompat.getColor(requireContext(), R.color.secondary_text)
        val fullText = SpannableString("$firstText $secondText")
        // The copy is the instance that gets styled; fullText is only used for its length.
        val styledText = SpannableString(fullText)
        styledText.setSpan(ForegroundColorSpan(firstColor), 0, firstText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.setSpan(TypefaceSpan("sans-serif-medium"), 0, firstText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val secondStart = styledText.indexOf(secondText)
        styledText.setSpan(ForegroundColorSpan(secondColor), secondStart, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.setSpan(TypefaceSpan("sans-serif"), secondStart, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = styledText
    }

    /**
     * The checked flag is never read, so any callback from this radio selects PUBLIC and unchecks
     * the other two. The same holds for the two handlers below with their own values.
     */
    private fun onPublicChecked(value: Boolean) {
        viewModel.setVisibility(GiftVisibility.PUBLIC)
        binding.rwAnonymous.setChecked(false)
        binding.rwPrivate.setChecked(false)
    }

    private fun onAnonymousChecked(value: Boolean) {
        viewModel.setVisibility(GiftVisibility.ANONYMOUS)
        binding.rwPublic.setChecked(false)
        binding.rwPrivate.setChecked(false)
    }

    private fun onPrivateChecked(value: Boolean) {
        viewModel.setVisibility(GiftVisibility.PRIVATE)
        binding.rwAnonymous.setChecked(false)
        binding.rwPublic.setChecked(false)
    }

    /**
     * Shows the widget and loads the avatar, then calls reset before setting each field, so every
     * field comes from this profile.
     */
    private fun bindProfile(profile: ProfileData) {
        binding.profileItemWidget.visibility = View.VISIBLE
        val profileInfo = profile.profileInfo
        ProfileAvatarTarget(binding.profileItemWidget).loadImage(profileInfo.avatar.url())
        val widget = binding.profileItemWidget
        widget.reset()
        widget.setAge(profileInfo.age)
        widget.setNameAndGender(profileInfo.name, profileInfo.gender)
        widget.setOnlineStatus(profileInfo.onlineStatus)
        widget.setCountry(profileInfo.country)
        widget.setCity(profileInfo.city)
    }

    /**
     * Passes the anonymous and private radio states as two flags, so PUBLIC is sent as both false.
     * The message is the current input text.
     */
    private fun onSendClicked(gift: ShopItemData) {
        viewModel.sendGift(
            gift,
            binding.rwAnonymous.isChecked,
            binding.rwPrivate.isChecked,
            binding.tiwMessage.text
        )
    }

    private fun onRecipientsClicked() {
        // With no friends loaded yet, tapping change-recipient does nothing.
        if (viewModel.friends.isEmpty()) {
            return
        }

        val friends = viewModel.friends
        showFriendsPopup(friends)
    }

    private fun onPickerClicked() {
        transition.openSearch(
            requireActivity()
        )
    }

    private fun applyProgressVisibility(visible: Boolean?) {
        binding.popProgressView.setVisible(visible == true)
    }

    private fun applyLoadingVisibility(visible: Boolean?) {
        binding.popProgressView.setVisible(visible == true)
    }

    /**
     * The value is a string resource id for the toast; null is ignored.
     */
    private fun showMessage(messageId: Int?) {
        messageId?.also {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showInsufficientFundsDialog() {
        val dialog = CustomAlertDialog(requireContext())
        dialog.setTitleText(getString(R.string.insufficient_funds_title))
        dialog.setCustomView(LayoutInflater.from(dialog.context).inflate(R.layout.dialog_insufficient_funds, null))
        dialog.setIconRes(R.drawable.ic_insufficient_funds)
        dialog.show()
    }

    private fun applyProfile(profile: ProfileData?) {
        profile?.also { bindProfile(it) }
    }

    /**
     * A non-null resource id makes the change-recipient row visible with that text. Nothing here
     * hides the row again.
     */
    private fun applySubtitle(messageId: Int?) {
        messageId?.also { subtitleId ->
            binding.vgChangeRecipient.visibility = View.VISIBLE
            binding.tvChangeRecipient.text = getString(subtitleId)
        }
    }

    private fun applySelectContainerVisibility(visible: Boolean?) {
        binding.vgAddRecipient.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /**
     * The view model answers through profileIdData, which opens the profile in openProfile.
     */
    private fun onClearClicked() {
        viewModel.emitProfileId()
    }

    private fun openProfile(id: Long?) {
        id?.also {
            transition.openProfile(
                requireActivity(),
                id
            )
        }
    }

    private fun applyVisibility(visibility: GiftVisibility?) {
        visibility?.also { bindPrivacy(it) }
    }

    private fun finishScreen() {
        // Runs when giftSentData emits and leaves through the activity's back handling.
        activity?.onBackPressed()
    }

    private fun clearFriendsScroll() {
        // lastPageData means there is nothing more to load, so the load-more listener is removed
        // from the open list.
        friendsRecycler?.clearOnScrollListeners()
    }

    private fun applyFriendsList(list: List<ProfileData>?) {

        // Appends the newest page to the popup's adapter; a null list adds nothing, and no adapter
        // means no popup has been set up.
        friendsAdapter?.addProfiles(
            profiles = list.orEmpty()
        )
    }

    private fun showFriendsPopup(
        friends: List<ProfileData>
    ) {
        // The popup opens above the recipient row when that row sits in the lower half of the
        // screen, and below it otherwise.
        val showPopupAbove = showPopupAbove()
        val anchor = if (showPopupAbove) binding.vChangeRecipientTopAnchor else binding.vChangeRecipientBottomAnchor

        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_friends, null) as ViewGroup
        // The width is 300dp converted to pixels, for example 600px at density 2.0.
        val width = (300 * resources.displayMetrics.density).toInt()

        val popupWindow = PopupWindow(
            popupView,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Because the popup is focusable and touchable outside, a tap outside it dismisses it. The
        // transparent background drawable lets the popup's own layout show.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val newFriendsRecycler = popupView.findViewById<GiftRecipientsRecyclerView>(R.id.new_friendsRecycler)
        val oldRecycler = popupView.findViewById<RecyclerView>(R.id.friendsRecycler)
        // The upward popup uses the height-capped GiftRecipientsRecyclerView (200 in landscape,
        // 330 in portrait, in the widget's own units). The plain recycler is hidden.
        if (showPopupAbove) {
            oldRecycler.visibility = View.GONE

            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                newFriendsRecycler.maxHeight = 200f
            } else {
                newFriendsRecycler.maxHeight = 330f
            }
            setupFriendsList(
                friends,
                popupWindow,
                newFriendsRecycler
            )
            // Measuring with 0, 0 means unspecified size. The negative measured height moves the
            // drop-down up so its bottom meets the top anchor.
            popupView.measure(0, 0)
            popupWindow.showAsDropDown(
                anchor,
                0,
                -popupView.measuredHeight,
            )
        } else {
            newFriendsRecycler.visibility = View.GONE

            setupFriendsList(
                friends,
                popupWindow,
                oldRecycler
            )
            popupWindow.showAsDropDown(anchor)
        }

        // Only the recycler reference is cleared on dismiss, so later scroll handling and page
        // data no longer reach the closed list.
        popupWindow.setOnDismissListener {
            clearFriendsRecycler()
        }
    }

    private fun clearFriendsRecycler() {
        friendsRecycler = null
    }

    /**
     * Each popup gets a new adapter filled with the friends loaded so far. Picking a row selects
     * that recipient and closes the popup.
     */
    private fun setupFriendsList(
        friends: List<ProfileData>,
        popupWindow: PopupWindow,
        recycler: RecyclerView
    ) {
        friendsRecycler = recycler
        recycler.layoutManager = LinearLayoutManager(
            requireContext()
        )

        recycler.setWillNotDraw(false)
        friendsAdapter = ProfilesAdapter(
            onProfileClick = { it.apply { onRecipientPicked(popupWindow, it) } },
        )
        friendsAdapter?.addProfiles(friends)
        recycler.adapter = friendsAdapter

        // The load-more listener is attached only while more pages remain.
        if (!viewModel.isLastPageLoaded) {
            recycler.addOnScrollListener(LoadMoreScrollListener())
        }
    }

    private fun onRecipientPicked(
        popupWindow: PopupWindow,
        profile: ProfileData,
    ) {
        viewModel.selectRecipient(profile)
        popupWindow.dismiss()
    }

    /**
     * Compares the row centre's y position on screen with half the screen height. For example,
     * with a screen height of 1920, a y of 1200 is above 960, so the popup opens upward.
     */
    private fun showPopupAbove(): Boolean {
        val locationOnScreen = IntArray(2)
        binding.vChangeRecipientCenter.getLocationOnScreen(locationOnScreen)
        return locationOnScreen[1] > resources.displayMetrics.heightPixels / 2
    }

    /**
     * Asks for the next page when scrolling stops at the last item.
     */
    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }

            // Only an explicit false lets a load start; null or true means a load may be running,
            // so the check is skipped.
            if (viewModel.loading.value != false) {
                return
            }
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // For example, with 20 items, last visible position 19 equals 20 - 1, so nextPage
            // runs.
            if (linearLayoutManager.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                viewModel.nextPage()
            }
        }
    }

    /**
     * The toolbar title is a TextView inflated from the toolbar layout.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val titleView = layoutInflater.inflate(R.layout.toolbar, null) as TextView
        titleView.setText(R.string.give_until_unichtozhennost)
        return ToolbarConfig(titleView)
    }

    override fun handleBackPressed(): Boolean {
        // Sends RESULT_OK with GIFT_IS_SEND_EXTRA to the target fragment only if it is an
        // ApplicationFragment; otherwise nothing is delivered.
        if (viewModel.isGiftSent) {
            (targetFragment as? ApplicationFragment)?.deliverActivityResult(
                requestCode = targetRequestCode,
                resultCode = Activity.RESULT_OK,
                intent = Intent().apply {
                    putExtra("GIFT_IS_SEND_EXTRA", true)
                }
            )
        }
        // Returns false in every case, so this fragment never claims the back press.
        return false
    }
}
