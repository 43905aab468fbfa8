/*
 * Binds the fragment_faq_sections layout: a progress widget, a RecyclerView and a footer that is
 * itself wrapped in an ItemFaqFooterBinding. inflate produces the view tree and hands it to bind,
 * which finds each required view under the root, nests the footer binding and builds the instance;
 * a missing view ends in a NullPointerException naming its resource ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentFaqSectionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvFaqSections;

  /**
   * Holds the footer as a nested binding made by ItemFaqFooterBinding.bind on the view with ID
   * vFooter, not as a raw view.
   */
  @NonNull
  public final ItemFaqFooterBinding vFooter;

  private FragmentFaqSectionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvFaqSections,
      @NonNull ItemFaqFooterBinding vFooter) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvFaqSections = rvFaqSections;
    this.vFooter = vFooter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqSectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvFaqSections;
      RecyclerView rvFaqSections = ViewBindings.findChildViewById(rootView, id);
      if (rvFaqSections == null) {
        break missingId;
      }

      id = R.id.vFooter;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // happens in the nested bind call, and any exception from that call propagates out of this
      // method.
      View vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }
      ItemFaqFooterBinding binding_vFooter = ItemFaqFooterBinding.bind(vFooter);

      return new FragmentFaqSectionsBinding((CoordinatorLayout) rootView, popProgressView,
          rvFaqSections, binding_vFooter);
    }
    // getResourceName gives the id in package:type/name form, so for example a missing
    // rvFaqSections is reported by that name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
