/*
 * Shows a single user gift. It links view-model LiveData events to small handler objects, attaches
 * click listeners and, on the first view creation, starts loading the gift through the store
 * repository. The view model lives in the fragment's own viewModelStore and is built by
 * SimpleViewModelFactory, while the view binding is created lazily by reflection and dropped when
 * the view lifecycle ends. Purchase results arrive through a fragment result listener, and a back
 * press reports reload, deletion, visibility and gift id to the target fragment. Binding must not
 * be read before a view exists, because BindingLazy throws while view is null.
 */
package app.gift3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import gifts.GiftStateRenderer
import gifts.LazyArgument
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentUserGiftBinding
import ru.dalmenix.search2.client.commands.GetUserGiftsCommand
import ru.dalmenix.search2.common.SimpleViewModelFactory
import ru.dalmenix.search2.repositories.GetUserGiftsCallback
import app.transition.TransitionManager
import screens.BaseEventsHandler
import screens.CloseEventHandler
import screens.CounterEventHandler
import screens.MenuClickAction
import screens.ViewModelCreator
import shop.PurchaseItemHandler
import tracking.EventTracker
import utils.FragmentHelper
import viewmodels.observeBaseViewModel

/**
 * Экран подарка пользователя.
 */
class UserGiftFragment : ApplicationFragment() {
    /**
     * Handler classes reach navigation through this public property.
     */
    val mTransition by ServiceDelegate(TransitionManager::class.java)

    /**
     * Using the fragment's own viewModelStore keeps the view model across view recreation, which
     * the loaded check in onViewCreated relies on.
     */
    val viewModel: UserGiftViewModel by createViewModelLazy(
        UserGiftViewModel::class,
        { viewModelStore },
        factoryProducer = ViewModelFactory(ViewModelCreator(1, this)),
    )

    /**
     * Reading this without a created view throws IllegalArgumentException; see BindingLazy.
     */
    val binding by BindingLazy()

    /**
     * Wraps the store provider in StoreOwnerProvider, which casts whatever it returns to
     * ViewModel, and gives that to SimpleViewModelFactory.
     */
    private class ViewModelFactory(private val storeProvider: () -> Any) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return SimpleViewModelFactory(StoreOwnerProvider(storeProvider))
        }
    }

    val helper = FragmentHelper()
    val eventTracker = EventTracker()

    /**
     * GiftIdProvider computes it once, on first read; handleBackPressed is its only reader here.
     */
    private val giftId: Long by lazy(GiftIdProvider(0, this))

    val extraLazy by lazy(LazyArgument(1, this))

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig? =
        ToolBarConfig(
            title = inflater.inflate(R.layout.toolbar2_text, null).apply {
                (this as TextView).setText(R.string.user_gift_title)
            },
            buttons = if (viewModel.isOwnGift()) {
                // The menu button is offered only when isOwnGift holds, meaning ownerUserId equals
                // the signed-in user id.
                listOf(ToolBarAction(R.drawable.icn_sm_toolbar_dots, MenuClickAction(1, this)))
            } else {
                emptyList()
            },
        )

    override fun handleBackPressed(): Boolean {
        // Results reach the target fragment only if it is an ApplicationFragment; otherwise nothing is
        // reported.
        val targetFragment = getTargetFragment()
        if (targetFragment is ApplicationFragment) {
            targetFragment
                .deliverActivityResult(
                    targetRequestCode,
                    Intent()
                        .putExtra("NEED_RELOAD_GIFTS_LIST_EXTRA", viewModel.needsReload)
                        .putExtra("GIFT_IS_DELETED_EXTRA", viewModel.isGiftDeleted)
                        .putExtra("GIFT_VISIBILITY_EXTRA", viewModel.gift.visible)
                        .putExtra("GIFT_ID_EXTRA", giftId)
                )
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 77 that carries data is handled; anything else
        // returns early.
        if (resultCode != Activity.RESULT_OK || requestCode != 77 || data == null) {
            return
        }

        val isSent = data.getBooleanExtra("GIFT_IS_SEND_EXTRA", false)

        // A sent gift marks the list for reload only when it was sent from someone else's gift;
        // handleBackPressed reports the flag.
        if (isSent && !viewModel.isOwnGift()) {
            viewModel.needsReload = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered in onCreate against the fragment itself, so it does not depend on the
        // current view.
        setFragmentResultListener("PURCHASE_REQUEST_KEY", PurchaseResultListener(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed; the leading number selects the branch inside the multi-purpose handler
        // classes.
        viewModel.loadingEvent.observe(viewLifecycleOwner, VisibilityAndCancelAction(0, this))
        viewModel.errorEvent.observe(viewLifecycleOwner, ErrorAndForwardHandler(0, this))
        viewModel.uiState.observe(viewLifecycleOwner, GiftStateRenderer(1, this))
        viewModel.purchaseItem.observe(viewLifecycleOwner, PurchaseItemHandler(1, this))
        viewModel.balanceShortage.observe(viewLifecycleOwner, BalanceShortageHandler(0, this))
        viewModel.purchaseRequest.observe(viewLifecycleOwner, PurchaseDialogHandler(0, this))
        viewModel.visibleEvent.observe(viewLifecycleOwner, GiftVisibilityHandler(0, this))
        viewModel.closeEvent.observe(viewLifecycleOwner, CloseEventHandler(1, this))
        viewModel.counterEvent.observe(viewLifecycleOwner, CounterEventHandler(1, this))

        // действия кнопкой
        binding.buyGiftButton.setOnClickListener(
            BuyGiftButtonClickListener(this)
        )
        // The bottom button first fetches the shop item instead of sharing the top button's listener.
        binding.buyGiftBottomButton.setOnClickListener {
            viewModel.mStoreRepo.getShopItem(viewModel.gift.shopItemId.toInt(), ShopItemCallback(viewModel))
        }
        // действие видимости подарка и переходу на профиль
        binding.giftCard.makeVisibleButton.setOnClickListener(
            SendGiftClickListener(0, this)
        )
        binding.giftCard.userButton.setOnClickListener(
            OpenProfileClickListener(this)
        )

        // по умолчанию скрыто
        binding.scrollView.visibility = View.GONE
        binding.bottomBuyContainer.visibility = View.GONE

        // Если загрузка уже запускалась, повторно отправить текущие значения
        if (viewModel.loaded) {
            // обновление данных из уже имеющихся
            viewModel.uiState.value = viewModel.uiState.value
            // Reassigning the current values emits them again to the observers just registered, so
            // a recreated view is redrawn from cached state without a new request.
            viewModel.visibleEvent.value = viewModel.visibleEvent.value
        } else {
            // первый запуск: показать прогресс и загрузить подарок
            viewModel.loaded = true
            // loaded is set before the request starts, so a view recreated while the request is in
            // flight does not send a second one.
            viewModel.loadingEvent.value = true

            val repo = viewModel.mStoreRepo
            val ownerUserId = viewModel.ownerUserId
            val giftId = viewModel.giftId
            val callback = GiftLoadCallback(viewModel)
            // This follows the same steps as the visibility update: raise the repository loading
            // flag, build a command for one gift of ownerUserId, and pass a callback chain that
            // ends in GiftLoadCallback.
            repo.loading.postValue(true)
            val command = GetUserGiftsCommand.forSingleGift(ownerUserId, giftId)
            repo.client.request(repo, command, GetUserGiftsCallback(repo, command, callback))
        }

        // общие события базовой view model
        observeBaseViewModel(this, viewModel, BaseEventsHandler(2, this))
    }

    /**
     * A lazy view binding tied to the view lifecycle. The first read after the view exists calls
     * the static bind(View) found by reflection and registers a BindingLifecycleObserver that
     * nulls the binding on destroy. For example, after the view is recreated, binding is null
     * again, so the next read binds the new view.
     */
    inner class BindingLazy : Lazy<FragmentUserGiftBinding> {
        var binding: FragmentUserGiftBinding? = null

        override val value: FragmentUserGiftBinding
            get() {
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // The observer is added before binding, so this cached binding is cleared when
                    // the current view lifecycle ends.
                    viewLifecycleOwner.lifecycle.addObserver(BindingLifecycleObserver(this@UserGiftFragment, this))
                    binding = FragmentUserGiftBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentUserGiftBinding
                }
                return binding!!
            }

        /**
         * This turns false again once BindingLifecycleObserver clears the binding.
         */
        override fun isInitialized(): Boolean = binding != null
    }
}
