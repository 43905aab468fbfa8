/*
 * Fills a lazy grid in three parts: an optional header, then every photo from a fixed list, then
 * every entry of a paging source. Each card is marked selected when its id equals headerId, and
 * both card taps and the header action go to headerAction. The instance is a plain function of
 * LazyGridScope, so it can be passed directly as a grid's content lambda.
 */
package app.photos.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

/**
 * Builds the photo grid content
 */
class PhotoGridBuilder(
    private val showHeader: Boolean,
    private val items: List<PhotoItem>,
    private val itemProvider: LazyPagingItems<PhotoItem>,
    private val headerId: Long?,
    private val headerAction: (PhotoItem) -> Unit,
    private val startSlot: @Composable (PhotoItem?) -> Unit,
    private val endSlot: @Composable (PhotoItem?) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        if (showHeader) {
            grid.item { PhotosHeader(headerId, headerAction) }
        }

        // Both sections key cards by photo id, and a lazy grid rejects duplicate keys, so one id
        // must not appear in both items and the paged source.
        grid.items(
            items = items,
            key = { it.id },
        ) { photo ->
            PhotoCard(
                photo = photo,
                isSelected = photo.id == headerId,
                startComponent = { startSlot?.invoke(photo) },
                endComponent = { endSlot?.invoke(photo) },
                onCardClick = { headerAction(photo) },
            )
        }

        grid.items(
            count = itemProvider.itemCount,
            key = itemProvider.itemKey { it.id },
        ) { index ->
            val photo = itemProvider[index]
            // photo is null while its paged entry is not yet loaded. Such a card still renders,
            // but tapping it does nothing.
            PhotoCard(
                photo = photo,
                isSelected = photo?.id == headerId,
                startComponent = { startSlot?.invoke(photo) },
                endComponent = { endSlot?.invoke(photo) },
                onCardClick = { photo?.let(headerAction) },
            )
        }
    }
}
