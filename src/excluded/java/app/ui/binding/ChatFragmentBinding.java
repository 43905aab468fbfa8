/*
 * Maps an already inflated chat screen layout, whose root must be a LinearLayout, onto one object
 * holding typed references to 50 of its descendant views. The static bind method is the only way
 * to get an instance. It looks up each view by resource id in a fixed order, stops at the first id
 * with no view, and throws with that resource's name. Otherwise it hands every reference to the
 * private constructor. Callers then read the public final fields directly and reach the root
 * through getRoot. There is no inflate method here, so the caller inflates the layout before
 * calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search2.utils.NestedScrollableHost;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;
import ru.dalmenix.search2.widgets.VoiceRecordingView;

public final class ChatFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; typed as LinearLayout because bind casts the
   * root to that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once from a lookup that bind has already checked for null,
   * so code holding a binding can use the fields without null checks.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout inputPanel;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageButton sendButton;

  /**
   * The divider and overlay fields are declared as plain View, so whatever view class sits at
   * those ids is accepted without a cast failure.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  /**
   * The photo, loader, user name and voice recorder fields use widget classes from the imported
   * project packages; bind fails with ClassCastException if the layout puts a different class at
   * their ids.
   */
  @NonNull
  public final TaborImageView photoOne;

  @NonNull
  public final TaborImageView photoTwo;

  @NonNull
  public final TaborImageView photoThree;

  @NonNull
  public final TaborImageView photoFour;

  @NonNull
  public final LoadingAniWidget loaderOne;

  @NonNull
  public final LoadingAniWidget loaderTwo;

  @NonNull
  public final LoadingAniWidget loaderThree;

  @NonNull
  public final LoadingAniWidget loaderFour;

  @NonNull
  public final View overlayOne;

  @NonNull
  public final View overlayTwo;

  @NonNull
  public final View overlayThree;

  @NonNull
  public final View overlayFour;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final LinearLayout replyBar;

  @NonNull
  public final TaborUserNameText userNameText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ConstraintLayout recordingPanel;

  @NonNull
  public final Space spacerOne;

  @NonNull
  public final Space spacerTwo;

  @NonNull
  public final Space spacerThree;

  @NonNull
  public final Space spacerFour;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final NestedScrollableHost scrollHost;

  @NonNull
  public final ViewPager mediaPager;

  @NonNull
  public final VoiceRecordingView voiceRecorder;

  /**
   * Private so that instances come only from bind, which guarantees that none of these arguments
   * is null.
   */
  private ChatFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout containerFrame,
      @NonNull TextView headerText, @NonNull LinearLayout bottomBar,
      @NonNull ConstraintLayout inputPanel, @NonNull EditText messageInput,
      @NonNull ImageButton sendButton, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull View dividerFour, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull TaborImageView photoOne,
      @NonNull TaborImageView photoTwo, @NonNull TaborImageView photoThree,
      @NonNull TaborImageView photoFour, @NonNull LoadingAniWidget loaderOne,
      @NonNull LoadingAniWidget loaderTwo, @NonNull LoadingAniWidget loaderThree,
      @NonNull LoadingAniWidget loaderFour, @NonNull View overlayOne, @NonNull View overlayTwo,
      @NonNull View overlayThree, @NonNull View overlayFour, @NonNull LinearLayout actionBar,
      @NonNull ImageButton attachButton, @NonNull ImageButton emojiButton,
      @NonNull ImageButton micButton, @NonNull ImageButton cameraButton,
      @NonNull LinearLayout replyBar, @NonNull TaborUserNameText userNameText,
      @NonNull ImageButton backButton, @NonNull ImageButton menuButton,
      @NonNull ConstraintLayout recordingPanel, @NonNull Space spacerOne, @NonNull Space spacerTwo,
      @NonNull Space spacerThree, @NonNull Space spacerFour, @NonNull RecyclerView messageList,
      @NonNull NestedScrollableHost scrollHost, @NonNull ViewPager mediaPager,
      @NonNull VoiceRecordingView voiceRecorder) {
    // Arguments are stored in declaration order. Many parameters share a type, so a swapped
    // argument in the call from bind would still compile and silently bind the wrong view.
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.containerFrame = containerFrame;
    this.headerText = headerText;
    this.bottomBar = bottomBar;
    this.inputPanel = inputPanel;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
    this.photoFour = photoFour;
    this.loaderOne = loaderOne;
    this.loaderTwo = loaderTwo;
    this.loaderThree = loaderThree;
    this.loaderFour = loaderFour;
    this.overlayOne = overlayOne;
    this.overlayTwo = overlayTwo;
    this.overlayThree = overlayThree;
    this.overlayFour = overlayFour;
    this.actionBar = actionBar;
    this.attachButton = attachButton;
    this.emojiButton = emojiButton;
    this.micButton = micButton;
    this.cameraButton = cameraButton;
    this.replyBar = replyBar;
    this.userNameText = userNameText;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.recordingPanel = recordingPanel;
    this.spacerOne = spacerOne;
    this.spacerTwo = spacerTwo;
    this.spacerThree = spacerThree;
    this.spacerFour = spacerFour;
    this.messageList = messageList;
    this.scrollHost = scrollHost;
    this.mediaPager = mediaPager;
    this.voiceRecorder = voiceRecorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind, now typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for use in the error message.
    int id;
    // This block can only be left by the return at its end or by a break; reaching the code after
    // it means some lookup returned null.
    missingId: {
      // Each step assigns id before its lookup, so id always names the view currently being
      // searched for.
      id = c5.i.S1;
      // findChildViewById searches the root's descendants, not the root itself. The result type is
      // inferred from the variable, so a view of an unrelated class at this id raises
      // ClassCastException here rather than a missing-view error.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Example: if the avatar view exists but nothing has this id, id already holds k2 when the
      // break runs, and the thrown message names that resource rather than S1.
      id = c5.i.k2;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // StatsPanelBinding also looks up I2; each lookup is scoped to its own root view, so the two
      // bindings do not interfere.
      id = c5.i.I2;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = c5.i.H3;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = c5.i.R3;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = c5.i.k7;
      ConstraintLayout inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = c5.i.l7;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = c5.i.V8;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so when several views are missing, only the first one
      // in this sequence is reported.
      id = c5.i.c9;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = c5.i.d9;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = c5.i.e9;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = c5.i.f9;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      // The text, photo, loader and overlay groups each use separate ids. A single missing member
      // of a group fails the whole bind, just like any other view.
      id = c5.i.g9;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = c5.i.h9;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = c5.i.i9;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = c5.i.j9;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = c5.i.k9;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = c5.i.l9;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = c5.i.m9;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = c5.i.n9;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = c5.i.o9;
      TaborImageView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = c5.i.p9;
      TaborImageView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = c5.i.q9;
      TaborImageView photoThree = ViewBindings.findChildViewById(rootView, id);
      if (photoThree == null) {
        break missingId;
      }

      id = c5.i.r9;
      TaborImageView photoFour = ViewBindings.findChildViewById(rootView, id);
      if (photoFour == null) {
        break missingId;
      }

      id = c5.i.u9;
      LoadingAniWidget loaderOne = ViewBindings.findChildViewById(rootView, id);
      if (loaderOne == null) {
        break missingId;
      }

      id = c5.i.v9;
      LoadingAniWidget loaderTwo = ViewBindings.findChildViewById(rootView, id);
      if (loaderTwo == null) {
        break missingId;
      }

      id = c5.i.w9;
      LoadingAniWidget loaderThree = ViewBindings.findChildViewById(rootView, id);
      if (loaderThree == null) {
        break missingId;
      }

      id = c5.i.x9;
      LoadingAniWidget loaderFour = ViewBindings.findChildViewById(rootView, id);
      if (loaderFour == null) {
        break missingId;
      }

      id = c5.i.y9;
      View overlayOne = ViewBindings.findChildViewById(rootView, id);
      if (overlayOne == null) {
        break missingId;
      }

      id = c5.i.z9;
      View overlayTwo = ViewBindings.findChildViewById(rootView, id);
      if (overlayTwo == null) {
        break missingId;
      }

      id = c5.i.A9;
      View overlayThree = ViewBindings.findChildViewById(rootView, id);
      if (overlayThree == null) {
        break missingId;
      }

      id = c5.i.B9;
      View overlayFour = ViewBindings.findChildViewById(rootView, id);
      if (overlayFour == null) {
        break missingId;
      }

      id = c5.i.la;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = c5.i.Ib;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = c5.i.Jb;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = c5.i.Kb;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = c5.i.Lb;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = c5.i.Xb;
      LinearLayout replyBar = ViewBindings.findChildViewById(rootView, id);
      if (replyBar == null) {
        break missingId;
      }

      id = c5.i.Yb;
      TaborUserNameText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = c5.i.kd;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = c5.i.Nd;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = c5.i.Od;
      ConstraintLayout recordingPanel = ViewBindings.findChildViewById(rootView, id);
      if (recordingPanel == null) {
        break missingId;
      }

      id = c5.i.Yd;
      Space spacerOne = ViewBindings.findChildViewById(rootView, id);
      if (spacerOne == null) {
        break missingId;
      }

      id = c5.i.Zd;
      Space spacerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spacerTwo == null) {
        break missingId;
      }

      id = c5.i.ae;
      Space spacerThree = ViewBindings.findChildViewById(rootView, id);
      if (spacerThree == null) {
        break missingId;
      }

      id = c5.i.be;
      Space spacerFour = ViewBindings.findChildViewById(rootView, id);
      if (spacerFour == null) {
        break missingId;
      }

      // bind only locates the list, scroll host and pager. It sets no adapter, listener or state
      // on them or on any other view.
      id = c5.i.qe;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = c5.i.re;
      NestedScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollHost == null) {
        break missingId;
      }

      id = c5.i.te;
      ViewPager mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      // Last of the 50 lookups; control reaches the return below only when this one and all before
      // it succeed.
      id = c5.i.gm;
      VoiceRecordingView voiceRecorder = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecorder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another class passes every lookup
      // and then fails at this point with ClassCastException.
      return new ChatFragmentBinding((LinearLayout) rootView, avatarImage, backgroundImage,
          containerFrame, headerText, bottomBar, inputPanel, messageInput, sendButton, dividerOne,
          dividerTwo, dividerThree, dividerFour, textOne, textTwo, textThree, textFour, textFive,
          textSix, textSeven, textEight, photoOne, photoTwo, photoThree, photoFour, loaderOne,
          loaderTwo, loaderThree, loaderFour, overlayOne, overlayTwo, overlayThree, overlayFour,
          actionBar, attachButton, emojiButton, micButton, cameraButton, replyBar, userNameText,
          backButton, menuButton, recordingPanel, spacerOne, spacerTwo, spacerThree, spacerFour,
          messageList, scrollHost, mediaPager, voiceRecorder);
    }
    // getResourceName turns the numeric id into its package:type/entry form, and itself throws
    // Resources.NotFoundException if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with an exception instead of producing a binding with a null field,
    // which keeps the NonNull contract on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
