/*
 * Shows the rate-and-update screen, driven by RateAppViewModel's single version check: its state,
 * loading flag and error events decide which texts, buttons and groups are visible. Observers are
 * attached in onViewCreated before load() is called, so the state the view model posts, or
 * re-posts for a recreated view, reaches updateState. Clicks then lead to the store, a what's-new
 * dialog, feedback, the support link, a chat or history screen, or a share chooser. A fragment
 * result under the key registered in onCreate hides the rate group.
 */
package rateapp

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
import app.delegates.ServiceDelegate
import app.feed6.DpConverter
import app.feedback.FeedbackDialogFragment
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.ui.binding.CoordinatorFooterBinding
import resources.AppIntegrations
import resources.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.WhatsNewDialog
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.transition.TransitionManager

open class RateAppStarsFragment : ApplicationFragment() {
    private val mTransition by ServiceDelegate(TransitionManager::class.java)
    private val mActivityCountersRepository by ServiceDelegate(ActivityCountersRepository::class.java)
    private val viewModel by viewModels<RateAppViewModel>()
    /**
     * Assigned in onCreateView; the click handlers, updateState and onResultReceived all read it,
     * so they assume the view has been created.
     */
    private lateinit var binding: CoordinatorFooterBinding

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        val txt = layoutInflater.inflate(R.layout.toolbar_title, null) as TextView
        txt.setText(R.string.rate_app)
        return ToolbarConfig(txt)
    }

    /**
     * Any result under the request key hides the rate group; the key and the bundle contents are
     * not read.
     */
    private fun onResultReceived(requestKey: String, result: Bundle) {
        binding.group.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only results sent under this exact key reach onResultReceived.
        setFragmentResultListener("RateAppStarsFragment_REQUEST_KEY", ::onResultReceived)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoordinatorFooterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            setLoadingVisible(it)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onError(it)
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            updateState(it)
        }
        // On first use this starts the version check; after a view recreation it only re-posts the
        // held state to the observers registered just above.
        viewModel.load()

        binding.buttonTwo.setOnClickListener {
            onDialogClick(it)
        }
        binding.buttonOne.setOnClickListener {
            onCancelClick(it)
        }
        binding.labelFour.setOnClickListener {
            onFeedbackClick(it)
        }
        binding.labelThree.setOnClickListener {
            onLinkClick(it)
        }
        binding.labelTwo.setOnClickListener {
            onRateClick(it)
        }
        binding.labelFive.setOnClickListener {
            onShareClick(it)
        }
        binding.labelSix.text = getString(
            R.string.app_version, AppIntegrations.version
        )
    }

    private fun onRateClick(it: View) {
        // isLoggedIn is true only when the registration step equals 1; then a chat opens for the
        // id parsed from the resource string, otherwise the history screen opens.
        if (viewModel.isLoggedIn) {
            mTransition.openChatFragment(
                requireActivity(), getString(
                    R.string.taborek_id
                ).toLong()
            )
        } else {
            mTransition.openHistoryScreen(requireActivity())
        }
    }

    private fun onShareClick(it: View) {
        shareApp()
    }

    private fun setLoadingVisible(visible: Boolean?) {
        // A null value counts as hidden.
        binding.progressWidget.setVisible(visible == true)
    }

    private fun onError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    /**
     * For example, state (soft=true, required=false, "5.2", rate=true) gives accent-coloured
     * update text with "5.2", buttonOne and contentFrame visible, buttonTwo gone and the rate
     * group shown.
     */
    private fun updateState(it: RateAppViewModel.UpdateState?) {
        if (it == null) return
        if (it.showSoftUpdate || it.showUpdateRequired) {
            binding.labelOne.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            binding.labelOne.text = getString(R.string.default_update_message, it.lastVersion)
        } else {
            binding.labelOne.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral))
            binding.labelOne.setText(R.string.rate_app_modal_description)
        }
        binding.buttonOne.visibility = if (it.showSoftUpdate) View.VISIBLE else View.GONE
        binding.buttonTwo.visibility = if (it.showUpdateRequired) View.VISIBLE else View.GONE
        binding.contentFrame.visibility = if (it.showSoftUpdate || it.showUpdateRequired) View.VISIBLE else View.GONE
        binding.group.visibility = if (it.showRate) View.VISIBLE else View.GONE
    }

    private fun onDialogClick(it: View?) {
        // The dialog goes to the most recently resumed activity from the counters repository, not
        // necessarily this fragment's host; nothing happens if none is resumed or it is not an
        // AppCompatActivity.
        val activity = mActivityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity
        if (activity != null) {
            // The tag lookup keeps repeated taps from stacking a second dialog.
            if (activity.supportFragmentManager.findFragmentByTag(WhatsNewDialog::class.java.simpleName) == null) {
                WhatsNewDialog.factory.create(viewModel.updateUrl, viewModel.lastVersion).show(
                    activity.supportFragmentManager, WhatsNewDialog::class.java.simpleName
                )
            }
        }
    }

    private fun onCancelClick(it: View?) {
        // A detached fragment has no activity, so the click does nothing.
        val hostActivity = activity ?: return
        mTransition.openStore(hostActivity)
    }

    private fun onFeedbackClick(it: View?) {
        // parentFragmentManager throws when the fragment is not attached, hence the isAdded check.
        if (isAdded) {
            FeedbackDialogFragment().show(
                parentFragmentManager,
                FeedbackDialogFragment::class.java.simpleName
            )
        }
    }

    private fun onLinkClick(it: View?) {
        DpConverter.openUrl(requireContext(), getString(R.string.support_domain))
    }

    private fun shareApp() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, getString(R.string.subscribe_on_app_links, "ru.dalmenix.search"))
            type = "text/plain"
        }
        // The chooser lets the user pick the receiving app each time instead of using a default.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.subscribe_on_app_title))
        startActivity(shareIntent)
    }
}
