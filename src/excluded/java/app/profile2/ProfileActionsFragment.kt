/*
 * Shows a profile action screen whose two caption views open the rules screen and the favorites
 * settings screen. Its toolbar can copy the profile link and, when ProfileFriendViewModel reports
 * the profile as a friend, remove it. The PROFILE_ID_ARG argument supplies the id for both the
 * view model factory and the copied link. onCreate calls attachToActivity on every friend-status
 * emission, while buildActionSheet reads whatever status value exists when it runs.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import app.ui.binding.IllImageCaptionBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.activities.application.ActionMenu
import app.transition.TransitionManager

class ProfileActionsFragment : ApplicationFragment() {
    private val transition by ServiceDelegate(TransitionManager::class.java)

    /**
     * The factory reads profileId when the view model is first accessed in onCreate, so
     * PROFILE_ID_ARG must already be in the arguments by then.
     */
    private val viewModel by createViewModelLazy(
        ProfileFriendViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.create { ProfileFriendViewModel(profileId = this.profileId) } }
    )

    private lateinit var binding: IllImageCaptionBinding

    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).apply {
            setText(ResourceIds.profileActionsTitle)
        },
        toolbarActions = buildActionSheet()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getFriendStatus().observe(this) {
            attachToActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so the click listeners set in onViewCreated rely on this having run
        // first.
        binding = IllImageCaptionBinding.inflate(
            inflater,
            container,
            /* attachToParent */ false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.countText.setOnClickListener {
            transition.openRulesScreen(requireActivity())
        }
        binding.captionText.setOnClickListener {
            transition.openSettingsFavoritesScreen(requireActivity())
        }
    }

    private fun shareProfile() {
        val helper = Clipboard(requireContext())
        // The id fills the profileLink placeholder; for example, id 42 puts 42 into the link
        // before it is copied and a short toast confirms it.
        val url = getString(ResourceIds.profileLink, profileId)
        helper.putText(url)
        Toast.makeText(requireContext(), getString(ResourceIds.linkCopied), Toast.LENGTH_SHORT).show()
    }

    private fun buildActionSheet(): ActionMenu {
        val removeItem = ActionMenu.ActionMenuItemOptions(
            titleRes = ResourceIds.ignoreAddAction
        ) {
            removeFromFriends()
        }
        val refreshItem = ActionMenu.ActionMenuItemOptions(
            titleRes = ResourceIds.shareAction
        ) {
            shareProfile()
        }

        val actionItems = arrayListOf<ActionMenu.ActionMenuItem>()
        // The value is null until the status LiveData has emitted, and null and false both leave
        // the remove item out; the share item is added in every case.
        if (viewModel.getFriendStatus().value == true) {
            actionItems += ActionMenu.ActionMenuItem(removeItem)
        }
        actionItems += ActionMenu.ActionMenuItem(refreshItem)
        return ActionMenu(actionItems)
    }

    /**
     * Without an arguments bundle the id is 0, and Bundle.getLong also gives 0 for an absent key.
     */
    private val profileId: Long
        get() = arguments?.getLong(PROFILE_ID_ARG) ?: 0

    private fun removeFromFriends() {
        viewModel.removeFromFriends()
    }

    companion object {
        const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
    }
}
