package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.links.LazyService
import app.pager.PagerPage
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.DialogData
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.repositories.DeviceRepository
import kotlinx.coroutines.flow.drop

/**
 * One page of DialogsFragment: the dialogs of the DIALOG_TYPE list, page by page as the list
 * scrolls. A click opens the chat with that user.
 */
class DialogListFragment : PagerPage() {
    private val viewModel by viewModels<DialogsViewModel>()
    private val transition by LazyService(TransitionManager::class.java)
    private val dialogsRepository by LazyService(DeviceRepository::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.dialogListType = arguments?.getSerializable("DIALOG_TYPE") as? DialogListType ?: DialogListType.All
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply { setContent { DialogList() } }
    }

    /**
     * The first page is asked again each time the page is shown, so a dialog begun elsewhere
     * appears.
     */
    override fun onPageSelected() {
        viewModel.fetchDialogsInRange(-1..-1, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchDialogsInRange(-1..-1, true)
    }

    @Composable
    private fun DialogList() {
        val listState = rememberLazyListState()
        // The visible rows decide which pages are fetched; the view model asks the next page once
        // the last loaded one is reached.
        LaunchedEffect(listState) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.index } }
                .collect { indices -> if (indices.isNotEmpty()) viewModel.fetchDialogsInRange(indices.first()..indices.last(), false) }
        }
        // When the stored dialogs change (a new message stored by the long poll's DialogEventHandler, an own
        // message sent) the first page is asked again.
        LaunchedEffect(dialogsRepository) {
            dialogsRepository.version.drop(1).collect { viewModel.fetchDialogsInRange(-1..-1, true) }
        }
        Box(Modifier.fillMaxSize()) {
            when {
                viewModel.isStopped -> Text(stringResource(R.string.dialogs_no_messages_text), Modifier.align(Alignment.Center).padding(16.dp))
                viewModel.isEmptyState -> Text(stringResource(R.string.dialog_list_empty_text), Modifier.align(Alignment.Center).padding(16.dp))
            }
            LazyColumn(Modifier.fillMaxSize(), listState) {
                itemsIndexed(viewModel.dialogs, key = { _, dialog -> dialog.profileData.id }) { _, dialog ->
                    DialogRow(dialog)
                }
            }
            if (viewModel.isLoading) {
                CircularProgressIndicator(Modifier.align(Alignment.TopCenter).padding(16.dp))
            }
        }
    }

    @Composable
    private fun DialogRow(dialog: DialogData) {
        val info = dialog.profileData.profileInfo
        Row(
            Modifier.fillMaxWidth().clickable { transition.openInputMessage(requireActivity(), dialog.profileData.id) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(info.name)
                Text("${info.age}, ${info.city}")
            }
            // The count of unread messages shows only when there are any.
            if (dialog.messagesCount > 0) {
                Text(dialog.messagesCount.toString())
            }
        }
    }
}
