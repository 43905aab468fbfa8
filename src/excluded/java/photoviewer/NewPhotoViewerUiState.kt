/*
 * Holds the photo viewer's screen state as an immutable data class. It keeps a three-photo window
 * (previous, current and next) around currentRawPage, with a matching comment holder for each
 * slot, plus owner, viewer, balance and sticker data. getPhotoAt maps a raw page index onto that
 * window. getActions builds the action list for the current photo from ownership, photo status,
 * primary flag, album and comment setting.
 */
package photoviewer

import app.gallery.GalleryMenuItem
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.PhotoStatus
import ru.dalmenix.search2.repositories.PhotoDetailsRepository
import y6.g3_2
import y6.q1_2

data class NewPhotoViewerUiState(

    val rawInitialPage: Int = 0,
    val initialDisplayIndex: Int = 0,
    val currentRawPage: Int = 0,
    val prevPhoto: PhotoDetailsRepository.PhotoDetails? = null,
    val currentPhoto: PhotoDetailsRepository.PhotoDetails? = null,
    val nextPhoto: PhotoDetailsRepository.PhotoDetails? = null,
    val totalCount: Int = 0,

    val prevComments: cq.g_2<g3_2<PhotoDetailsRepository.Comment>> = cq.k_2(
        g3_2(cq.k_2(q1_2.d_2(emptyList())), g3_2.e, g3_2.f) { offset, count -> emptyList() }
    ),
    val currentComments: cq.g_2<g3_2<PhotoDetailsRepository.Comment>> = cq.k_2(
        g3_2(cq.k_2(q1_2.d_2(emptyList())), g3_2.e, g3_2.f) { offset, count -> emptyList() }
    ),
    val nextComments: cq.g_2<g3_2<PhotoDetailsRepository.Comment>> = cq.k_2(
        g3_2(cq.k_2(q1_2.d_2(emptyList())), g3_2.e, g3_2.f) { offset, count -> emptyList() }
    ),

    val isMine: Boolean = false,
    val myProfileId: Long = 0L,
    val ownerName: String = "",
    val ownerGender: Gender = Gender.Unknown,
    val isVip: Boolean = false,
    val balance: Int = 0,
    val wowDontAsk: Boolean = false,

    val photoRefreshToken: Long = 0L,
    val stickerGroups: List<StickerGroup> = emptyList(),
    val stickers: List<StickerData> = emptyList(),
    val historyStickers: List<StickerData> = emptyList(),
    val showLikeLimitDialog: Boolean = false,
    val networkRetryToken: Int = 0,
    val previewComments: List<PhotoDetailsRepository.Comment> = emptyList()

) {
    // Only pages within one of currentRawPage resolve. For example, with currentRawPage 5, page 4
    // gives prevPhoto, page 6 gives nextPhoto, and pages 3 or 7 give null.
    fun getPhotoAt(rawPage: Int): PhotoDetailsRepository.PhotoDetails? = when (rawPage) {
        currentRawPage -> currentPhoto
        currentRawPage - 1 -> prevPhoto
        currentRawPage + 1 -> nextPhoto
        else -> null
    }

    // A true menuItem yields a single entry: copy link for the viewer's own photo, or a photo
    // report for someone else's. False yields the fuller per-photo set. With no current photo
    // loaded, the result is empty.
    fun getActions(menuItem: Boolean): List<GalleryMenuItem> {
        val currentPhoto = this.currentPhoto ?: return emptyList()
        val actions = ArrayList<GalleryMenuItem>()
        if (menuItem && isMine) {
            // The link is built from the full-size form of the photo url.
            actions.add(GalleryMenuItem.CopyLinkItem(Avatar(currentPhoto.url).toFullSize()))
        } else if (menuItem) {
            actions.add(GalleryMenuItem.ReportPhotoItem)
        } else if (isMine) {
            when {
                // A blocked own photo can only be deleted, so no edit, rotate or comment entries
                // are offered.
                currentPhoto.status == PhotoStatus.Blocked -> {
                    actions.add(GalleryMenuItem.DeleteItem)
                }
                else -> {
                    // Set-primary appears only for a confirmed photo that is not already primary.
                    if (!currentPhoto.isPrimary && currentPhoto.status == PhotoStatus.Confirmed) {
                        actions.add(GalleryMenuItem.SetPrimaryItem)
                    }
                    actions.add(GalleryMenuItem.EditPhotoItem)
                    actions.add(GalleryMenuItem.DeleteItem)
                    actions.add(GalleryMenuItem.RotateLeftItem)
                    actions.add(GalleryMenuItem.RotateRightItem)

                    // The comment toggle is offered only when albumId is 0, and its label is the
                    // opposite of the current state, so a photo with blocked comments shows Allow.
                    if (currentPhoto.albumId == 0L) {
                        if (currentPhoto.commentBlocked) {
                            actions.add(GalleryMenuItem.AllowCommentsItem)
                        } else {
                            actions.add(GalleryMenuItem.DisableCommentsItem)
                        }
                    }
                }
            }
        } else {
            // For someone else's photo, reporting the owner by profileId comes before reporting
            // the photo.
            actions.add(GalleryMenuItem.ReportProfileItem(currentPhoto.profileId))
            actions.add(GalleryMenuItem.ReportPhotoItem)
        }
        return actions
    }
}
