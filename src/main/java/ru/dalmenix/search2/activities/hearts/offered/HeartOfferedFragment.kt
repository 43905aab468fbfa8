/*
 * Shows the profile of the user behind a heart offer and lets the viewer accept or reject it. The
 * user id comes from the fragment arguments and keys the view model. In onViewCreated, observers
 * for progress, errors, profile and close events are attached before viewModel.init() is called,
 * and the profile event fills the name and avatar. When the view model emits a close event and the
 * owner's profile is loaded, the fragment shows a toast and opens that profile, or goes back after
 * a rejection.
 */
package ru.dalmenix.search2.activities.hearts.offered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.viewModels

import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentHeartOfferedBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.scroll.ScrollPaddingHelper
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsAvatarTarget
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search2.common.viewModelFactory
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.TaborActionButton

class HeartOfferedFragment : ApplicationFragment() {
    private lateinit var avatarTarget: UserPhotoHeartsAvatarTarget

    private val transition by ServiceDelegate(TransitionManager::class.java)

    private val binding by viewBinding<FragmentHeartOfferedBinding>()

    /**
     * userId is lazy, so it is read when viewModel is first used in onViewCreated, after the
     * arguments have been attached.
     */
    private val viewModel: HeartOfferedViewModel by viewModels {
        viewModelFactory { HeartOfferedViewModel(heartOwnerUserId = userId) }
    }

    private val scrollForBottomViewMaker = ScrollPaddingHelper()

    /**
     * Both missing arguments and a missing key give -1, and that value is then passed to the view
     * model and to openProfile unchanged.
     */
    private val userId: Long by lazy {
        arguments?.getLong(USER_ID_ARG, NO_USER_ID) ?: NO_USER_ID
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val view = layoutInflater.inflate(R.layout.toolbar_heart_offered, null).apply {
            // Setting the minimum width to the screen width makes the inflated toolbar content
            // span the whole bar, even though it is inflated without a parent.
            minimumWidth = this@HeartOfferedFragment.resources.displayMetrics.widthPixels
            findViewById<TaborActionButton>(R.id.backButton)?.setOnClickListener {
                activity?.onBackPressed()
            }
        }
        // The activity's own menu or back icon is cleared because this toolbar layout has its own
        // back button.
        activity?.findViewById<ImageView>(ru.dalmenix.search.R.id.toolBarMenuOrBackView)
            ?.setImageDrawable(null)

        return ToolBarConfig(
            content = view
        )
    }

    companion object {
        private const val NO_USER_ID = -1L
        const val USER_ID_ARG = "USER_ID_ARG"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_heart_offered, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            avatarTarget = UserPhotoHeartsAvatarTarget(userPhotoHeartsView)

            viewModel.isProgress.observe(viewLifecycleOwner) {
                popProgressView.setVisible(it == true)
            }

            viewModel.errorEvent.observe(viewLifecycleOwner) {
                transition.openTaborNotify(this@HeartOfferedFragment, it)
            }

            viewModel.closeScreenEvent.observe(viewLifecycleOwner) {
                val myProfile = viewModel.ownerProfile.value
                // A null result, or an owner profile that has not loaded yet, drops the event, so
                // nothing is shown and the screen stays open.
                if (it == null || myProfile == null) return@observe
                setResultAndFinish(it, myProfile, viewModel.partnerName)
            }

            viewModel.setProfileEvent.observe(viewLifecycleOwner) {
                if (it == null) return@observe
                setProfile(it)
            }

            viewModel.init()

            // Both new-couples views are passed to the padding helper together with the scroll
            // view and the value 60, and the same views get identical click handlers below.
            svRoot.let { scrollView ->
                vgNewCouples.let { icon ->
                    vgNewCouplesBottom.let { text ->
                        scrollForBottomViewMaker.bindScrollPadding(scrollView, icon, text, 60)
                    }
                }
            }

            bwRejectOffer.setOnClickListener {
                viewModel.acceptOrRejectRenleLio(false)
            }

            bwAcceptOffer.setOnClickListener {
                viewModel.acceptOrRejectRenleLio(true)
            }

            vgNewCouples.setOnClickListener {
                transition.openNewCouples(requireActivity())
            }
            vgNewCouplesBottom.setOnClickListener {
                transition.openNewCouples(requireActivity())
            }

            vgUserName.setOnClickListener {
                transition.openProfile(requireActivity(), userId)
            }

            userPhotoHeartsView.setOnPhotoClicked {
                transition.openProfile(requireActivity(), userId)
            }
        }
    }

    private fun setProfile(profile: ProfileData) {
        binding.apply {
            val profileInfo = profile.profileInfo
            tvUserName.setText(
                profileInfo.gender,
                profileInfo.name
            )
            userPhotoHeartsView.gender = profileInfo.gender
            if (profileInfo.avatar.isAvatar()) {
                // Show the small image quickly, then replace it with the medium one
                avatarTarget.loadImage(profileInfo.avatar.toSmall())
                avatarTarget.loadImage(profileInfo.avatar.toMedium())
            } else {
                // If the profile has no usable avatar, the image is cleared so a previous avatar
                // is not left in place.
                userPhotoHeartsView.avatarImage = null
            }
        }
    }

    private fun setResultAndFinish(isAccepted: Boolean, myProfile: ProfileData, partnerName: String) {
        if (isAccepted) {
            // The string depends on the viewer's own gender, not the partner's: a Female owner
            // gets the "he took your heart" text, and every other gender gets the "she" text, with
            // partnerName formatted into it.
            val resStringId = if (myProfile.profileInfo.gender == Gender.Female) {
                R.string.heart_offer_he_took_your_heart
            } else {
                R.string.heart_offer_she_took_your_heart
            }

            Toast.makeText(requireContext(), getString(resStringId, partnerName), Toast.LENGTH_SHORT).show()
            // After accepting, the viewer's own profile (myProfile.id) is opened, not the
            // partner's, and the extra false argument is passed to openProfile.
            transition.openProfile(requireActivity(), myProfile.id, false)
        } else {
            // A rejection shows no message and only leaves the screen.
            activity?.onBackPressed()
        }
    }
}
