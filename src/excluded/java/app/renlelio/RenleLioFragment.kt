/*
 * Hosts the heart-offer screen for another user: it reads that user's id from the arguments,
 * builds a view model keyed by it, and wires the model's live data and events to the view. Each
 * observer and click listener is a small callback class handed this fragment, and they reach views
 * through the lazily created binding, which is valid only from onViewCreated until the view is
 * destroyed. The description dialog opens on its own only for the first view created in the
 * process, tracked by a companion flag.
 */
package app.renlelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import callbacks.ProgressCallback
import clicks.ButtonClickListener
import dialogs.DescriptionDialog
import hearts.HeartsActionBinder
import hearts.HeartsPhotoBinder
import kotlin.Lazy
import mvvm.BaseViewModelBinder
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentCreateRenleLioBinding
import ru.dalmenix.search2.data.enums.Gender
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ui.ToolBarIcon
import app.delegates.ServiceDelegate
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer

class RenleLioFragment : ApplicationFragment() {
    /**
     * Shared by all instances, so the automatic description dialog appears only once per process.
     */
    companion object { var firstLaunch = true }

    val transition by ServiceDelegate(TransitionManager::class.java)

    /**
     * Backed by BindingLazy, so reading it while no view exists throws.
     */
    val binding by BindingLazy()
    /**
     * The factory reads userId, which is the USER_ID_ARG argument or -1 when absent, so the view
     * model is built with that id.
     */
    val viewModelLazy = createViewModelLazy(RenleLioViewModel::class, ViewModelStoreProducer(FragmentOwnerProvider(this)), factoryProducer = { ViewModelFactories.create { RenleLioViewModel((userId as Number).toLong()) } })

    val viewModel: RenleLioViewModel get() = viewModelLazy.value
    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val view = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        view.setText(R.string.heart_offer_title)
        // The single toolbar icon reopens the description dialog when tapped.
        return ToolBarConfig(view, listOf(ToolBarIcon(R.drawable.icn_sm_navigation_desc, ShowDescriptionFunction(this))))
    }
    val gestureHelper = HeartsActionBinder()
    /**
     * Resolved on first read; the lazy yields Any, so callers cast it to Number before use.
     */
    val userIdLazy = lazy(SwitchFunction0(0, this))
    val userId by userIdLazy
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var avatarTarget: HeartsPhotoBinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_create_heart_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This first binding access also registers the observer that clears the binding when the
        // view is destroyed.
        avatarTarget = HeartsPhotoBinder(binding.photoHeartsView)
        // Observers tied to viewLifecycleOwner stop when the view is destroyed and are re-added
        // for each new view.
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer(ProgressCallback(1, this)))
        viewModel.errorEvents.observe(viewLifecycleOwner, Observer(SwitchFunction1(0, this)))
        viewModel.userLiveData.observe(viewLifecycleOwner, Observer(ProfileDataFunction1(0, this)))
        viewModel.priceEvents.observe(viewLifecycleOwner, Observer(PriceEventFunction(0, this)))
        viewModel.completionEvents.observe(viewLifecycleOwner, Observer(SwitchFunction1Alt(0, this)))
        viewModel.pricesLiveData.observe(viewLifecycleOwner, Observer(PricesFunction1(0, this)))
        val model = viewModel
        // Tied to no lifecycle, so the view model removes it in onCleared; LiveData ignores
        // re-adding the same always-active observer on a later view.
        model.pricesLiveData.observeForever(model.pricesObserver)
        // Prices are requested only once per view model
        if (!model.requested) { model.requested = true; model.pricingRepository.load(false, null) }
        gestureHelper.attach(binding.scrollView, binding.frameLayout, binding.cardView, 60)
        // The frame and the card both open notifications, through two different listener classes.
        binding.frameLayout.setOnClickListener(TransitionClickListener(this))
        binding.cardView.setOnClickListener(SwitchClickListener(0, this))
        binding.photosView.setOnClickListener(UserProfileClickListener(this))
        binding.actionButton.setOnClickListener(ButtonClickListener(1, this))
        // Tapping a photo opens the same profile photos as tapping photosView.
        binding.photoHeartsView.setOnPhotoClicked(SwitchFunction0Alt(0, this))
        // The flag is cleared before showing, so later views in the same process skip the dialog.
        if (firstLaunch) { firstLaunch = false; showDescriptionDialog() }
        BaseViewModelBinder.bind(this, viewModel, ViewModelCallback(0, this))
    }

    /**
     * Picks the dialog type from the opposite of the signed-in user's gender: Female yields
     * LOVE_FEMALE, while anything else, including a missing profile or Unknown, yields LOVE_MALE.
     */
    fun showDescriptionDialog() {
        val profile = viewModel.profileLiveData.value
        val type = profile?.profileInfo?.gender?.opposite() ?: Gender.Unknown
        val descriptionType = if (type == Gender.Female) DescriptionDialog.Type.LOVE_FEMALE else DescriptionDialog.Type.LOVE_MALE
        // Shown on the parent fragment manager with an empty second argument and no tag.
        DescriptionDialog.newInstance(descriptionType, "").show(parentFragmentManager, null)
    }

    // Binds the fragment's view on first access and drops the binding when the view is destroyed.
    inner class BindingLazy : Lazy<FragmentCreateRenleLioBinding> {
        /**
         * Null until first access and again after the view is destroyed, when the lifecycle
         * observer resets it.
         */
        var binding: FragmentCreateRenleLioBinding? = null

        override val value: FragmentCreateRenleLioBinding
            get() {
                // With no view there is nothing to bind, so access outside the view's lifetime
                // fails fast.
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // Registered only when a new binding is created, so each view gets exactly one
                    // observer to clear it.
                    val observer = BindingLifecycleObserver(this@RenleLioFragment, this)
                    viewLifecycleOwner.lifecycle.addObserver(observer)
                    // Calls the generated static bind(View) by reflection on the current view.
                    binding = FragmentCreateRenleLioBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as FragmentCreateRenleLioBinding
                }
                return binding!!
            }

        /**
         * False before first access and after the view is destroyed.
         */
        override fun isInitialized() = binding != null
    }
}
