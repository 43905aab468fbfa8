/*
 * Shows the call history as a paged list, with one profile row per call. The viewModel is created
 * lazily on first use through ViewModelFactoryProducer, which wraps ViewModelFactoryLambda mode 0
 * in a ViewModelStoreProvider and a LambdaViewModelFactory, so the CallHistoryViewModel receives
 * the host activity's application. Content passes that model to PagerList with CallsListContent.
 * ItemContent builds each row from a profile state, an open-profile click, the call details and
 * the call button. onLoadMore and onRefresh drive paging through the model's pagingState.
 */
package app.calls

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import kotlinx.coroutines.launch
import pagerlist.BasePagerFragment
import pagerui.PagerList
import profileitem.ProfileItemState
import profileitem.createProfileItemState
import profileitemui.ProfileItemLayout
import ru.dalmenix.search2.common.LambdaViewModelFactory
import ru.dalmenix.search2.common.OwnerProducer
import app.paging.ViewModelStoreProducer
import ru.dalmenix.search2.data.CallHistoryWithProfileData
import app.transition.TransitionManager

class CallsFragment : BasePagerFragment<CallHistoryWithProfileData>() {

    val viewModel: CallHistoryViewModel by createViewModelLazy(
            CallHistoryViewModel::class,
            ViewModelStoreProducer(OwnerProducer(this)),
            factoryProducer = ViewModelFactoryProducer(ViewModelFactoryLambda(0, this))
    )

    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun Content(changed: Int, composer: p1.o_2) {
        val content = composer.j(2123918062)
        val flags = (if (content.I(this)) 4 else 2) or changed
        if (content.w(flags and 1, (flags and 3) != 2)) {
            PagerList(viewModel, null, z1.i_2.c(209228375, content, CallsListContent(this)), content, 384, 2)
        } else {
            content.P()
        }
        val scope = content.m()
        // After each run, when m returns a scope, a CallsContentRestart holding the same changed
        // value is stored in scope.d.
        if (scope != null) {
            scope.d = CallsContentRestart(this, changed)
        }
    }

    override fun onLoadMore() {
        // A page request is launched only when pagingState does not report loading. The coroutine
        // lives in viewModelScope, so it ends with the ViewModel rather than with the fragment's
        // view.
        if (!viewModel.pagingState.isLoading()) {
            val model = viewModel
            model.viewModelScope.launch {
                model.loadNextPage()
            }
        }
    }

    override fun onRefresh() {
        viewModel.pagingState.refresh()
    }

    @Suppress("UNCHECKED_CAST")
    override fun ItemContent(index: Int, data: CallHistoryWithProfileData, composer: p1.o_2, changed: Int) {
        val content = composer.j(111789166)

        var flags = if ((changed and 0x30) == 0) {
            (if (content.I(data)) 32 else 16) or changed
        } else {
            changed
        }

        if ((changed and 0x180) == 0) {
            flags = flags or if (content.I(this)) 256 else 128
        }

        if (content.w(flags and 1, (flags and 0x91) != 144)) {
            // The row state starts from createProfileItemState(data.profileData, true), and
            // copyWith then overrides its fields.
            val profileState = ProfileItemState.copyWith(
                    createProfileItemState(data.profileData, true),
                    false, false, 0, 0, null, null, false, false,
                    false, -524289, 1015
            )

            val shouldRemember = content.I(this) or content.I(data)

            var onClick = content.G()

            if (shouldRemember || onClick == p1.o_2.a_2.a) {
                onClick = OpenProfileAction(this, data)
                content.x(onClick)
            }

            ProfileItemLayout(
                    profileState,
                    null,
                    onClick as () -> Unit,
                    null,
                    null,
                    z1.i_2.c(-92483027, content, CallHistoryItemContent(0, data)),
                    z1.i_2.c(-1737053434, content, CallHistoryButtonContent(this, data)),
                    content,
                    14155776,
                    310
            )
        } else {
            content.P()
        }

        val scope = content.m()

        if (scope != null) {
            // The restart object captures the same index, data and changed values that this call
            // received.
            scope.d = CallItemRestart(this, index, data, changed)
        }
    }

    class ViewModelFactoryProducer(val factoryLambda: ViewModelFactoryLambda) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            // Each invoke wraps the lambda in a new ViewModelStoreProvider and a new
            // LambdaViewModelFactory, and nothing is cached between calls.
            val provider = ViewModelStoreProvider(factoryLambda)
            return LambdaViewModelFactory(provider)
        }
    }
}
