/*
 * Shows the app's about screen, driven by AboutAppViewModel. In onViewCreated, observers are
 * registered for loading, errors and state, and only then is load() called. Each state event sets
 * the version line's text and colour and shows or hides the update buttons and the rating block.
 * Errors are handed to TransitionManager. The click handlers open the new-version dialog, the app
 * store, the star-rating dialog, a web page, a support channel or the share chooser. The rating
 * dialog reports back through a fragment result listener registered in onCreate.
 */
package ru.dalmenix.search2.activities.about

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentAboutAppBinding
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.utils.ContextUtils
import ru.dalmenix.search2.dialogs.NewVersionDialogFragment
import app.rateapp.RateAppStarsFragment
import rateapp.RateAppViewModel as AboutAppViewModel
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.transition.TransitionManager

open class AboutAppFragment : ApplicationFragment() {
    private val mTransition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val mActivityCountersRepository: ActivityCountersRepository by ServiceDelegate(ActivityCountersRepository::class.java)
    private val mViewModel: AboutAppViewModel by viewModels()
    /**
     * Assigned in onCreateView and read by the observers, the click handlers and the rating result
     * listener, so all of them rely on onCreateView having run first.
     */
    private lateinit var binding: FragmentAboutAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once the user has rated the app, the rating block is hidden
        setFragmentResultListener("RateAppStarsFragment_REQUEST_KEY") { _, _ ->
            binding.groupRate.visibility = View.GONE
        }
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated with a null parent, so no container layout params are applied before
        // ToolBarConfig takes the view as toolbar content.
        val title = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        title.setText(R.string.about_app_title)
        return ToolBarConfig(title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null loading value is treated as false and hides the progress view.
        mViewModel.loadingLiveData.observe(viewLifecycleOwner, { aBoolean -> binding.popProgressView.setVisible(aBoolean == true) })
        mViewModel.errorLiveData.observe(viewLifecycleOwner, { e -> mTransition.openTaborNotify(this, e) })
        // Null state events are ignored, so the views keep whatever the previous event set.
        mViewModel.stateLiveData.observe(viewLifecycleOwner, { dataEvent ->
            if (dataEvent == null) return@observe
            val showSoftUpdate = dataEvent.showSoftUpdate
            val showUpdateRequired = dataEvent.showUpdateRequired
            // Either update flag switches the version line to the update colour and puts
            // lastVersion into the text; only when both flags are false is the latest-version
            // message shown.
            if (showSoftUpdate || showUpdateRequired) {
                binding.tvAboutVersion.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tabor_app_about_text_version_update
                    )
                )
                binding.tvAboutVersion.text = getString(R.string.about_app_there_is_a_more_recent_version, dataEvent.lastVersion)
            } else {
                binding.tvAboutVersion.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tabor_app_about_text_version_last
                    )
                )
                binding.tvAboutVersion.text = getString(R.string.about_app_this_is_the_latest_version)
            }
            binding.vSoftUpdateButton.visibility = if (showSoftUpdate) View.VISIBLE else View.GONE
            binding.vUpdateRequiredButton.visibility = if (showUpdateRequired) View.VISIBLE else View.GONE
            // The container is visible exactly when at least one of its two buttons is. For
            // example, showSoftUpdate=false with showUpdateRequired=true shows the container and
            // only the required-update button.
            binding.vgUpdateButtons.visibility = if (showSoftUpdate || showUpdateRequired) View.VISIBLE else View.GONE
            binding.groupRate.visibility = if (dataEvent.showRate) View.VISIBLE else View.GONE
        })
        // Called after every observer is registered, so the first values the view model emits
        // reach the views.
        mViewModel.load()
        binding.vUpdateRequiredButton.setOnClickListener {
            // Uses the last resumed activity from the repository, not necessarily this fragment's
            // host. If that list is empty or its last entry is not an AppCompatActivity, the tap
            // does nothing.
            mActivityCountersRepository.resumedActivities
                .lastOrNull()
                ?.let { it as? AppCompatActivity }
                ?.let {
                    // The tag lookup stops repeated taps from stacking a second copy of the
                    // dialog.
                    if (it.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.simpleName) == null) {
                        NewVersionDialogFragment.create(mViewModel.updateUrl, mViewModel.lastVersion)
                            .show(it.supportFragmentManager, NewVersionDialogFragment::class.java.simpleName)
                    }
                }
        }
        binding.vSoftUpdateButton.setOnClickListener {
            activity?.also {
                mTransition.openAppStore(it)
            }
        }
        binding.tvRate.setOnClickListener {
            // Returns early once the fragment is no longer added, since parentFragmentManager
            // throws when there is no parent manager.
            if (!isAdded) return@setOnClickListener
            RateAppStarsFragment()
                .show(parentFragmentManager, RateAppStarsFragment::class.java.simpleName)
        }
        binding.tvMobile.setOnClickListener {
            ContextUtils.browse(requireContext(), getString(R.string.about_app_mobile_path))
        }
        binding.tvBugReport.setOnClickListener {
            if (mViewModel.isLoggedIn) {
                // Logged-in users are sent to messages with the moderator id, which is stored as a
                // string resource and parsed with toLong. Other users get the email support
                // screen.
                mTransition.openMessages(requireActivity(), getString(R.string.faq_moderator_id).toLong())
            } else {
                mTransition.openEmailSupport(requireActivity())
            }
        }
        binding.tvTellFriends.setOnClickListener { openShare() }
        binding.tvVersion.text = getString(R.string.about_app_version, "2.12.20")
    }

    private fun openShare() {
        // Builds a plain-text ACTION_SEND intent carrying the share string formatted with the
        // package name, then wraps it in a chooser so the user picks the target app.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, getString(R.string.about_app_share_title, "ru.dalmenix.search"))
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, getString(R.string.about_app_tell_friends)))
    }
}
