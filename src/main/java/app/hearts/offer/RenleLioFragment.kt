/*
 * Shows a screen for offering a heart to one user, whose id is read from the fragment arguments
 * and passed into the view model when it is created. onViewCreated connects the view model's
 * LiveData streams to handlers that update progress, profile, price and dialogs, then calls
 * loadData, sets up scroll padding and attaches click listeners. Clicks open contacts or chat
 * through the transition service, and the offer button calls buyHearts, whose result comes back
 * through the errors, serviceErrors and closeEvents streams. The binding and avatar target belong
 * to the current view, so they may only be used between onViewCreated and the view's destruction.
 */
package app.hearts.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.paging.ViewModelFactories
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsAvatarTarget as AvatarLoadCallback
import app.scroll.ScrollPaddingHelper
import app.transition.TransitionManager
import ru.dalmenix.search.databinding.FragmentCreateRenleLioBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.dialogs.MoneyInfoDialog

class RenleLioFragment : ApplicationFragment() {

    private val transition by ServiceDelegate(TransitionManager::class.java)

    // Binds lazily to the current view and drops the binding when the view lifecycle ends
    private val binding: FragmentCreateRenleLioBinding by object : Lazy<FragmentCreateRenleLioBinding> {
        // Holds the binding for the current view only; the lifecycle observer below resets it, so
        // a recreated view gets a new binding.
        private var cached: FragmentCreateRenleLioBinding? = null

        override val value: FragmentCreateRenleLioBinding
            get() {
                // Reading binding before onCreateView returns or after the view is gone fails
                // here.
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (cached == null) {
                    // Added once per binding; when the view lifecycle is destroyed it removes
                    // itself and clears the cache.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // The binding is made by calling the static bind(View) method through
                    // reflection, on the view already inflated in onCreateView.
                    val bindMethod = FragmentCreateRenleLioBinding::class.java.getMethod("bind", View::class.java)
                    cached = bindMethod.invoke(null, view) as FragmentCreateRenleLioBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * The factory calls createViewModel, so userId is read from the arguments the first time the
     * view model is needed.
     */
    private val viewModel: RenleLioViewModel by createViewModelLazy(
        RenleLioViewModel::class,
        { viewModelStore },
        factoryProducer = { ViewModelFactories.create { createViewModel() } }
    )
    private lateinit var avatarTarget: AvatarLoadCallback
    private val animationHelper = ScrollPaddingHelper()

    /**
     * Lazy, so the arguments are read only on first use; the value is -1 when the id is missing.
     */
    private val userId: Long by lazy { readUserId() }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val toolbarTitle = layoutInflater.inflate(R.layout.view_title_big, null) as TextView
        toolbarTitle.setText(R.string.large_hearts)
        return ToolbarConfig(toolbarTitle, createTabs())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_create_heart_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before the observers below are registered, because bindProfile loads avatars
        // into it.
        avatarTarget = AvatarLoadCallback(binding.userPhotoHeartsView)

        viewModel.progressVisible.observe(viewLifecycleOwner, this::setProgressVisible)
        viewModel.errors.observe(viewLifecycleOwner, this::onErrorReceived)
        viewModel.userProfile.observe(viewLifecycleOwner, this::onProfileLoaded)
        viewModel.serviceErrors.observe(viewLifecycleOwner, this::onServiceDialogRequested)
        viewModel.closeEvents.observe(viewLifecycleOwner, this::onBackRequested)
        viewModel.prices.observe(viewLifecycleOwner, this::onPricesLoaded)
        // Runs on every view creation; the view model fetches prices only on the first call.
        viewModel.loadData()

        animationHelper.bindScrollPadding(
            binding.svRoot,
            binding.vgNewCouples,
            binding.vgNewCouplesBottom,
            60
        )

        binding.vgNewCouples.setOnClickListener(this::onNewCouplesClicked)
        binding.vgNewCouplesBottom.setOnClickListener(this::onNewCouplesBottomClicked)
        binding.vgUserName.setOnClickListener(this::onLoveClicked)
        binding.bwOfferHeart.setOnClickListener(this::onHeartsClicked)
        binding.userPhotoHeartsView.setOnPhotoClicked { onPhotoHeartsClicked() }

        // isFirstLaunch lives in the companion object, so the description dialog opens on its own
        // only once per process, not once per fragment instance.
        if (isFirstLaunch) {
            isFirstLaunch = false
            showDescriptionDialog()
        }
    }

    private fun createViewModel() = RenleLioViewModel(userId)

    private fun createTabs(): List<ToolbarAction> =
        listOf(ToolbarAction(R.drawable.icon_info, { showDescriptionDialog() }))

    private fun onNewCouplesClicked(@Suppress("UNUSED_PARAMETER") view: View) =
        transition.openContactsScreen(requireActivity())

    private fun onNewCouplesBottomClicked(@Suppress("UNUSED_PARAMETER") view: View) =
        transition.openContactsScreen(requireActivity())

    private fun onLoveClicked(@Suppress("UNUSED_PARAMETER") view: View) =
        transition.openChat(requireActivity(), userId)

    private fun onHeartsClicked(@Suppress("UNUSED_PARAMETER") view: View) = viewModel.buyHearts()

    private fun onPhotoHeartsClicked() = transition.openChat(requireActivity(), userId)

    /**
     * A null value hides the progress view.
     */
    private fun setProgressVisible(visible: Boolean?) =
        binding.popProgressView.setVisible(visible ?: false)

    private fun onErrorReceived(error: TaborError) = transition.showFragmentErrorAlt(this, error)

    private fun onProfileLoaded(data: ProfileData?) {
        if (data != null) bindProfile(data)
    }

    /**
     * cost is the missing amount the view model posts when funds are short, for example 30 for a
     * price of 50 and a balance of 20.
     */
    private fun onServiceDialogRequested(cost: Int?) {
        if (cost != null) {
            MoneyInfoDialog
                .newInstance(MoneyInfoDialog.DialogType.SERVICE, cost)
                .show(childFragmentManager, null)
        }
    }

    private fun onBackRequested(@Suppress("UNUSED_PARAMETER") ignore: Void?) {
        activity?.onBackPressed()
    }

    private fun onPricesLoaded(prices: PricesData?) {
        // Only the first heart price is shown; an empty list leaves the text unchanged.
        if (prices != null && prices.heart.isNotEmpty())
            binding.costForPayment.costForPaymentText.text = prices.heart[0].cost.toString()
    }

    private fun readUserId(): Long {
        // Gives -1 when there are no arguments or when USER_ID_ARG is absent.
        return arguments?.getLong("USER_ID_ARG", -1) ?: -1
    }

    private fun bindProfile(profile: ProfileData) {
        val data = profile.profileInfo
        binding.tvUserName.setText(data.gender, data.name)

        binding.userPhotoHeartsView.gender = data.gender
        // Both sizes are requested, small first; with no avatar, the image is cleared.
        if (data.avatar.isAvatar()) {
            avatarTarget.loadImage(data.avatar.toSmall())
            avatarTarget.loadImage(data.avatar.toMedium())
        } else {
            binding.userPhotoHeartsView.avatarImage = null
        }
    }

    private fun showDescriptionDialog() {
        // The target is the opposite of the user's own gender; if the own profile is not loaded
        // yet, getTargetGender returns Unknown, which selects LOVE_MALE.
        val type =
            if (viewModel.getTargetGender() == Gender.Female) InfoDialogFragment.DialogType.LOVE_FEMALE else InfoDialogFragment.DialogType.LOVE_MALE
        InfoDialogFragment.create(type).show(parentFragmentManager, null)
    }

    companion object {
        private var isFirstLaunch = true
    }
}
