/*
 * Shows a screen for giving a shop item as a gift. It reads the gift from the arguments, fills a
 * gift card, and connects observable view model fields to observer objects for the current view.
 * Screen state lives in GiveGiftViewModel, so a recreated view restores the recipients and privacy
 * from it instead of loading again. The view binding is created on first access after the view
 * exists and is cached until the view lifecycle's onDestroy. On back press, a sent gift is
 * reported to the target fragment.
 */
package activities.store.give

import android.content.Intent
import android.graphics.Rect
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
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.GiveGiftBinding
import app.image.WeakAvatarViewTarget
import app.keyboard.KeyboardWatcher
import app.links.LazyService
import app.links.launchOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search.R
import ru.dalmenix.search2.common.ViewModelFactory
import ru.dalmenix.search2.data.shop.ShopItemData
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.RadioWidget
import shared.SelectRecipientObserver

class GiveGiftFragment : ApplicationFragment() {

    private var adapter: RecipientsAdapter? = null
    /**
     * Both are assigned only in setupItems and stay null until it runs.
     */
    private var recyclerView: RecyclerView? = null
    
    // VIEWS:
    val binding by BindingLazy()

    // SERVICES:
    val transition by LazyService(TransitionManager::class.java)

    // VIEW MODELS:
    val viewModel: GiveGiftViewModel by GiveGiftViewModelProducer(0, this).let { producer ->
        createViewModelLazy(
            GiveGiftViewModel::class,
            { viewModelStore },
            factoryProducer = { ViewModelFactory { producer() } }
        )
    }

    /**
     * The toolbar text view is inflated with no parent, so ToolBarConfig receives a detached view.
     */
    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val toolbar = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        toolbar.setText(R.string.store_give_gift_title)
        return ToolBarConfig(toolbar)
    }

    /**
     * Always returns false. Before that, if the view model marks the gift as sent, the target
     * fragment gets an Intent with GIFT_IS_SEND_EXTRA set to true under targetRequestCode.
     */
    override fun handleBackPressed(): Boolean {
        if (viewModel.isGiftSent) {
            (targetFragment as? ApplicationFragment)?.deliverActivityResult(
                targetRequestCode, Intent().putExtra("GIFT_IS_SEND_EXTRA", true)
            )
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_give_gift, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without GIFT_EXTRA this falls back to ShopItemData.getData with zero and empty
        // arguments, so the rest of the method never works with a null gift.
        val gift = arguments?.getParcelable<ShopItemData>("GIFT_EXTRA") ?: ShopItemData.getData(0, "", 0, 0, "", "")

        // This optional string resource id replaces the add-recipient label.
        if (requireArguments().containsKey("ADD_RECIPIENT_TEXT_EXTRA")) {
            val recipientTextRes = requireArguments().getInt("ADD_RECIPIENT_TEXT_EXTRA");
            binding.addRecipientText.text = getString(recipientTextRes)
        }

        // On the first start load the recipients or the preselected profile, later restore the shown state
        val giveGiftViewModel = viewModel
        val recipientId = giveGiftViewModel.recipientId
        // isStarted lives in the view model and survives view recreation. On a restore, the list
        // is reshown from lastRecipients only when no fixed recipient exists, and privacyState is
        // set again from the stored privacy.
        if (giveGiftViewModel.isStarted) {
            if (recipientId == null) {
                giveGiftViewModel.showRecipients(giveGiftViewModel.lastRecipients)
            }
            giveGiftViewModel.privacyState.value = giveGiftViewModel.privacy
        } else {
            // The flag is set before loading, so a view recreated during the load takes the
            // restore branch and does not start a second load.
            giveGiftViewModel.isStarted = true
            if (recipientId == null) {
                // Loading starts at page 0, and PaginationScrollListener pre-increments the page
                // for the later ones.
                giveGiftViewModel.loadRecipients(0)
            } else {
                // A preselected recipient is fetched as a profile instead of loading the list, and
                // the result goes to RecipientProfileCallback.
                giveGiftViewModel.profilesRepository.fetchProfile(
                    recipientId, true, false, callback = RecipientProfileCallback(giveGiftViewModel)
                )
            }
        }

        // Every observer is tied to viewLifecycleOwner, so it stops with the view and is added
        // again on the next onViewCreated.
        viewModel.bottomPanelVisible.observe(viewLifecycleOwner, PanelVisibilityObserver(this))
        viewModel.isLoadingRecipients.observe(viewLifecycleOwner, BannerVisibilityObserver(this))
        viewModel.errorText.observe(viewLifecycleOwner, ErrorObserver(this))
        viewModel.toastEvent.observe(viewLifecycleOwner, ToastObserver(this))
        viewModel.recipient.observe(viewLifecycleOwner, SelectRecipientObserver(1, this))
        viewModel.privacyState.observe(viewLifecycleOwner, GiftPrivacyObserver(this))
        viewModel.message.observe(viewLifecycleOwner, MessageObserver(this))
        viewModel.stickers.observe(viewLifecycleOwner, StickerRow(this))
        viewModel.emptyState.observe(viewLifecycleOwner, EmptyStateStatelessContent(this))
        viewModel.paymentOption.observe(viewLifecycleOwner, AlertViewDialog(this))
        viewModel.closeEvent.observe(viewLifecycleOwner, BackOrEmptyStateObserver(0, this))
        viewModel.giftEvent.observe(viewLifecycleOwner, GiftEventObserver(0, this))
        viewModel.recipientList.observe(viewLifecycleOwner, ListObserver(this, 0))

        // The message input is fixed at four lines and limited to 512 characters.
        binding.messageInput.apply {
            setBehaviour(3)
            setTextGravity(Gravity.TOP)
            setMaxLength(512)
            setMinLines(4)
            setMaxLines(4)
            onRenderDesign()
            setCharactersAsParameter(true)
            setExtractUi(true)
        }

        // Keeps the message input on screen when the keyboard changes
        val keyboardListener = object : KeyboardWatcher.Listener {
            override fun onKeyboardChanged() {
                // The watcher can fire after the view is gone. Returning here avoids the binding
                // getter, which throws when there is no view.
                this@GiveGiftFragment.view ?: return
                // The rect uses the input's own coordinates and covers its full size. For example,
                // a 600x200 input gives (0,0,600,200), which asks the parents to scroll the whole
                // input into view.
                val rect = Rect().apply {
                    right = binding.messageInput.width
                    bottom = binding.messageInput.height
                }
                binding.messageInput.requestRectangleOnScreen(rect)
            }
        }

        KeyboardWatcher(requireActivity(), keyboardListener)

        binding.giveGiftButton.setOnClickListener(SendGiftClickListener(this, gift))
        binding.changeRecipientLayout.setOnClickListener(ChangeRecipientClickListener(0, this))
        binding.addRecipientLayout.setOnClickListener(AddRecipientClickListener(0, this))
        binding.profileItemWidget.setOnClickListener(SelectedRecipientClickListener(this))

        // A null or empty title hides the title view rather than leaving a blank line.
        if (TextUtils.isEmpty(gift.title)) {
            binding.giftCard.title.isVisible = false
        } else {
            binding.giftCard.title.text = gift.title
        }
        binding.giftCard.priceLabel.text = getString(R.string.store_bought_price)
        binding.giftCard.priceLabel.setTextColor(requireContext().getColor(R.color.tabor_gifts_item_secondary_text_color))

        binding.giftCard.image.setCornerRadius(0f)
        WeakAvatarViewTarget(binding.giftCard.image).loadImage(gift.url)

        binding.giftCard.price.text = gift.price.toString()

        // Setting the stored option again makes the observer registered above render it each time
        // the view is created.
        viewModel.paymentOption.value = viewModel.selectedPaymentOption

        // sendEnabled drives the send button's enabled state. collectLatest drops handling of an
        // older value when a newer one arrives.
        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.sendEnabled.collectLatest { enabled ->
                binding.giveGiftButton.isEnabled = enabled
            }
        }
    }

    /**
     * This lazy delegate binds once per view and caches the result in cachedBinding until
     * BindingCleanupObserver sets it to null.
     */
    inner class BindingLazy : Lazy<GiveGiftBinding> {
        var cachedBinding: GiveGiftBinding? = null

        override val value: GiveGiftBinding
            get() {
                // Reading binding before onCreateView or after the view is destroyed throws here.
                view ?: throw IllegalArgumentException("viewBinding on null view")
                // On a cache miss, a cleanup observer is registered first and then bind runs on
                // the current view. A cache hit returns at once without registering another
                // observer.
                return cachedBinding ?: BindingCleanupObserver(this@GiveGiftFragment, this).also {
                    viewLifecycleOwner.lifecycle.addObserver(it)
                }.let {
                    // The binding's static bind method is looked up by its shrunk name
                    GiveGiftBinding::class.java.getMethod("bind", View::class.java)
                            .invoke(null, view) as GiveGiftBinding
                }.also {
                    cachedBinding = it
                }
            }

        /**
         * This is true only while a binding is cached, so it turns false again once the view is
         * destroyed.
         */
        override fun isInitialized(): Boolean = cachedBinding != null
    }

    /**
     * Configures a list shown in a popup. It stores the list, gives it a vertical
     * LinearLayoutManager and attaches a new RecipientsAdapter whose selection action is bound to
     * that popup.
     */
    fun setupItems(items: ArrayList<Any>, popupWindow: PopupWindow, recyclerView: RecyclerView) =
            recyclerView.run {
                this@GiveGiftFragment.recyclerView = this
                layoutManager = LinearLayoutManager(requireContext())
                setWillNotDraw(false)

                RecipientsAdapter(RecipientSelectedAction(this@GiveGiftFragment, popupWindow)).also { adapter ->
                    val adapterItems = adapter.items
                    adapterItems.addAll(items)
                    // The position is the index where the appended items begin. For example, a new
                    // adapter with 0 items plus 5 added gives 5 - 5 = 0.
                    adapter.notifyItemInserted(adapterItems.size - items.size)
                    this@GiveGiftFragment.adapter = adapter
                    this.adapter = adapter
                }

                // Scroll paging is attached only while the view model reports that more recipients
                // remain.
                if (!viewModel.allRecipientsLoaded) {
                    addOnScrollListener(PaginationScrollListener())
                }
            }

    /**
     * Builds "title hint" text, with the title in medium weight and the secondary color and the
     * hint in regular weight and the hint color.
     */
    fun setRadioText(widget: RadioWidget, title: String, hint: String) {
        val titleColor = requireContext().getColor(R.color.tabor_gifts_item_secondary_text_color)
        val hintColor = requireContext().getColor(R.color.tabor_gifts_item_hint_color)
        val text = SpannableString("$title $hint")
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(titleColor), 0, title.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(TypefaceSpan("sans-serif-medium"), 0, title.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The hint is located by search. For example, title "Public" (length 6) and hint "visible"
        // give hintStart 7, just after the space, with spans covering 7 to 14.
        val hintStart = spannable.indexOf(hint)
        spannable.setSpan(ForegroundColorSpan(hintColor), hintStart, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(TypefaceSpan("sans-serif"), hintStart, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        widget.setText(spannable)
    }

    // Loads the next page of recipients when the list is scrolled to its last item
    private inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        /**
         * A load starts only when scrolling stops, no load is running, and u() on the layout
         * manager equals the adapter's last index. For example, 20 items needs 19.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    viewModel.isLoadingRecipients.value == false &&
                    (recyclerView.layoutManager as LinearLayoutManager).u() == recyclerView.adapter!!.itemCount - 1
            ) {
                // The page counter is pre-incremented in the view model, so after page 0 the next
                // request is 1, and the count survives view recreation.
                viewModel.loadRecipients(++viewModel.page)
            }
        }
    }

}
