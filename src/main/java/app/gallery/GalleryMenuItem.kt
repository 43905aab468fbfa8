/*
 * Defines the gallery menu entries as a closed set: each entry gives a string resource for its
 * title and a drawable resource for its icon, which buildMenuItems resolves. Most entries are data
 * objects with stored ids; CopyLink and Report are data classes that carry a url or a profile id
 * for the action and return their ids from getters.
 */
package app.gallery

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.dalmenix.search.R

sealed interface GalleryMenuItem {

    /**
     * The use-site target puts StringRes on the getter, so lint checks that implementations return
     * a string resource id.
     */
    @get:StringRes
    val titleRes: Int

    @get:DrawableRes
    val iconRes: Int

    data object EditPhoto : GalleryMenuItem {

        override val iconRes: Int = R.drawable.icn_24_photo
        override val titleRes: Int = R.string.details_block_edit_photo
    }

    /**
     * Only url takes part in equals and hashCode; the resource ids live in the body and are not
     * compared.
     */
    data class CopyLink(val url: String) : GalleryMenuItem {

        override val iconRes: Int
            get() = R.drawable.icn_24_link
        override val titleRes: Int
            get() = R.string.feeds_post_copy_link
    }

    data object SetPrimary : GalleryMenuItem {

        /**
         * Shares its icon with EditPhoto.
         */
        override val iconRes: Int = R.drawable.icn_24_photo
        override val titleRes: Int = R.string.details_set_main_photo
    }

    data object RotateLeft : GalleryMenuItem {

        override val iconRes: Int = R.drawable.ic_rotate_left
        override val titleRes: Int = R.string.details_rotate_left_photo
    }

    data object RotateRight : GalleryMenuItem {

        override val iconRes: Int = R.drawable.ic_rotate_right
        override val titleRes: Int = R.string.details_rotate_right_photo
    }

    data object Delete : GalleryMenuItem {

        override val iconRes: Int = R.drawable.icn_24_trash
        override val titleRes: Int = R.string.edit_uploaded_action_delete
    }

    data class Report(val profileId: Long) : GalleryMenuItem {

        override val iconRes: Int
            get() = R.drawable.icn_24_decline_people
        override val titleRes: Int
            get() = R.string.ignore_complaint_dialog_title
    }

    data object ReportPhoto : GalleryMenuItem {

        override val iconRes: Int = R.drawable.icn_24_block
        override val titleRes: Int = R.string.details_complaints_photo
    }

    data object AllowComments : GalleryMenuItem {

        override val iconRes: Int = R.drawable.icn_24_comments
        override val titleRes: Int = R.string.photo_viewer_gallery_menu_item_allow_comments
    }

    /**
     * Counterpart of AllowComments, with its own icon and title.
     */
    data object DisableComments : GalleryMenuItem {

        override val iconRes: Int = R.drawable.icn_24_comments_disabled
        override val titleRes: Int = R.string.photo_viewer_gallery_menu_item_disable_comments
    }
}
