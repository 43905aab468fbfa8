/*
 * Shows the ideas screen as Compose content and returns the user's choice to the host activity.
 * The view model is built lazily through a custom store producer and factory. It gets the
 * activity's application and a profile id taken from the fragment arguments. IdeasScreen reads the
 * theme flow and the per-theme prompt lookup from that view model. Its send and edit callbacks
 * both go through finishWithResult, which differ only in the edit flag.
 */
package ideas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.compose.content
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import app.common.ScreenshotGuard
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import app.fragment.ApplicationFragment
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import ui.layout.FragmentLayout

class IdeasFragment : ApplicationFragment(), ScreenshotGuard, NoToolbarFragment, ComposableFragment {

    private val viewModel: IdeasViewModel by createViewModelLazy(
        IdeasViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = {
            ViewModelFactories.create {
                val application = requireActivity().application
                // A missing arguments bundle and a missing key both give 0L, so the view model
                // always gets a profile id.
                val profileId = arguments?.getLong("PROFILE_ID_ARG") ?: 0L

                IdeasViewModel(application, profileId)
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {
        FragmentLayout {
            IdeasScreen(
                introThemeFlow = viewModel.introThemes,
                getIntroPromptFlow = viewModel::getIntroPromptsFlow,
                onSendClick = { promptId, text -> finishWithResult(promptId, text, false) },
                onEditClick = { promptId, text -> finishWithResult(promptId, text, true) },
                onClose = ::goBack
            )
        }
    }

    /**
     * Puts the prompt id, its text and the edit flag into an Intent under fixed keys, sets it on
     * the host activity with RESULT_OK, and only then calls goBack. Send passes false and edit
     * passes true, so the reader of the result tells the two actions apart by
     * IDEA_RESULT_KEY_EDIT.
     */
    fun finishWithResult(promptId: Long, text: String, isEdit: Boolean) {
        val data = Intent().apply {
            putExtra("IDEA_RESULT_KEY_ID", promptId)
            putExtra("IDEA_RESULT_KEY_TEXT", text)
            putExtra("IDEA_RESULT_KEY_EDIT", isEdit)
        }
        requireActivity().setResult(Activity.RESULT_OK, data)
        goBack()
    }

    companion object
}
