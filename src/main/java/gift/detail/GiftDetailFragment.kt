/*
 * Shows one gift's detail screen, driven by a GiftViewModel built from the giftId and userId
 * arguments. onViewCreated hides the content, subscribes to the view model's LiveData streams and
 * calls refresh. When a giftState arrives, bindGift fills the views and reveals the content.
 * Buying runs from fetchShopItem to a ShopItemDialog, whose result under "PURCHASE_REQUEST_KEY"
 * calls purchaseItem; purchaseResult then opens the send screen with request code 77, and an OK
 * result marks the gift as given. On back, the fragment reports reload, deletion, visibility and
 * id values to its target fragment.
 */
package gift.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.scroll.ScrollPaddingHelper
import app.services.ScreenNavigator
import app.shop.ShopMenu
import app.shop.WeakImageTarget
import ru.dalmenix.search.databinding.FragmentUserGiftBinding
import imageloading.ImageTarget
import app.ui.menu.MenuEntryBinder
import resources.LayoutIds
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.widgets.TaborImageView
import shop.dialogs.ShopItemDialog

class GiftDetailFragment : ApplicationFragment() {

    /**
     * Resolved through ServiceDelegate and used to show errors, open profiles and open the gift
     * send screen.
     */
    private val mTransition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * The factory calls createViewModel, which reads giftId and userId from the arguments, so the
     * first access to viewModel fixes those ids for the view model.
     */
    private val viewModel: GiftViewModel by createViewModelLazy(
        GiftViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.of { createViewModel() } })

    // Bound reflectively on first access and released when the view lifecycle is destroyed.
    private val binding: FragmentUserGiftBinding by object : Lazy<FragmentUserGiftBinding> {
        // Holds the binding for the current view only, so a recreated view gets a new binding
        // instead of one bound to the old view.
        private var cached: FragmentUserGiftBinding? = null

        override val value: FragmentUserGiftBinding
            get() {
                // Reading binding while view is null fails here with an IllegalArgumentException,
                // for example before onCreateView returns or after the view is destroyed.
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    // The observer is added only when nothing is cached, so each view lifecycle
                    // gets one observer, and that observer removes itself when it fires.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // Calls the binding class's static bind(View) through reflection, which is why
                    // invoke gets null as its receiver.
                    val bindMethod = FragmentUserGiftBinding::class.java.getMethod("bind", View::class.java)
                    cached = bindMethod.invoke(null, view) as FragmentUserGiftBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * Pads the scroll content against the bottom buy bar; bindGift sets it up again on every call.
     */
    private val scrollHelper = ScrollPaddingHelper()
    private val dateFormatter = ShopMenu()

    private fun createViewModel(): GiftViewModel = GiftViewModel(userId, giftId)

    /**
     * Clears the menu first, so repeated calls leave exactly one toggle entry: a visible gift gets
     * the hide entry and a hidden gift gets the show entry.
     */
    private fun updateGiftButtons(isVisible: Boolean) {
        binding.menuFrame.clearItems()

        val menuBuilder = MenuEntryBinder(binding.menuFrame)
        if (isVisible) {
            menuBuilder.bindEntry({ viewModel.changeVisibility(false) }, StringIds.hideGift)
        } else {
            menuBuilder.bindEntry({ viewModel.changeVisibility(true) }, StringIds.showGift)
        }
    }

    /**
     * Runs for every non-null giftState and only changes views. A view it hides, such as
     * tvGiftTitle when the title is empty, is not made visible again by a later call.
     */
    private fun bindGift(
        isCurrentProfile: Boolean,
        gift: GiftData,
        isSelected: Boolean,
        name: String?,
        gender: Gender
    ) {
        if (TextUtils.isEmpty(gift.title)) {
            binding.giftView.tvGiftTitle.setVisibility(View.GONE)
        } else {
            binding.giftView.tvGiftTitle.setText(gift.title)
        }

        val header = binding.giftView
        val giftImage: TaborImageView = header.tivGiftImage
        giftImage.setCornerRadius(0.0f)
        giftImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val imageTarget: ImageTarget = WeakImageTarget(giftImage)
        imageTarget.loadImage(gift.imageUrl)

        binding.tvPriceAmount.setText(gift.price.toString())
        binding.tvPriceAmountBottom.setText(gift.price.toString())
        binding.giftView.tvDate.setText(dateFormatter.formatDateTime(resources, gift.putDate))
        binding.groupMessage.setVisibility(if (isSelected) View.VISIBLE else View.GONE)
        binding.tvMessageText.setText(gift.message)
        binding.groupDescription.setVisibility(
            if (gift.description.isNotBlank()) View.VISIBLE else View.GONE
        )
        binding.tvGiftDescription.setText(gift.description)
        // The make-visible control appears only for a gift that is not visible; the visible
        // observer updates it again after changeVisibility.
        binding.giftView.vMakeGiftVisible.setVisibility(if (gift.visible) View.GONE else View.VISIBLE)

        // Only the first matching branch applies. Anonymous comes before private. The private
        // label shows only when the screen is not the current profile. A deleted sender gets the
        // deleted-user label with Gender.Unknown. Only a non-zero userProfileId shows the name and
        // the tappable name area. If no branch matches, no sender label is shown.
        if (gift.anonymous) {
            binding.giftView.tvAnonOrPrivate.setVisibility(View.VISIBLE)
            binding.giftView.tvAnonOrPrivate.setText(StringIds.anonymousGift)
        } else if (gift.isPrivate && !isCurrentProfile) {
            binding.giftView.tvAnonOrPrivate.setVisibility(View.VISIBLE)
            binding.giftView.tvAnonOrPrivate.setText(StringIds.privateGift)
        } else if (gift.userDeleted) {
            binding.giftView.tvName.setVisibility(View.VISIBLE)
            binding.giftView.tvName.setText(
                Gender.Unknown,
                getString(StringIds.deletedUser)
            )
        } else if (gift.userProfileId != 0L) {
            binding.giftView.tvName.setVisibility(View.VISIBLE)
            binding.giftView.tvName.setText(gender, name)
            binding.giftView.vSelectableUserName.setVisibility(View.VISIBLE)
        }

        // Reveals the content that onViewCreated hid before it called refresh.
        setContentVisible(true)
        scrollHelper.bindScrollPadding(
            binding.scrollView,
            binding.groupBuy,
            binding.vgBottomBuy,
            80
        )
    }

    private fun setContentVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.scrollView.setVisibility(visibility)
        binding.vgBottomBuy.setVisibility(visibility)
    }

    /**
     * Only the owner gets a toolbar action, and it opens the menu frame that updateGiftButtons
     * fills.
     */
    private fun createMenuItems(): List<ToolbarAction> =
        if (viewModel.isOwner()) {
            listOf(
                ToolbarAction(
                    drawable = ResourceIds.icMenu,
                    func = {
                        binding.menuFrame.setMenuVisible(true)
                    }
                )
            )
        } else {
            emptyList()
        }

    /**
     * Sends a result only when the target fragment is an ApplicationFragment, using
     * targetRequestCode. It returns false, so the normal back handling still runs after the
     * report.
     */
    override fun handleBackPressed(): Boolean {
        val targetFragment = targetFragment
        if (targetFragment is ApplicationFragment) {
            val intent = Intent()
                .putExtra("NEED_RELOAD_GIFTS_LIST_EXTRA", viewModel.isGiftGiven)
                .putExtra("GIFT_IS_DELETED_EXTRA", viewModel.isOwnerOnly)
                .putExtra("GIFT_VISIBILITY_EXTRA", viewModel.gift.visible)
                .putExtra("GIFT_ID_EXTRA", giftId)
            targetFragment.deliverActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                intent
            )
        }
        return false
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val toolbarTitle = layoutInflater.inflate(LayoutIds.toolbarTitle, null) as TextView
        toolbarTitle.setText(StringIds.giftTitle)
        return ToolbarConfig(
            content = toolbarTitle,
            toolbarActions = createMenuItems()
        )
    }

    /**
     * 77 is the request code passed to openGiftSend below. A missing GIFT_IS_SEND_EXTRA reads as
     * false, so only an OK result that explicitly sets it calls markGiftGiven.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 77 && data != null && data.getBooleanExtra(
                "GIFT_IS_SEND_EXTRA",
                false
            )
        ) {
            viewModel.markGiftGiven(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setFragmentResultListener listens on parentFragmentManager, the same manager the
        // ShopItemDialog is shown on with this key. purchaseItem runs only when extra.PURCHASE is
        // true and extra.ITEM holds a ShopItemData.
        setFragmentResultListener("PURCHASE_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("extra.PURCHASE", false)) {
                bundle.getParcelable<ShopItemData>("extra.ITEM")?.let {
                    viewModel.purchaseItem(it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the view; the binding is created lazily on its first use in onViewCreated.
        return inflater.inflate(LayoutIds.fragmentUserGift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every observer is tied to viewLifecycleOwner, so it stops with the view and is added
        // again when a new view is created.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            binding.popProgressView.setVisible(it == true)
        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            mTransition.showFragmentTaborError(this, it)
        })

        viewModel.giftState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                bindGift(it.isOwnerProfile, it.gift, it.showMessage, it.userName, it.gender)
            }
        })

        viewModel.shopItem.observe(viewLifecycleOwner, Observer {
            it?.let {
                val dialog = ShopItemDialog.newInstance(it)
                // parentFragmentManager throws when the fragment is not attached, so the dialog is
                // shown only while isAdded is true.
                if (isAdded) {
                    dialog.showWithResultKey(parentFragmentManager, null, "PURCHASE_REQUEST_KEY")
                }
            }
        })

        // Each non-null shortage value opens a MoneyInfoDialog of type GIFT on this fragment's
        // child manager.
        viewModel.priceShortage.observe(viewLifecycleOwner, Observer {
            it?.let {
                MoneyInfoDialog.newInstance(
                    MoneyInfoDialog.DialogType.GIFT,
                    it
                ).show(childFragmentManager, null)
            }
        })

        // The pair's first and second values become the two arguments of openGiftSend, and 77 is
        // the request code that onActivityResult checks.
        viewModel.purchaseResult.observe(viewLifecycleOwner, Observer {
            it?.let {
                mTransition.openGiftSend(
                    requireActivity(),
                    it.first,
                    it.second,
                    77,
                    null
                )
            }
        })

        // Updates the make-visible control and the owner menu entry together each time visibility
        // changes.
        viewModel.visible.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.giftView.vMakeGiftVisible.setVisibility(if (it) View.GONE else View.VISIBLE)
                updateGiftButtons(it)
            }
        })

        // Any emission, including null, leaves the screen through the activity's back press.
        viewModel.giftSent.observe(viewLifecycleOwner, Observer {
            activity?.onBackPressed()
        })

        viewModel.messageRes.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        })

        binding.bwBuyGift.setOnClickListener {
            viewModel.fetchShopItem()
        }
        binding.bwBuyGiftBottom.setOnClickListener {
            viewModel.fetchShopItem()
        }
        // This inline control only ever makes the gift visible; hiding is done through the owner
        // menu.
        binding.giftView.vMakeGiftVisible.setOnClickListener {
            viewModel.changeVisibility(true)
        }
        // Opens the profile for the current gift's userProfileId; the control is shown only when
        // bindGift reached the non-zero-id branch.
        binding.giftView.vSelectableUserName.setOnClickListener {
            mTransition.openProfile(
                requireActivity(),
                viewModel.gift.userProfileId
            )
        }

        // The content stays hidden until the first giftState reaches bindGift.
        setContentVisible(false)
        viewModel.refresh()
    }

    /**
     * Both ids fall back to -1 when the arguments or the key are missing. They are lazy, so the
     * first read fixes the value for the life of the fragment.
     */
    private val giftId: Long by lazy {
        arguments?.getLong("GIFT_ID_EXTRA", -1L) ?: -1L
    }

    private val userId: Long by lazy {
        arguments?.getLong("USER_ID_EXTRA", -1L) ?: -1L
    }

    companion object
}
