/*
 * Shows a blocked profile: onCreateView fills the blocked layout with a fixed illustration, notice
 * and rules link, and onViewCreated watches the stored profile to set the toolbar title. The
 * toolbar menu is built from the friend status held in ProfileFriendViewModel. createToolbarConfig
 * reads profileName and the current friend status at the moment it runs, so the title and menu
 * reflect whatever those hold then. onCreate calls attachToActivity again on each status change.
 */
package profilestate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.profile2.ProfileFriendViewModel
import app.services.ScreenNavigator
import resources.LayoutRes
import resources.ResourceIds
import resources.Strings
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.BlockedUserProfileActivityBinding
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * The profile of PROFILE_ID_ARG when it is blocked and cannot be shown: its name in the toolbar,
 * the blocked illustration and notice, and the rules link. The menu copies the profile link and,
 * for a friend, removes the friendship, as RemovedProfileFragment does for a removed profile.
 */
class HiddenProfileFragment : ApplicationFragment() {

    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val screenNavigator: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * The view model is created on first access in the store that FragmentOwnerProvider gives for
     * this fragment, and is built with this screen's profileId.
     */
    private val viewModel by createViewModelLazy(
        ProfileFriendViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.create { ProfileFriendViewModel(profileId = this.profileId) } }
    )

    private var titleView: TextView? = null
    private var profileName = ""

    /**
     * A missing bundle or argument gives 0, and then both the observed profile and the copied link
     * use 0.
     */
    private val profileId: Long
        get() = arguments?.getLong("PROFILE_ID_ARG") ?: 0

    /**
     * The title view is kept so the profile observer can update it later. It starts from
     * profileName, which is empty until a name has arrived.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).also {
            it.text = profileName
            titleView = it
        },
        menuDecl = buildActionSheet()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu offers removal only to a friend, so it is rebuilt when the status is known.
        viewModel.getFriendStatus().observe(this) {
            attachToActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BlockedUserProfileActivityBinding.inflate(inflater, container, false)
        binding.illImageView.setImageResource(R.drawable.ill_blocked_yellow)
        binding.blockedProfileTextView.setText(R.string.blocked_user_profile_title)
        binding.rulesTextView.setText(Strings.rulesTitle)
        binding.rulesTextView.setOnClickListener { screenNavigator.openRules(requireActivity()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is tied to the view lifecycle, so the observer is dropped with the view and added
        // again for a new one.
        profilesRepository.observeProfile(profileId).observe(viewLifecycleOwner) { profile ->
            // The dao emits null until the profile is first stored.
            if (profile != null) {
                // A null name becomes empty, and it is kept so that a rebuilt title view starts
                // with it.
                profileName = profile.profileInfo.name ?: ""
                titleView?.text = profileName
            }
        }
    }

    private fun copyProfileLink() {
        // The link is the profileLink format filled with profileId, and a short toast confirms the
        // copy.
        Clipboard(requireContext()).putText(getString(ResourceIds.profileLink, profileId))
        Toast.makeText(requireContext(), getString(ResourceIds.linkCopied), Toast.LENGTH_SHORT).show()
    }

    private fun buildActionSheet(): ActionMenu {
        val actionItems = arrayListOf<ActionMenu.ActionMenuItem>()
        // value is null until the status first arrives and null counts as not a friend, so the
        // removal item appears only after a true status.
        if (viewModel.getFriendStatus().value == true) {
            actionItems += ActionMenu.ActionMenuItem(
                ActionMenu.ActionMenuItemOptions(title = R.string.blocked_profile_delete_from_friends) {
                    viewModel.removeFromFriends()
                }
            )
        }
        // Copying the link is offered in every case and always comes last in the menu.
        actionItems += ActionMenu.ActionMenuItem(
            ActionMenu.ActionMenuItemOptions(title = R.string.blocked_profile_copy_link) {
                copyProfileLink()
            }
        )
        return ActionMenu(actionItems)
    }
}
