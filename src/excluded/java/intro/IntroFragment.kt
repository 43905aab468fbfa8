/*
 * Hosts the intro screen as a Compose view and closes with a result once a theme text is chosen.
 * The view model is created lazily, so its store and factory are resolved only when the screen
 * content first reads it. finishWithResult packs the id, the text and the edit flag into an Intent
 * and sets that Intent as the result before finishing.
 */
package intro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.createViewModelLazy

import app.fragment.ApplicationFragment

import app.dialogs.DeferredInvoker

import ru.dalmenix.search2.common.FragmentOwnerProducer
import ru.dalmenix.search2.common.OwnerViewModelFactory
import app.paging.ViewModelStoreProducer

import screens.ComposeScreen
import screens.NoBottomBarScreen
import screens.NoToolbarScreen

import views.createComposeView

class IntroFragment : ApplicationFragment(), NoToolbarScreen, ComposeScreen, NoBottomBarScreen {

    val viewModel: Lazy<IntroViewModel>

    init {
        val ownerProducer = DeferredInvoker(1, this)
        val fragmentProducer = FragmentOwnerProducer(this)
        viewModel = createViewModelLazy(
            IntroViewModel::class,
            ViewModelStoreProducer(fragmentProducer),
            factoryProducer = { OwnerViewModelFactory(ViewModelFactoryLambda(ownerProducer)) }
        )
    }

    fun finishWithResult(id: Long, text: String, edit: Boolean) {
        val intent = Intent().apply {
            putExtra("IDEA_RESULT_KEY_ID", id)
            putExtra("IDEA_RESULT_KEY_TEXT", text)
            putExtra("IDEA_RESULT_KEY_EDIT", edit)
        }
        // -1 is Activity.RESULT_OK. The result must be set before finish so that the calling
        // activity receives it.
        requireActivity().setResult(-1, intent)
        finish()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return createComposeView(this, composableLambdaInstance(-1019883306, true, IntroFragmentContent(this)))
    }
}
