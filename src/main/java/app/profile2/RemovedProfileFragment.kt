/*
 * Shows a removed-profile screen with an illustration and a caption built from the name and gender
 * arguments, and uses the name as the toolbar title. The toolbar action sheet copies the profile
 * link and, when ProfileFriendViewModel reports the profile as a friend, offers removal.
 * onCreateView inflates the layout directly, and ViewBindingLazy reaches it later: it binds the
 * fragment's root view on first access and drops that binding when the view lifecycle is
 * destroyed.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.dalmenix.search.databinding.RemovedProfileActivityBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import resources.DrawableIds
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.data.enums.Gender

class RemovedProfileFragment : ApplicationFragment() {
    /**
     * A viewId of 0 makes the lazy bind the fragment's whole root view rather than a child looked
     * up by id.
     */
    private val bindingLazy = ViewBindingLazy(this, 0)
    /**
     * Built with this fragment's profileId on first access in onCreate, so PROFILE_ID_ARG must
     * already be in the arguments.
     */
    private val viewModel by createViewModelLazy(
        ProfileFriendViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.create { ProfileFriendViewModel(profileId = this.profileId) } }
    )

    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).apply {
            setText(getName())
        },
        menuDecl = buildActionSheet()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each status emission calls attachToActivity, and buildActionSheet only sees true once a
        // value has arrived.
        viewModel.getFriendStatus().observe(this) {
            attachToActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.removedProfileActivity, container, /* attachToParent */ false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.illImageView.setImageResource(getIllustrationRes())
        // The binding is first used here, after onCreateView has returned, so fragment.view is set
        // and the require in ViewBindingLazy passes.
        binding.removedText.text = getString(getCaptionRes(), getName())
    }

    private fun shareProfile() {
        val helper = Clipboard(requireContext())
        val url = getString(ResourceIds.profileLink, profileId)
        helper.putText(url)
        Toast.makeText(requireContext(), getString(ResourceIds.linkCopied), Toast.LENGTH_SHORT).show()
    }

    private val binding get() = bindingLazy.value

    private val profileId: Long
        get() = arguments?.getLong(PROFILE_ID_ARG) ?: 0

    private fun getGender(): Gender {
        // A missing argument, or a value that is not a Gender, falls back to Gender.Unknown.
        return (arguments?.getSerializable(GENDER_ARG) as? Gender) ?: Gender.Unknown
    }

    @DrawableRes
    private fun getIllustrationRes(): Int {
        return DrawableIds.removedProfileIllustration
    }

    private fun getName(): String {
        return arguments?.getString(NAME_ARG) ?: ""
    }

    @StringRes
    private fun getCaptionRes(): Int {
        // Only Female selects the female caption; Male and Unknown, for example when no gender
        // argument was passed, both get the male caption.
        return if (getGender() == Gender.Female) {
            ResourceIds.removedProfileCaptionFemale
        } else {
            ResourceIds.removedProfileCaptionMale
        }
    }

    private fun buildActionSheet(): ActionMenu {
        val removeItem = ActionMenu.ActionMenuItemOptions(
            title = ResourceIds.ignoreAddAction
        ) {
            removeFromFriends()
        }
        val refreshItem = ActionMenu.ActionMenuItemOptions(
            title = ResourceIds.shareAction
        ) {
            shareProfile()
        }

        val actionItems = arrayListOf<ActionMenu.ActionMenuItem>()
        // A null value before the first emission and a false value both omit the remove item.
        if (viewModel.getFriendStatus().value == true) {
            actionItems += ActionMenu.ActionMenuItem(removeItem)
        }
        actionItems += ActionMenu.ActionMenuItem(refreshItem)
        return ActionMenu(actionItems)
    }

    private fun removeFromFriends() {
        viewModel.removeFromFriends()
    }

    // Binds through the generated binding's static "a" method and drops the binding when the view is destroyed.
    class ViewBindingLazy(private val fragment: Fragment, @IdRes private val viewId: Int) :
        Lazy<RemovedProfileActivityBinding> {
        /**
         * Cached binding, which is null before first access and again after the view lifecycle's
         * onDestroy.
         */
        private var binding: RemovedProfileActivityBinding? = null

        override fun isInitialized(): Boolean = binding != null

        override val value: RemovedProfileActivityBinding
            get() {
                val view = fragment.view
                // Reading value with no view, whether before onCreateView returns or after the
                // view is destroyed, throws IllegalArgumentException.
                require(view != null) { "viewBinding on null view" }
                if (binding == null) {
                    // One observer is registered per binding, and it removes itself. It then
                    // clears the cache, so a recreated view gets a fresh binding instead of
                    // references to destroyed views.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                            binding = null
                        }
                    })
                    // Looks up the generated static bind(View) by reflection and invokes it with a
                    // null receiver, since a static method needs none.
                    val method = RemovedProfileActivityBinding::class.java.getMethod("bind", View::class.java)
                    binding = method.invoke(
                        null,
                        if (viewId == 0) fragment.view else fragment.view!!.findViewById<View>(viewId)
                    ) as RemovedProfileActivityBinding
                }
                return binding!!
            }
    }

    companion object {
        const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        const val NAME_ARG = "NAME_ARG"
        const val GENDER_ARG = "GENDER_ARG"
    }
}
