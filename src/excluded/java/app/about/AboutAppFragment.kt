/*
 * Shows the about screen: it inflates the layout by hand, checks that each required view exists
 * and packs them into FragmentAboutBinding, then wires the views to AboutAppViewModel and to
 * navigation. The view model's LiveData fields drive the screen: rateAppVisible toggles the rating
 * group, errorEvent shows errors and stateLiveData picks which update button appears. On the first
 * view creation the fragment marks the view model as loaded and sends an AppVersionCommand whose
 * callback wraps the view model, while later creations reuse the stored state. Row taps go through
 * TransitionManager, except the share row, which opens a system chooser.
 */
package app.about

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.FragmentAboutBinding
import app.links.LazyService
import app.transition.TransitionManager
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.AppVersionCommand
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AppVersionRequestCallback
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborFooterWidget
import ag.AppFlavor

class AboutAppFragment : ApplicationFragment() {

    /**
     * Set only in onCreateView once every view lookup succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAboutBinding

    private val mTransition by LazyService<TransitionManager>()
    private val mActivityCountersRepository by LazyService<ActivityCountersRepository>()

    /**
     * The toolbar layout's root must be a TextView or the cast throws; it is inflated with no
     * parent and handed to ToolBarConfig with the screen title.
     */
    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig =
        inflater.inflate(R.layout.toolbar2_text, null)
            .let { it as TextView }
            .apply {
                setText(R.string.about_app_title)
            }
            .let {
                ToolBarConfig(it)
            }

    /**
     * Scoped to this fragment by viewModels(), so isLoaded and the LiveData values outlive a
     * recreated view and the version request is not repeated.
     */
    private val viewModel: AboutAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one passed to toRateAppStars below; when the rating screen
        // reports back, the rating rows are hidden whatever the result holds.
        setFragmentResultListener("RateAppStarsFragment_REQUEST_KEY") { key, result ->
            viewModel.rateAppVisible.value = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_about_app, container, false)

        // Id of the view looked up last; reported when that view is missing
        var missingId = 0

        // Records the id before each lookup, so after a null result breaks the loop missingId
        // still names the view that failed; the cast is unchecked, so the type argument is not
        // verified here.
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequired(id: Int): T? {
            missingId = id
            return o_2.b(id, view) as T?
        }

        // Runs once: each ?: break jumps past the loop to the exception below, while full success
        // returns from inside, so the throw is reached only when a view is missing. Views that are
        // only checked, such as the arrows, logo and footer, are not kept in the binding.
        do {
            val groupRate = findRequired<Group>(R.id.groupRate) ?: break
            findRequired<ImageView>(R.id.ivAgreementArrow) ?: break
            findRequired<ImageView>(R.id.ivChildSafetyArrow) ?: break
            findRequired<ImageView>(R.id.ivLogo) ?: break
            findRequired<ImageView>(R.id.ivMobileArrow) ?: break
            findRequired<ImageView>(R.id.ivPrivacyPolicyArrow) ?: break
            findRequired<ImageView>(R.id.ivRateArrow) ?: break
            findRequired<ImageView>(R.id.ivRulesArrow) ?: break
            findRequired<ImageView>(R.id.ivTellFriendsArrow) ?: break
            val popProgressView = findRequired<PopProgressWidget>(R.id.popProgressView) ?: break
            val tvAboutVersion = findRequired<TextView>(R.id.tvAboutVersion) ?: break
            val tvAgreement = findRequired<TextView>(R.id.tvAgreement) ?: break
            val tvChildSafety = findRequired<TextView>(R.id.tvChildSafety) ?: break
            val tvMobile = findRequired<TextView>(R.id.tvMobile) ?: break
            val tvPrivacyPolicy = findRequired<TextView>(R.id.tvPrivacyPolicy) ?: break
            val tvRate = findRequired<TextView>(R.id.tvRate) ?: break
            val tvRules = findRequired<TextView>(R.id.tvRules) ?: break
            val tvTellFriends = findRequired<TextView>(R.id.tvTellFriends) ?: break
            val tvVersion = findRequired<TextView>(R.id.tvVersion) ?: break
            val vAgreementDivider = findRequired<View>(R.id.vAgreementDivider) ?: break
            val vChildSafetyBottomShadow = findRequired<View>(R.id.vChildSafetyBottomShadow) ?: break
            val vChildSafetyBottomSpace = findRequired<View>(R.id.vChildSafetyBottomSpace) ?: break
            findRequired<TaborFooterWidget>(R.id.vFooter) ?: break
            val vFooterTopShadow = findRequired<View>(R.id.vFooterTopShadow) ?: break
            val vLogoTopSpace = findRequired<View>(R.id.vLogoTopSpace) ?: break
            val vMobileBottomShadow = findRequired<View>(R.id.vMobileBottomShadow) ?: break
            val vMobileBottomSpace = findRequired<View>(R.id.vMobileBottomSpace) ?: break
            val vMobileView = findRequired<View>(R.id.vMobileView) ?: break
            val vPrivacyPolicyDivider = findRequired<View>(R.id.vPrivacyPolicyDivider) ?: break
            val vRateBottomDivider = findRequired<View>(R.id.vRateBottomDivider) ?: break
            val vRulesBottomDivider = findRequired<View>(R.id.vRulesBottomDivider) ?: break
            val vSoftUpdateButton = findRequired<PrimaryButtonL>(R.id.vSoftUpdateButton) ?: break
            val vTellFriendsBottomDivider = findRequired<View>(R.id.vTellFriendsBottomDivider) ?: break
            val vUpdateBottomSpace = findRequired<View>(R.id.vUpdateBottomSpace) ?: break
            val vUpdateRequiredButton = findRequired<PrimaryButtonL>(R.id.vUpdateRequiredButton) ?: break
            val vgUpdateButtons = findRequired<FrameLayout>(R.id.vgUpdateButtons) ?: break

            // The layout root must be a CoordinatorLayout; any other root type throws
            // ClassCastException here.
            val root = view as CoordinatorLayout
            binding = FragmentAboutBinding(
                root,
                groupRate, popProgressView, tvAboutVersion, tvAgreement, tvChildSafety,
                tvMobile, tvPrivacyPolicy, tvRate, tvRules, tvTellFriends,
                tvVersion, vAgreementDivider, vChildSafetyBottomShadow, vChildSafetyBottomSpace, vFooterTopShadow,
                vLogoTopSpace, vMobileBottomShadow, vMobileBottomSpace, vMobileView, vPrivacyPolicyDivider,
                vRateBottomDivider, vRulesBottomDivider, vSoftUpdateButton, vTellFriendsBottomDivider, vUpdateBottomSpace,
                vUpdateRequiredButton, vgUpdateButtons,
            )
            return root
        } while (false)

        // missingId holds the id of the lookup that returned null, so a missing tvRate, for
        // example, puts its full resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // a recreated view registers fresh ones.
        viewModel.rateAppVisible.observe(
            viewLifecycleOwner,
            Observer {
                binding.groupRate.visibility = if (it) View.VISIBLE else View.GONE
            },
        )

        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            Observer {
                showError(it)
            },
        )

        // isRequired is checked first, so a state with both flags true shows only the
        // required-update button; with required false and available true the soft button shows,
        // and the container is visible whenever either flag is set.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer<AboutAppViewModel.VersionState> { versionState ->
            with(binding) {
                when {
                    versionState.isRequired -> {
                        vUpdateRequiredButton.visibility = View.VISIBLE
                        vSoftUpdateButton.visibility = View.GONE
                    }
                    versionState.isAvailable -> {
                        vUpdateRequiredButton.visibility = View.GONE
                        vSoftUpdateButton.visibility = View.VISIBLE
                    }
                    else -> {
                        vUpdateRequiredButton.visibility = View.GONE
                        vSoftUpdateButton.visibility = View.GONE
                    }
                }

                vgUpdateButtons.visibility =
                    if (versionState.isRequired || versionState.isAvailable) View.VISIBLE else View.GONE
                // Copies the visibility set just above, so these two statements must stay in this
                // order.
                vUpdateBottomSpace.visibility = vgUpdateButtons.visibility
                // These rows are made visible on every state update, regardless of the flags.
                tvChildSafety.visibility = View.VISIBLE
                vChildSafetyBottomSpace.visibility = View.VISIBLE
                vRateBottomDivider.visibility = View.VISIBLE
            }
        })

        with(viewModel) {
            when {
                // On a recreated view the stored state is assigned back to itself instead of
                // sending a new request, after the observers above are attached, so the update
                // buttons come back from the earlier result.
                isLoaded -> {
                    stateLiveData.value = stateLiveData.value
                }
                else -> {
                    // First load: the flag is set before the request, the rating rows are shown,
                    // and the checker's client receives the checker, the command and a callback
                    // built from a VersionCallback holding this view model and that same command.
                    isLoaded = true
                    rateAppVisible.value = true
                    val appVersionsRepo = mAppVersionsRepo
                    val callback = VersionCallback(this)
                    val command = AppVersionCommand()
                    appVersionsRepo.client.request(
                        appVersionsRepo,
                        command,
                        AppVersionRequestCallback(callback, command),
                    )
                }
            }

        }

        with(binding) {
            // Both update buttons open the same update screen; which one is visible comes from the
            // state observer.
            vSoftUpdateButton.setOnClickListener {
                mTransition.toAppUpdate(requireActivity())
            }

            vUpdateRequiredButton.setOnClickListener {
                mTransition.toAppUpdate(requireActivity())
            }


            tvAgreement.setOnClickListener {
                mTransition.toUserAgreement(requireActivity())
            }


            tvChildSafety.setOnClickListener {
                mTransition.toChildSafety(requireActivity())
            }


            // Opens the rating screen for a result under the key that onCreate listens for.
            tvRate.setOnClickListener {
                mTransition.toRateAppStars(this@AboutAppFragment, "RateAppStarsFragment_REQUEST_KEY")
            }


            tvRules.setOnClickListener {
                mTransition.toRules(requireActivity())
            }


            tvMobile.setOnClickListener {
                mTransition.toMobileVersion(requireActivity())
            }


            tvPrivacyPolicy.setOnClickListener {
                mTransition.toPrivacyPolicy(requireActivity())
            }


            tvTellFriends.setOnClickListener {
                // Skipped when the fragment has no context; otherwise sends the app link as plain
                // text through a system chooser titled by a string resource.
                context?.let {
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        it.getString(R.string.about_app_content_app_link),
                    )
                    it.startActivity(Intent.createChooser(sharingIntent,
                        it.getString(R.string.about_app_share_app_link)))
                }
            }


            // AppFlavor must be registered at startup; if instance is null, opening this screen
            // throws IllegalStateException.
            val appFlavor = AppFlavor.instance
                ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            val appVersion = appFlavor.versionName
            // The flavor's version name fills the placeholder in the about_app_version string.
            tvVersion.text = getString(R.string.about_app_version, appVersion)


        }
    }




}
