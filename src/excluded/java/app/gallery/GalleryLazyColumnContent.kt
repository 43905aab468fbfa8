/*
 * Builds the rows of the photo viewer's lazy column. Invoking an instance with a LazyListScope
 * appends items in a fixed order: the photo header, a comments header, a comment input block,
 * placeholders, the comment rows and a VIP limit item. Three values read at invoke time decide
 * which rows appear: whether the UI state makes comments available, whether the user has full
 * control of the photo, and the photo's comment count. Most constructor values are only passed
 * through to the item composables.
 */
package app.gallery

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import app.compose.callbacks.ReactionButtonsState
import app.ui.chat.PageSource
import app.ui.text.ContentColor
import kotlinx.coroutines.CoroutineScope
import photoviewer.NewPhotoViewerUiState
import ru.dalmenix.search2.repositories.PhotoDetailsRepository.Comment
import ru.dalmenix.search2.repositories.PhotoDetailsRepository.PhotoDetails

class GalleryLazyColumnContent(
    private val state: NewPhotoViewerUiState,
    private val photo: PhotoDetails,
    private val immutableModel: Boolean,
    private val items: LazyPagingItems<Comment>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val reactionState: ReactionButtonsState,
    private val bottomSheetOpened: Boolean,
    private val onShare: () -> Unit,
    private val insets: () -> Unit,
    private val listState: LazyListState,
    private val loadCoroutine: CoroutineScope,
    private val onClose: () -> Unit,
    private val keyboardManager: InputMethodManager,
    private val rootView: View,
    private val focusManager: FocusManager,
    private val onFocusRequest: () -> Unit,
    private val keyboardController: () -> Unit,
    private val focusState: MutableState<Boolean>,
    private val index: Int,
    private val pageSource: PageSource,
    private val alphaState: State<Float>,
    private val scaleState: State<Float>,
    private val progressState: State<Float>,
    private val snackbarHostState: SnackbarHostState,
    private val commentState: MutableState<Boolean>,
    private val selectedState: MutableIntState,
    private val offsetState: MutableIntState,
    private val nameState: MutableState<String>,
    private val onCommentInput: (String) -> Unit,
    private val onCommentAction: (Comment) -> Unit,
    private val focusRequester: FocusRequester,
    private val isVip: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val offsetProgress: State<Float>,
    private val fontColor: ContentColor,
    private val limitState: MutableIntState
) : (LazyListScope) -> Unit {
    // Emits items only through listScope. Each call reads commentsAvailable, the photo flags and
    // the paging count again, so the set of rows follows the values present when the list content
    // is built.
    override fun invoke(listScope: LazyListScope) {
        val photo = photo
        val fullControlByUser = photo.fullControlByUser
        val commentsCount = photo.commentsCount

        // The header item is emitted unconditionally, so the list always has at least one row and
        // any comment rows come at index 1 or later.
        listScope.item {
            GalleryItemContentHolder(
                state, photo, scope, context, reactionState, bottomSheetOpened, onShare, insets, listState,
                loadCoroutine, onClose, keyboardManager, rootView, focusManager, onFocusRequest, keyboardController,
                focusState, index, pageSource, alphaState, scaleState, progressState, snackbarHostState,
                commentState, selectedState, offsetState, nameState
            )
        }

        // The comments header needs available comments and something to manage or read. For
        // example, comments available with no full control and 0 comments gives no header.
        if (state.commentsAvailable && (fullControlByUser || commentsCount > 0)) {
            listScope.item {
                ChatListItemContent(photo)
            }
        }

        // The input block needs both full control and available comments. It receives
        // onCommentInput.
        if (fullControlByUser && state.commentsAvailable) {
            listScope.item {
                ItemBlockRenderer(onCommentInput)
            }
        }

        if (state.commentsAvailable) {
            if (!fullControlByUser && commentsCount == 0) {
                // With no control and zero comments, the contentOne placeholder appears. The
                // comment rows below are still emitted, even if there are none.
                listScope.item(content = GallerySceneComposables.contentOne)
            }
            // immutableModel picks the row source: either the plain list in state.comments or the
            // paged items read by position.
            if (immutableModel) {
                val flatItems = state.comments
                listScope.items(flatItems) { comment ->
                    CommentsSectionRenderer(
                        comment,
                        photo,
                        onCommentAction,
                        focusRequester,
                        isVip,
                        expandedState,
                        menuState
                    )
                }
            } else {
                // Rows are emitted by index up to itemCount as read here. Each row gets the whole
                // paging object together with its position.
                val count = items.itemCount
                listScope.items(count) { position ->
                    GalleryItemRenderer(
                        items, position, photo, offsetProgress, onCommentAction, focusRequester, isVip,
                        expandedState, menuState
                    )
                }
            }
        } else {
            if (!fullControlByUser && commentsCount == 0) {
                // When comments are unavailable, contentTwo replaces contentOne for the same case
                // of no control and zero comments.
                listScope.item(content = GallerySceneComposables.contentTwo)
            }
        }

        // Unavailable comments with a positive count add the limit item. For example, available
        // false and count 3 yields only the header and this item, whether or not the user has full
        // control.
        if (!state.commentsAvailable && commentsCount > 0) {
            listScope.item {
                LimitsBuyVipItem(
                    bottomSheetOpened, fontColor, items, limitState, offsetState, immutableModel, state, photo,
                    onCommentAction, offsetProgress, focusRequester, isVip, expandedState, menuState
                )
            }
        }
    }
}
