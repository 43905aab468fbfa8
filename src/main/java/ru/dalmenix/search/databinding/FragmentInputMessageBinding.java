/*
 * Gives typed access to the views of the fragment_input_message layout, so callers reach each one
 * through a final field instead of repeated id lookups. Control runs from either inflate overload,
 * which inflates that layout and hands its root to bind. bind resolves every child by id and only
 * then calls the private constructor to store them. A binding therefore exists only with all fifty
 * non-null children in place: the first id that cannot be found aborts bind with a
 * NullPointerException naming that id. Apart from those view references the class holds no state
 * and does no further work.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.NestedScrollableHost;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;
import ru.dalmenix.search2.widgets.VoiceRecordingView;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * The class is final and its constructor private, so bind is the only path to an instance.
 */
public final class FragmentInputMessageBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot. bind casts the view it
   * receives to LinearLayout, so a root of any other type ends in a ClassCastException before this
   * field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, with a reference bind
   * has already checked against null, so the NonNull annotations hold for the whole life of the
   * binding.
   */
  @NonNull
  public final ImageView cancelReplyView;

  @NonNull
  public final ImageView closeEditView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView disabledTextView;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ConstraintLayout messageEditLayout;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ImageButton photoButton;

  /**
   * The photo fields come in four numbered sets with suffixes 1 to 4. bind looks up every one of
   * them by its own id, so nothing in this class ties photoImage2 to removeButton2 except the
   * shared number. Code that handles one slot has to select its fields by suffix itself.
   */
  @NonNull
  public final View photoErrorCover1;

  @NonNull
  public final View photoErrorCover2;

  @NonNull
  public final View photoErrorCover3;

  @NonNull
  public final View photoErrorCover4;

  @NonNull
  public final TextView photoErrorDescription1;

  @NonNull
  public final TextView photoErrorDescription2;

  @NonNull
  public final TextView photoErrorDescription3;

  @NonNull
  public final TextView photoErrorDescription4;

  @NonNull
  public final TextView photoErrorText1;

  @NonNull
  public final TextView photoErrorText2;

  @NonNull
  public final TextView photoErrorText3;

  @NonNull
  public final TextView photoErrorText4;

  /**
   * These fields are typed TaborImageView and the uploading ones LoadingAniWidget. bind assigns
   * each lookup to a local of the field's type, so a view with the right id but a different class
   * fails there with a ClassCastException rather than a missing-id error.
   */
  @NonNull
  public final TaborImageView photoImage1;

  @NonNull
  public final TaborImageView photoImage2;

  @NonNull
  public final TaborImageView photoImage3;

  @NonNull
  public final TaborImageView photoImage4;

  @NonNull
  public final LoadingAniWidget photoUploading1;

  @NonNull
  public final LoadingAniWidget photoUploading2;

  @NonNull
  public final LoadingAniWidget photoUploading3;

  @NonNull
  public final LoadingAniWidget photoUploading4;

  @NonNull
  public final View photoUploadingCover1;

  @NonNull
  public final View photoUploadingCover2;

  @NonNull
  public final View photoUploadingCover3;

  @NonNull
  public final View photoUploadingCover4;

  /**
   * bind finds photosLayout and the numbered slot views by separate ids and never checks how they
   * are nested relative to each other.
   */
  @NonNull
  public final LinearLayout photosLayout;

  @NonNull
  public final ImageButton removeButton1;

  @NonNull
  public final ImageButton removeButton2;

  @NonNull
  public final ImageButton removeButton3;

  @NonNull
  public final ImageButton removeButton4;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TaborUserNameText replyNameText;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageButton smilesButton;

  @NonNull
  public final ConstraintLayout smilesLayout;

  /**
   * The Space fields are required like every other child: bind fails if any of the four ids is
   * absent.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final RecyclerView stickerGroupsRecyclerView;

  @NonNull
  public final NestedScrollableHost stickerGroupsScrollableHost;

  @NonNull
  public final ViewPager stickersViewPager;

  /**
   * No view here gets an adapter, listener, text or visibility from this class. Every child
   * arrives exactly as inflation left it, and all configuration is up to the caller.
   */
  @NonNull
  public final VoiceRecordingView voiceRecordingView;

  /**
   * Stores each argument as given, in parameter order. That order must match the argument list in
   * bind, because many parameters share a type: eight View, nine TextView and seven ImageButton.
   * Swapping two of the same type still compiles but binds the wrong view to a field.
   */
  private FragmentInputMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelReplyView, @NonNull ImageView closeEditView,
      @NonNull FrameLayout contentView, @NonNull TextView disabledTextView,
      @NonNull LinearLayout editLayout, @NonNull ConstraintLayout messageEditLayout,
      @NonNull EditText messageEditText, @NonNull ImageButton photoButton,
      @NonNull View photoErrorCover1, @NonNull View photoErrorCover2,
      @NonNull View photoErrorCover3, @NonNull View photoErrorCover4,
      @NonNull TextView photoErrorDescription1, @NonNull TextView photoErrorDescription2,
      @NonNull TextView photoErrorDescription3, @NonNull TextView photoErrorDescription4,
      @NonNull TextView photoErrorText1, @NonNull TextView photoErrorText2,
      @NonNull TextView photoErrorText3, @NonNull TextView photoErrorText4,
      @NonNull TaborImageView photoImage1, @NonNull TaborImageView photoImage2,
      @NonNull TaborImageView photoImage3, @NonNull TaborImageView photoImage4,
      @NonNull LoadingAniWidget photoUploading1, @NonNull LoadingAniWidget photoUploading2,
      @NonNull LoadingAniWidget photoUploading3, @NonNull LoadingAniWidget photoUploading4,
      @NonNull View photoUploadingCover1, @NonNull View photoUploadingCover2,
      @NonNull View photoUploadingCover3, @NonNull View photoUploadingCover4,
      @NonNull LinearLayout photosLayout, @NonNull ImageButton removeButton1,
      @NonNull ImageButton removeButton2, @NonNull ImageButton removeButton3,
      @NonNull ImageButton removeButton4, @NonNull LinearLayout replyLayout,
      @NonNull TaborUserNameText replyNameText, @NonNull ImageButton sendButton,
      @NonNull ImageButton smilesButton, @NonNull ConstraintLayout smilesLayout,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull RecyclerView stickerGroupsRecyclerView,
      @NonNull NestedScrollableHost stickerGroupsScrollableHost,
      @NonNull ViewPager stickersViewPager, @NonNull VoiceRecordingView voiceRecordingView) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // bind, which calls this constructor only after every lookup succeeded.
    this.rootView = rootView;
    this.cancelReplyView = cancelReplyView;
    this.closeEditView = closeEditView;
    this.contentView = contentView;
    this.disabledTextView = disabledTextView;
    this.editLayout = editLayout;
    this.messageEditLayout = messageEditLayout;
    this.messageEditText = messageEditText;
    this.photoButton = photoButton;
    this.photoErrorCover1 = photoErrorCover1;
    this.photoErrorCover2 = photoErrorCover2;
    this.photoErrorCover3 = photoErrorCover3;
    this.photoErrorCover4 = photoErrorCover4;
    this.photoErrorDescription1 = photoErrorDescription1;
    this.photoErrorDescription2 = photoErrorDescription2;
    this.photoErrorDescription3 = photoErrorDescription3;
    this.photoErrorDescription4 = photoErrorDescription4;
    this.photoErrorText1 = photoErrorText1;
    this.photoErrorText2 = photoErrorText2;
    this.photoErrorText3 = photoErrorText3;
    this.photoErrorText4 = photoErrorText4;
    this.photoImage1 = photoImage1;
    this.photoImage2 = photoImage2;
    this.photoImage3 = photoImage3;
    this.photoImage4 = photoImage4;
    this.photoUploading1 = photoUploading1;
    this.photoUploading2 = photoUploading2;
    this.photoUploading3 = photoUploading3;
    this.photoUploading4 = photoUploading4;
    this.photoUploadingCover1 = photoUploadingCover1;
    this.photoUploadingCover2 = photoUploadingCover2;
    this.photoUploadingCover3 = photoUploadingCover3;
    this.photoUploadingCover4 = photoUploadingCover4;
    this.photosLayout = photosLayout;
    this.removeButton1 = removeButton1;
    this.removeButton2 = removeButton2;
    this.removeButton3 = removeButton3;
    this.removeButton4 = removeButton4;
    this.replyLayout = replyLayout;
    this.replyNameText = replyNameText;
    this.sendButton = sendButton;
    this.smilesButton = smilesButton;
    this.smilesLayout = smilesLayout;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.stickerGroupsRecyclerView = stickerGroupsRecyclerView;
    this.stickerGroupsScrollableHost = stickerGroupsScrollableHost;
    this.stickersViewPager = stickersViewPager;
    this.voiceRecordingView = voiceRecordingView;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowing the ViewBinding return type so
   * callers can use it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload passing a null parent and false. The layout is inflated with no parent to
   * derive LayoutParams from, and the root is left detached for the caller to add or set as
   * content.
   */
  @NonNull
  public static FragmentInputMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null: the
   * code calls parent.addView directly, so a null parent there throws NullPointerException.
   */
  @NonNull
  public static FragmentInputMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false even when attachToParent is true, so the inflater returns the
    // layout's own root. With attachment it would return parent instead, and bind would then
    // search and cast the wrong view. Passing parent still lets the inflater build the root's
    // LayoutParams from the parent's type.
    View root = inflater.inflate(R.layout.fragment_input_message, parent, false);
    // The explicit addView happens before bind runs. If bind then rejects the tree, the root has
    // already been added to parent when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever bind throws, a missing id or a wrong view type, reaches the caller of inflate
    // unchanged.
    return bind(root);
  }

  /**
   * Resolves all fifty children of rootView in a fixed order and builds the binding. It also works
   * on a tree inflated elsewhere, as long as its root is a LinearLayout and every listed id can be
   * found under it.
   */
  @NonNull
  public static FragmentInputMessageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be turned into a resource name below.
    int id;
    // Labeled block used as an early exit. Every failed lookup breaks here, skipping the remaining
    // lookups and the constructor call, and control falls through to the exception after the
    // block. The only normal exit is the return inside, so reaching the code after the block
    // always means a lookup returned null.
    missingId: {
      id = R.id.cancelReplyView;
      // Each step sets id before searching, so the value left in id always belongs to the last
      // lookup attempted.
      ImageView cancelReplyView = ViewBindings.findChildViewById(rootView, id);
      if (cancelReplyView == null) {
        break missingId;
      }

      id = R.id.closeEditView;
      ImageView closeEditView = ViewBindings.findChildViewById(rootView, id);
      if (closeEditView == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        // Example: if cancelReplyView and closeEditView are found but contentView is not, id
        // already holds R.id.contentView. This break skips the other forty-seven lookups, and the
        // thrown message names contentView.
        break missingId;
      }

      id = R.id.disabledTextView;
      TextView disabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (disabledTextView == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.messageEditLayout;
      ConstraintLayout messageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditLayout == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.photoButton;
      ImageButton photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photoErrorCover1;
      View photoErrorCover1 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorCover1 == null) {
        break missingId;
      }

      id = R.id.photoErrorCover2;
      View photoErrorCover2 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorCover2 == null) {
        break missingId;
      }

      id = R.id.photoErrorCover3;
      View photoErrorCover3 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorCover3 == null) {
        break missingId;
      }

      id = R.id.photoErrorCover4;
      View photoErrorCover4 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorCover4 == null) {
        break missingId;
      }

      id = R.id.photoErrorDescription1;
      TextView photoErrorDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorDescription1 == null) {
        break missingId;
      }

      id = R.id.photoErrorDescription2;
      TextView photoErrorDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorDescription2 == null) {
        break missingId;
      }

      id = R.id.photoErrorDescription3;
      TextView photoErrorDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorDescription3 == null) {
        break missingId;
      }

      id = R.id.photoErrorDescription4;
      TextView photoErrorDescription4 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorDescription4 == null) {
        break missingId;
      }

      id = R.id.photoErrorText1;
      TextView photoErrorText1 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorText1 == null) {
        break missingId;
      }

      id = R.id.photoErrorText2;
      TextView photoErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorText2 == null) {
        break missingId;
      }

      id = R.id.photoErrorText3;
      TextView photoErrorText3 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorText3 == null) {
        break missingId;
      }

      id = R.id.photoErrorText4;
      TextView photoErrorText4 = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorText4 == null) {
        break missingId;
      }

      id = R.id.photoImage1;
      TaborImageView photoImage1 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage1 == null) {
        break missingId;
      }

      id = R.id.photoImage2;
      TaborImageView photoImage2 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage2 == null) {
        break missingId;
      }

      id = R.id.photoImage3;
      TaborImageView photoImage3 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage3 == null) {
        break missingId;
      }

      id = R.id.photoImage4;
      TaborImageView photoImage4 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage4 == null) {
        break missingId;
      }

      id = R.id.photoUploading1;
      LoadingAniWidget photoUploading1 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploading1 == null) {
        break missingId;
      }

      id = R.id.photoUploading2;
      LoadingAniWidget photoUploading2 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploading2 == null) {
        break missingId;
      }

      id = R.id.photoUploading3;
      LoadingAniWidget photoUploading3 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploading3 == null) {
        break missingId;
      }

      id = R.id.photoUploading4;
      LoadingAniWidget photoUploading4 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploading4 == null) {
        break missingId;
      }

      id = R.id.photoUploadingCover1;
      View photoUploadingCover1 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadingCover1 == null) {
        break missingId;
      }

      id = R.id.photoUploadingCover2;
      View photoUploadingCover2 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadingCover2 == null) {
        break missingId;
      }

      id = R.id.photoUploadingCover3;
      View photoUploadingCover3 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadingCover3 == null) {
        break missingId;
      }

      id = R.id.photoUploadingCover4;
      View photoUploadingCover4 = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadingCover4 == null) {
        break missingId;
      }

      id = R.id.photosLayout;
      LinearLayout photosLayout = ViewBindings.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.removeButton1;
      ImageButton removeButton1 = ViewBindings.findChildViewById(rootView, id);
      if (removeButton1 == null) {
        break missingId;
      }

      id = R.id.removeButton2;
      ImageButton removeButton2 = ViewBindings.findChildViewById(rootView, id);
      if (removeButton2 == null) {
        break missingId;
      }

      id = R.id.removeButton3;
      ImageButton removeButton3 = ViewBindings.findChildViewById(rootView, id);
      if (removeButton3 == null) {
        break missingId;
      }

      id = R.id.removeButton4;
      ImageButton removeButton4 = ViewBindings.findChildViewById(rootView, id);
      if (removeButton4 == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.replyNameText;
      TaborUserNameText replyNameText = ViewBindings.findChildViewById(rootView, id);
      if (replyNameText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.smilesButton;
      ImageButton smilesButton = ViewBindings.findChildViewById(rootView, id);
      if (smilesButton == null) {
        break missingId;
      }

      id = R.id.smilesLayout;
      ConstraintLayout smilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (smilesLayout == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.stickerGroupsRecyclerView;
      RecyclerView stickerGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerGroupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.stickerGroupsScrollableHost;
      NestedScrollableHost stickerGroupsScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (stickerGroupsScrollableHost == null) {
        break missingId;
      }

      id = R.id.stickersViewPager;
      ViewPager stickersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (stickersViewPager == null) {
        break missingId;
      }

      id = R.id.voiceRecordingView;
      VoiceRecordingView voiceRecordingView = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingView == null) {
        break missingId;
      }

      // Reached only when all fifty lookups returned non-null. The cast to LinearLayout happens
      // here, after the lookups, so a root of another type that still contains every id fails with
      // ClassCastException, not the missing-id exception.
      return new FragmentInputMessageBinding((LinearLayout) rootView, cancelReplyView, closeEditView,
          contentView, disabledTextView, editLayout, messageEditLayout, messageEditText, photoButton,
          photoErrorCover1, photoErrorCover2, photoErrorCover3, photoErrorCover4,
          photoErrorDescription1, photoErrorDescription2, photoErrorDescription3,
          photoErrorDescription4, photoErrorText1, photoErrorText2, photoErrorText3, photoErrorText4,
          photoImage1, photoImage2, photoImage3, photoImage4, photoUploading1, photoUploading2,
          photoUploading3, photoUploading4, photoUploadingCover1, photoUploadingCover2,
          photoUploadingCover3, photoUploadingCover4, photosLayout, removeButton1, removeButton2,
          removeButton3, removeButton4, replyLayout, replyNameText, sendButton, smilesButton,
          smilesLayout, space1, space2, space3, space4, stickerGroupsRecyclerView,
          stickerGroupsScrollableHost, stickersViewPager, voiceRecordingView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // so the error names the id rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate get either a complete
    // binding or none. The message joins the fixed prefix with the name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
