/*
 * Shows the person who holds the user's heart. The fragment observes YourHeartViewModel for
 * profile, loading, error, deletability and freed-heart events and turns them into view changes.
 * Click listeners open profiles or couples, or show a confirmation dialog that calls deleteHeart.
 * The view model is built by a factory lambda that carries userId from the arguments. Views are
 * reached through a lazily bound FragmentYourHeartBinding that is dropped when the view lifecycle
 * is destroyed. Once the heart is freed, a result goes to the target fragment and the screen goes
 * back.
 */
package app.hearts.offer2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import imageloading.ImageTarget
import app.scroll.ScrollPaddingHelper
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentYourHeartBinding
import ru.dalmenix.search2.data.ProfileData
import app.transition.TransitionManager
import app.services.ScreenNavigator
import androidx.core.view.isVisible
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsAvatarTarget

class YourHeartFragment : ApplicationFragment() {
    private val transition by ServiceDelegate(TransitionManager::class.java)
    private val navigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Binds the whole fragment root because the id is 0. It is valid only while the fragment has a
     * view, so it must not be read before onViewCreated or after the view is destroyed.
     */
    private val binding by FragmentViewBindingLazy<FragmentYourHeartBinding>(this, 0)
    private lateinit var avatarTarget: ImageTarget
    /**
     * The factory lambda runs only when the view model is first created, so userId is read from
     * the arguments at that point and not when the fragment is constructed.
     */
    private val viewModel: YourHeartViewModel by createViewModelLazy(
            YourHeartViewModel::class,
            ViewModelStoreProducer(FragmentOwnerProvider(this)),
            factoryProducer = ViewModelFactoryProvider { YourHeartViewModel(userId) })
    private val scrollAnimator = ScrollPaddingHelper()
    /**
     * Falls back to -1 both when arguments are null and when the key is absent.
     */
    private val userId by lazy { arguments?.getLong("USER_ID_ARG", -1) ?: -1L }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val view = layoutInflater.inflate(R.layout.layout_heart_title, null) as TextView
        view.setText(R.string.your_heart_title)
        return ToolbarConfig(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_your_heart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When an earlier view already requested the data, layout transitions are removed so that
        // the state re-posted by onResume appears without layout animation.
        if (viewModel.isRequested)
            binding.vgDeleteHeart.layoutTransition = null

        // Stays disabled until deletableEvents reports true, so removal cannot start before the
        // heart status is known.
        binding.bwDeleteHeart.isEnabled = false
        avatarTarget = UserPhotoHeartsAvatarTarget(binding.userPhotoHeartsView)

        // Both the repository's observed profile and the freshly fetched one in profileUpdates go
        // through bindProfile, and null values are skipped.
        viewModel.profileData.observe(viewLifecycleOwner) {
            if (it != null)
                bindProfile(it)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // Treats a null value as false, which hides the progress view.
            val visible = it == true
            binding.popProgressView.isVisible = visible
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            transition.showFragmentError(this, it)
        }
        viewModel.freeHeartEvents.observe(viewLifecycleOwner) {
            returnFreeHeartResult()
        }
        // When the heart is deletable, the "taken by" text shows and the button is enabled;
        // otherwise the unavailable text shows and the button is disabled. A null value counts as
        // not deletable.
        viewModel.deletableEvents.observe(viewLifecycleOwner) {
            val deletable = it == true
            if (deletable) {
                binding.tvYourHeartIsTakenBy.visibility = View.VISIBLE
                binding.tvUnavailable.visibility = View.GONE
            } else {
                binding.tvYourHeartIsTakenBy.visibility = View.GONE
                binding.tvUnavailable.visibility = View.VISIBLE
            }
            binding.bwDeleteHeart.isEnabled = deletable
        }
        viewModel.profileUpdates.observe(viewLifecycleOwner) {
            if (it != null)
                bindProfile(it)
        }

        // Runs after every observer is attached. The first call starts loading, and later calls
        // re-post cached values for this new view.
        viewModel.onResume()

        scrollAnimator.bindScrollPadding(binding.svRoot, binding.vgNewCouples, binding.vgNewCouplesBottom, 60)

        binding.bwDeleteHeart.setOnClickListener {
            // deleteHeart runs only when the user confirms the dialog.
            navigator.showQuestion(requireContext(), R.drawable.ic_remove_heart, getString(R.string.your_heart_dialog_remove_heart_title), getString(R.string.your_heart_dialog_remove_heart_message)) {
                viewModel.deleteHeart()
            }
        }
        binding.vgNewCouples.setOnClickListener {
            navigator.openCouples(requireActivity())
        }
        binding.vgNewCouplesBottom.setOnClickListener {
            navigator.openCouples(requireActivity())
        }
        binding.vgUserName.setOnClickListener {
            navigator.openProfile(requireActivity(), userId)
        }
        binding.userPhotoHeartsView.setOnPhotoClicked {
            navigator.openProfile(requireActivity(), userId)
        }
    }

    private fun bindProfile(profile: ProfileData) {
        val profileInfo = profile.profileInfo
        binding.tvUserName.setText(profileInfo.gender, profileInfo.name)
        binding.userPhotoHeartsView.gender = profileInfo.gender
        // The small image is requested before the medium one through the same target.
        if (profileInfo.avatar.isAvatar) {
            avatarTarget.loadImage(profileInfo.avatar.toSmall())
            avatarTarget.loadImage(profileInfo.avatar.toMedium())
        } else
            binding.userPhotoHeartsView.avatarImage = null

        binding.tvYourHeartIsTakenBy.text = getString(R.string.your_heart_subtitle, profileInfo.name)
    }

    /**
     * Sends RESULT_OK with EXTRA_HEART_IS_FREE to the target fragment when it is an
     * ApplicationFragment. It then closes the screen through a back press, whether or not a target
     * exists.
     */
    private fun returnFreeHeartResult() {
        val target = targetFragment as? ApplicationFragment
        if (target != null) {
            val data = Intent().putExtra("EXTRA_HEART_IS_FREE", true)
            target.deliverActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }

        activity?.onBackPressed()
    }

    /**
     * Adapts a view model constructor lambda into the factory producer that createViewModelLazy
     * expects, building the factory through ViewModelFactories.
     */
    private class ViewModelFactoryProvider(
            private val createViewModel: () -> ViewModel) :
            () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return ViewModelFactories.create(ViewModelSupplier(createViewModel))
        }

        private class ViewModelSupplier(
                private val supplier: () -> ViewModel
        ) : () -> ViewModel {
            override fun invoke(): ViewModel {
                return supplier.invoke()
            }
        }
    }

    private class FragmentViewBindingLazy<V : ViewBinding>(private val fragment: Fragment, private val viewId: Int) : Lazy<V> {
        private var cachedBinding: V? = null

        @Suppress("UNCHECKED_CAST")
        override val value: V
            get() {
                // Throws instead of binding if it is read before onCreateView returns a view or
                // after the view is gone.
                if (fragment.view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }

                if (cachedBinding == null) {
                    // Clears the cache when the view lifecycle ends so that a recreated view gets
                    // a fresh binding, and the observer removes itself at the same time.
                    val lifecycleObserver = object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                            cachedBinding = null
                        }
                    }

                    fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                    // Calls the generated static bind(View) by reflection. A nonzero viewId binds
                    // the child with that id instead of the root.
                    val method = FragmentYourHeartBinding::class.java.getMethod("bind", View::class.java)
                    cachedBinding = if (viewId == 0) {
                        method.invoke(null, fragment.view) as FragmentYourHeartBinding as V
                    } else {
                        method.invoke(null, fragment.view!!.findViewById<View>(viewId)) as FragmentYourHeartBinding as V
                    }
                }

                return cachedBinding!!
            }

        override fun isInitialized(): Boolean {
            return cachedBinding != null
        }
    }

    companion object
}
