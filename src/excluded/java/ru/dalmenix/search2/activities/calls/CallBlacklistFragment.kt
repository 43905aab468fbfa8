/*
 * Shows a paged Compose list of call permission entries, each with profile data, and titles the
 * toolbar only for the forbid list type. The list type and the view model come from lazy delegates
 * built on helper lambdas that are given the fragment. For the view model, the fragment's store
 * and a factory producer are handed to createViewModelLazy. Load-more starts a loading lambda on
 * the view model's scope, and refresh only resets pagination.
 */
package ru.dalmenix.search2.activities.calls

import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import app.calls.CallsListContent
import app.calls.CallsViewModel2
import callpermissions.LoadPermissionsLambda
import callpermissions.PermissionClickHandler
import callpermissions.PermissionItemContent
import callpermissions.PermissionsTypeLambda
import callpermissions.ViewModelOwnerLambda
import app.compose.cards.UploadSection
import app.links.LazyService
import kotlinx.coroutines.launch
import lists.ListScreenLayout
import profiles.EventUiMapper
import ru.dalmenix.search.R
import ru.dalmenix.search2.common.FragmentStoreLambda
import ru.dalmenix.search2.common.StoreProducer
import ru.dalmenix.search2.common.ViewModelStoreHolder
import ru.dalmenix.search2.data.CallPermissionWithProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import screens.ListScreen
import app.transition.TransitionManager
import app.fragment.ToolBarConfig

class CallBlacklistFragment : ListScreen<CallPermissionWithProfileData>() {
    /**
     * PermissionsTypeLambda, given the fragment, is evaluated once on first read, and later reads
     * reuse that value.
     */
    private val permissionsType: CallPermissionsListType by lazy(PermissionsTypeLambda(0, this))
    /**
     * createViewModelLazy takes the class, a store producer and a factory producer, and the
     * factory producer yields a ViewModelStoreHolder wrapping a ViewModelStoreGetter over the
     * owner lambda.
     */
    val viewModel: CallsViewModel2 by createViewModelLazy(
        CallsViewModel2::class,
        StoreProducer(FragmentStoreLambda(this)),
        ViewModelStoreFactory(
            ViewModelOwnerLambda(0, this)
        )
    )
    private val transitionManager by LazyService(TransitionManager::class.java)

    override fun Predicate(inflater: LayoutInflater): ToolBarConfig {
        val contentHost = inflater.inflate(
            R.layout.toolbar2_text,
            null
        ) as TextView
        // Only the Forbid type gets a title, and any other type leaves the toolbar text empty.
        contentHost.text = when (permissionsType) {
            CallPermissionsListType.Forbid -> contentHost.context.getString(R.string.call_blacklist_title)
            else -> ""
        }
        return ToolBarConfig(
            contentHost
        )
    }

    @Composable
    override fun Content() {
        ListScreenLayout(viewModel, content = CallsListContent(this))
    }

    override fun onLoadMore() {
        // While a page is loading, further load-more calls are ignored, so repeated end-of-list
        // callbacks can't start overlapping loads.
        if (!viewModel.pagination.isLoading()) {
            val vm = viewModel
            vm.viewModelScope.launch(block = LoadPermissionsLambda(vm))
        }
    }

    override fun onRefresh() {
        // Refresh launches no load itself and only resets the pagination state.
        viewModel.pagination.reset()
    }

    @Composable
    override fun Item(position: Int, data: CallPermissionWithProfileData) {
        // The mapped profile card is copied with online status and menu button switched off, and
        // the click handler and subtitle both receive the fragment and this row's data.
        UploadSection(
            item = EventUiMapper(data.profileData, true).copy(
                showOnlineStatus = false,
                showMenuButton = false
            ),
            onItemClicked = PermissionClickHandler(this, data),
            subtitleContent = PermissionItemContent(
                this,
                data
            )
        )
    }
}

/**
 * Each invocation builds a new holder around a getter that calls the owner lambda.
 */
class ViewModelStoreFactory(
    val owner: ViewModelOwnerLambda
) : () -> ViewModelStoreHolder {
    override fun invoke() = ViewModelStoreHolder(
        ViewModelStoreGetter(owner)
    )
}
