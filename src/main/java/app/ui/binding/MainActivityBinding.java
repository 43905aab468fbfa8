/*
 * Holds typed references to every view an activity's main layout needs, with a FrameLayout as its
 * root. The inflate methods build the tree from LayoutRes2.mainActivity and pass the root to bind.
 * bind resolves eighteen child ids in a fixed order, wrapping the header and sidebar children in
 * their own binding classes, then constructs the binding. The first id that finds no view ends the
 * search with a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.CallingView;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.RemoveProfileWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class MainActivityBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, returned by getRoot; it is what an activity would
     * pass to setContentView.
     */
    @NonNull private final FrameLayout root;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final CallingView callingView;

    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * A nested binding over the child found under ResourceIds2.header, not the raw view, so its
     * views are reached as header's own fields.
     */
    @NonNull
    public final PopRootBinding header;

    /**
     * Like header, a nested binding built from the child found under ResourceIds2.sidebar.
     */
    @NonNull
    public final ContainerBinding sidebar;

    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Looked up under ResourceIds2.mainProgressWidget, not ResourceIds2.popProgressWidget, which
     * the two PopProgress bindings use.
     */
    @NonNull
    public final PopProgressWidget popProgressWidget;

    @NonNull
    public final FrameLayout bannerFrame;

    @NonNull
    public final TaborMenuFrame menuFrame;

    @NonNull
    public final FrameLayout toolbarFrame;

    @NonNull
    public final FrameLayout fragmentFrame;

    @NonNull
    public final RemoveProfileWidget removeProfileWidget;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final FrameLayout searchFrame;

    /**
     * Looked up under ResourceIds2.mainImageView, so a rename must change that id, not one named
     * after the field.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout popupFrame;

    @NonNull
    public final FrameLayout tutorialFrame;

    @NonNull
    public final FrameLayout loaderFrame;

    /**
     * Nineteen parameters in the exact order bind looks them up; nine of them are FrameLayout, so
     * swapping two of those compiles silently and wires the wrong frame to a field.
     */
    private MainActivityBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame,
            @NonNull CallingView callingView, @NonNull FrameLayout overlayFrame,
            @NonNull PopRootBinding header, @NonNull ContainerBinding sidebar,
            @NonNull DrawerLayout drawerLayout, @NonNull PopProgressWidget popProgressWidget,
            @NonNull FrameLayout bannerFrame, @NonNull TaborMenuFrame menuFrame,
            @NonNull FrameLayout toolbarFrame, @NonNull FrameLayout fragmentFrame,
            @NonNull RemoveProfileWidget removeProfileWidget, @NonNull LinearLayout bottomBar,
            @NonNull FrameLayout searchFrame, @NonNull ImageView imageView,
            @NonNull FrameLayout popupFrame, @NonNull FrameLayout tutorialFrame,
            @NonNull FrameLayout loaderFrame) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.callingView = callingView;
        this.overlayFrame = overlayFrame;
        this.header = header;
        this.sidebar = sidebar;
        this.drawerLayout = drawerLayout;
        this.popProgressWidget = popProgressWidget;
        this.bannerFrame = bannerFrame;
        this.menuFrame = menuFrame;
        this.toolbarFrame = toolbarFrame;
        this.fragmentFrame = fragmentFrame;
        this.removeProfileWidget = removeProfileWidget;
        this.bottomBar = bottomBar;
        this.searchFrame = searchFrame;
        this.imageView = imageView;
        this.popupFrame = popupFrame;
        this.tutorialFrame = tutorialFrame;
        this.loaderFrame = loaderFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the inflated root rather than parent; the manual addView
        // then gives the same attachment while bind still sees the layout's own root.
        View root = inflater.inflate(LayoutRes2.mainActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            // Lookups follow constructor order, so if several children are missing only the
            // earliest one, starting with contentFrame, is reported.
            id = ResourceIds2.contentFrame;
          FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
          if (contentFrame == null) {
            break missingId;
          }

            id = ResourceIds2.callingView;
          CallingView callingView = ViewBindings.findChildViewById(rootView, id);
          if (callingView == null) {
            break missingId;
          }

            id = ResourceIds2.overlayFrame;
          FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
          if (overlayFrame == null) {
            break missingId;
          }

            id = ResourceIds2.header;
          PopRootBinding header;
          // Fetched as a plain View because it only serves as the root for PopRootBinding.bind.
          View viewHeader = ViewBindings.findChildViewById(rootView, id);
          if (viewHeader == null) {
            break missingId;
          }
          // The null check above runs first, so a missing header reports ResourceIds2.header; an
          // exception thrown inside PopRootBinding.bind instead leaves this method directly,
          // skipping the message below.
          header = PopRootBinding.bind(viewHeader);

            id = ResourceIds2.sidebar;
          ContainerBinding sidebar;
          View viewSidebar = ViewBindings.findChildViewById(rootView, id);
          if (viewSidebar == null) {
            break missingId;
          }
          // Same pattern as header: the null check guards this id, and anything
          // ContainerBinding.bind throws propagates unchanged.
          sidebar = ContainerBinding.bind(viewSidebar);

            id = ResourceIds2.drawerLayout;
          DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
          if (drawerLayout == null) {
            break missingId;
          }

            id = ResourceIds2.mainProgressWidget;
          PopProgressWidget popProgressWidget = ViewBindings.findChildViewById(rootView, id);
          if (popProgressWidget == null) {
            break missingId;
          }

            id = ResourceIds2.bannerFrame;
          FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
          if (bannerFrame == null) {
            break missingId;
          }

            id = ResourceIds2.menuFrame;
          TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
          if (menuFrame == null) {
            break missingId;
          }

            id = ResourceIds2.toolbarFrame;
          FrameLayout toolbarFrame = ViewBindings.findChildViewById(rootView, id);
          if (toolbarFrame == null) {
            break missingId;
          }

            id = ResourceIds2.fragmentFrame;
          FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
          if (fragmentFrame == null) {
            break missingId;
          }

            id = ResourceIds2.removeProfileWidget;
          RemoveProfileWidget removeProfileWidget = ViewBindings.findChildViewById(rootView, id);
          if (removeProfileWidget == null) {
            break missingId;
          }

            id = ResourceIds2.bottomBar;
          LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
          if (bottomBar == null) {
            break missingId;
          }

            id = ResourceIds2.searchFrame;
          FrameLayout searchFrame = ViewBindings.findChildViewById(rootView, id);
          if (searchFrame == null) {
            break missingId;
          }

            id = ResourceIds2.mainImageView;
          ImageView imageView = ViewBindings.findChildViewById(rootView, id);
          if (imageView == null) {
            break missingId;
          }

            id = ResourceIds2.popupFrame;
          FrameLayout popupFrame = ViewBindings.findChildViewById(rootView, id);
          if (popupFrame == null) {
            break missingId;
          }

            id = ResourceIds2.tutorialFrame;
          FrameLayout tutorialFrame = ViewBindings.findChildViewById(rootView, id);
          if (tutorialFrame == null) {
            break missingId;
          }

            id = ResourceIds2.loaderFrame;
          FrameLayout loaderFrame = ViewBindings.findChildViewById(rootView, id);
          if (loaderFrame == null) {
            break missingId;
          }

          // Reached only when all eighteen lookups succeeded; the cast fails with
          // ClassCastException if the root is not a FrameLayout.
          return new MainActivityBinding((FrameLayout) rootView, contentFrame, callingView,
              overlayFrame, header, sidebar, drawerLayout, popProgressWidget, bannerFrame,
              menuFrame, toolbarFrame, fragmentFrame, removeProfileWidget, bottomBar, searchFrame,
              imageView, popupFrame, tutorialFrame, loaderFrame);
        }
        // id still holds the lookup that failed, e.g. ResourceIds2.bottomBar when every earlier
        // child was found but that one was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
