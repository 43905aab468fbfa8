/*
 * Wraps an already inflated chat input view tree in a typed holder, so callers can reach its
 * children without repeating ID lookups. The children include the text field, the reply and edit
 * bars, four photo slots, the sticker picker and the voice recorder. Callers go through the static
 * bind, which resolves every required child by its resource ID and casts each one to its expected
 * widget type. bind throws on the first child that is absent or of the wrong type. Only after
 * every child check passes does it cast the root and build the binding, whose getRoot returns that
 * same root. The holder keeps no other state, and nothing here inflates views or attaches
 * listeners.
 */
package app.binding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

import app.binding.o_2

import ru.dalmenix.search.R.ResourceIds
import ru.dalmenix.search2.utils.NestedScrollableHost
import ru.dalmenix.search2.widgets.LoadingAniWidget
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText
import ru.dalmenix.search2.widgets.VoiceRecordingView

/**
 * Every property is set once at construction and points into the view tree that was handed to
 * bind. The numbered groups 1 to 4 line up by index, so slot 2's image, remove button, uploading
 * widget and covers all end in 2. The constructor does no checking of its own, so building an
 * instance directly skips the presence and type guarantees that bind provides.
 */
class ChatInputBinding(
    val rootLayout: LinearLayout,
    val cancelReplyView: ImageView,
    val closeEditView: ImageView,
    val editLayout: LinearLayout,
    val messageEditLayout: ConstraintLayout,
    val messageEditText: EditText,
    val photoButton: ImageButton,
    val photoErrorCover1: View,
    val photoErrorCover2: View,
    val photoErrorCover3: View,
    val photoErrorCover4: View,
    val photoImage1: TaborImageView,
    val photoImage2: TaborImageView,
    val photoImage3: TaborImageView,
    val photoImage4: TaborImageView,
    val photoUploading1: LoadingAniWidget,
    val photoUploading2: LoadingAniWidget,
    val photoUploading3: LoadingAniWidget,
    val photoUploading4: LoadingAniWidget,
    val photoUploadingCover1: View,
    val photoUploadingCover2: View,
    val photoUploadingCover3: View,
    val photoUploadingCover4: View,
    val photosLayout: LinearLayout,
    val removeButton1: ImageButton,
    val removeButton2: ImageButton,
    val removeButton3: ImageButton,
    val removeButton4: ImageButton,
    val replyLayout: LinearLayout,
    val replyNameText: TaborUserNameText,
    val sendButton: ImageButton,
    val smilesButton: ImageButton,
    val smilesLayout: ConstraintLayout,
    val stickerGroupsRecyclerView: RecyclerView,
    val stickersViewPager: ViewPager,
    val voiceRecordingView: VoiceRecordingView
) : ViewBinding {

    /**
     * Returns the very LinearLayout that bind received as its argument, so the binding and its
     * caller share one root view.
     */
    override fun getRoot(): View = rootLayout

    companion object {
        /**
         * Lets Java code call ChatInputBinding.bind(view) directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View): ChatInputBinding {
            // Each lookup passes an ID and the root view to o_2.b, then applies a nullable cast. A
            // null result passes the cast and reaches the elvis throw, while a non-null view of
            // the wrong class fails with ClassCastException instead. The message, built with
            // getResourceName in the form package:id/name, is evaluated only on the failing
            // branch. The checks run top to bottom, so when several IDs are missing, only the
            // first one, here cancelReplyView, is reported.
            val cancelReplyView = o_2.b(ResourceIds.cancelReplyView, view) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.cancelReplyView)}")
            val closeEditView = o_2.b(ResourceIds.closeEditView, view) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.closeEditView)}")
            // contentView must exist and be a FrameLayout, but the result is discarded, so the
            // binding has no field for it. The same holds below for disabledTextView, the photo
            // error descriptions and texts, the four spaces and stickerGroupsScrollableHost.
            o_2.b(ResourceIds.contentView, view) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.contentView)}")
            o_2.b(ResourceIds.disabledTextView, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.disabledTextView)}")
            val editLayout = o_2.b(ResourceIds.editLayout, view) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.editLayout)}")
            val messageEditLayout = o_2.b(ResourceIds.messageEditLayout, view) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.messageEditLayout)}")
            // messageEditText must be an EditText or a subclass; a plain TextView under this ID
            // passes the null check but fails the cast.
            val messageEditText = o_2.b(ResourceIds.messageEditText, view) as EditText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.messageEditText)}")
            val photoButton = o_2.b(ResourceIds.photoButton, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoButton)}")
            // The four error covers are taken with no cast, so any view class satisfies them, and
            // only their absence makes bind throw. The four uploading covers further down follow
            // the same rule.
            val photoErrorCover1 = o_2.b(ResourceIds.photoErrorCover1, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorCover1)}")
            val photoErrorCover2 = o_2.b(ResourceIds.photoErrorCover2, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorCover2)}")
            val photoErrorCover3 = o_2.b(ResourceIds.photoErrorCover3, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorCover3)}")
            val photoErrorCover4 = o_2.b(ResourceIds.photoErrorCover4, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorCover4)}")
            // Each slot's description and text must be TextView instances; a layout that puts
            // another widget under these IDs fails here even though the binding never exposes
            // them.
            o_2.b(ResourceIds.photoErrorDescription1, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorDescription1)}")
            o_2.b(ResourceIds.photoErrorDescription2, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorDescription2)}")
            o_2.b(ResourceIds.photoErrorDescription3, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorDescription3)}")
            o_2.b(ResourceIds.photoErrorDescription4, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorDescription4)}")
            o_2.b(ResourceIds.photoErrorText1, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorText1)}")
            o_2.b(ResourceIds.photoErrorText2, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorText2)}")
            o_2.b(ResourceIds.photoErrorText3, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorText3)}")
            o_2.b(ResourceIds.photoErrorText4, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoErrorText4)}")
            // Image slots must be TaborImageView or a subclass; an ordinary ImageView under the
            // same ID would get past the null check and then throw ClassCastException.
            val photoImage1 = o_2.b(ResourceIds.photoImage1, view) as TaborImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoImage1)}")
            val photoImage2 = o_2.b(ResourceIds.photoImage2, view) as TaborImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoImage2)}")
            val photoImage3 = o_2.b(ResourceIds.photoImage3, view) as TaborImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoImage3)}")
            val photoImage4 = o_2.b(ResourceIds.photoImage4, view) as TaborImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoImage4)}")
            // Each uploading widget for slots 1 to 4 must be a LoadingAniWidget, checked the same
            // way as the images above.
            val photoUploading1 = o_2.b(ResourceIds.photoUploading1, view) as LoadingAniWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploading1)}")
            val photoUploading2 = o_2.b(ResourceIds.photoUploading2, view) as LoadingAniWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploading2)}")
            val photoUploading3 = o_2.b(ResourceIds.photoUploading3, view) as LoadingAniWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploading3)}")
            val photoUploading4 = o_2.b(ResourceIds.photoUploading4, view) as LoadingAniWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploading4)}")
            // There are no optional IDs: every slot from 1 to 4 must be present in the layout for
            // bind to return, whatever number of photos is later shown.
            val photoUploadingCover1 = o_2.b(ResourceIds.photoUploadingCover1, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploadingCover1)}")
            val photoUploadingCover2 = o_2.b(ResourceIds.photoUploadingCover2, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploadingCover2)}")
            val photoUploadingCover3 = o_2.b(ResourceIds.photoUploadingCover3, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploadingCover3)}")
            val photoUploadingCover4 = o_2.b(ResourceIds.photoUploadingCover4, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photoUploadingCover4)}")
            // photosLayout must be a LinearLayout, matching its field type, so code that reads its
            // orientation or children can rely on that class.
            val photosLayout = o_2.b(ResourceIds.photosLayout, view) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.photosLayout)}")
            // The four remove buttons follow the same numbering as the images, so removeButtonN
            // belongs with photoImageN.
            val removeButton1 = o_2.b(ResourceIds.removeButton1, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.removeButton1)}")
            val removeButton2 = o_2.b(ResourceIds.removeButton2, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.removeButton2)}")
            val removeButton3 = o_2.b(ResourceIds.removeButton3, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.removeButton3)}")
            val removeButton4 = o_2.b(ResourceIds.removeButton4, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.removeButton4)}")
            val replyLayout = o_2.b(ResourceIds.replyLayout, view) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.replyLayout)}")
            // replyNameText must be the custom TaborUserNameText rather than a plain TextView, or
            // the cast throws.
            val replyNameText = o_2.b(ResourceIds.replyNameText, view) as TaborUserNameText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.replyNameText)}")
            val sendButton = o_2.b(ResourceIds.sendButton, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.sendButton)}")
            val smilesButton = o_2.b(ResourceIds.smilesButton, view) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.smilesButton)}")
            val smilesLayout = o_2.b(ResourceIds.smilesLayout, view) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.smilesLayout)}")
            // The spaces must be android.widget.Space exactly or a subclass; any other view under
            // these IDs fails the cast.
            o_2.b(ResourceIds.space1, view) as Space? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.space1)}")
            o_2.b(ResourceIds.space2, view) as Space? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.space2)}")
            o_2.b(ResourceIds.space3, view) as Space? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.space3)}")
            o_2.b(ResourceIds.space4, view) as Space? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.space4)}")
            val stickerGroupsRecyclerView = o_2.b(ResourceIds.stickerGroupsRecyclerView, view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.stickerGroupsRecyclerView)}")
            // The host must be a NestedScrollableHost. Only its presence and type are enforced
            // here, while stickerGroupsRecyclerView, found just above, is the view that gets kept.
            o_2.b(ResourceIds.stickerGroupsScrollableHost, view) as NestedScrollableHost? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.stickerGroupsScrollableHost)}")
            // The cast targets the androidx.viewpager ViewPager class, so a layout that swaps in
            // ViewPager2 under this ID throws ClassCastException here.
            val stickersViewPager = o_2.b(ResourceIds.stickersViewPager, view) as ViewPager? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.stickersViewPager)}")
            val voiceRecordingView = o_2.b(ResourceIds.voiceRecordingView, view) as VoiceRecordingView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ResourceIds.voiceRecordingView)}")
            // The root cast comes last, so a root of the wrong type surfaces as ClassCastException
            // only after every child check has passed, and a missing child is reported first.
            // Arguments follow the constructor order exactly. Several of them share a type, such
            // as the four View covers or the four remove buttons, so reordering them would still
            // compile but would wire the wrong views.
            return ChatInputBinding(view as LinearLayout, cancelReplyView, closeEditView, editLayout, messageEditLayout, messageEditText, photoButton, photoErrorCover1, photoErrorCover2, photoErrorCover3, photoErrorCover4, photoImage1, photoImage2, photoImage3, photoImage4, photoUploading1, photoUploading2, photoUploading3, photoUploading4, photoUploadingCover1, photoUploadingCover2, photoUploadingCover3, photoUploadingCover4, photosLayout, removeButton1, removeButton2, removeButton3, removeButton4, replyLayout, replyNameText, sendButton, smilesButton, smilesLayout, stickerGroupsRecyclerView, stickersViewPager, voiceRecordingView)
        }
    }
}
