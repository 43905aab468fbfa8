/*
 * Binds the fragment_password_recovery layout, rooted in a CoordinatorLayout, to nine typed
 * fields. These are a progress widget, three SwitcherWidget instances for email, phone and
 * question, a subtitle, three plain divider Views and a NestedScrollView content container.
 * Callers get an instance through inflate or bind. bind resolves the nine ids one after another,
 * fills the private constructor and throws on the first missing one, so a returned binding never
 * holds a null field. The binding keeps references only; view state stays in the hierarchy.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class FragmentPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final SwitcherWidget switcherByEmail;

  @NonNull
  public final SwitcherWidget switcherByPhone;

  @NonNull
  public final SwitcherWidget switcherByQuestion;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * The dividers are typed as plain View, so the lookup accepts any view class under these ids,
   * and callers get only View methods such as setVisibility.
   */
  @NonNull
  public final View vByEmailDivider;

  @NonNull
  public final View vByPhoneDivider;

  @NonNull
  public final View vByPhoneWithQuestionDivider;

  @NonNull
  public final NestedScrollView vgContent;

  /**
   * Private; bind is the only caller, and it passes the views in the same order as the fields.
   */
  private FragmentPasswordRecoveryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull SwitcherWidget switcherByEmail,
      @NonNull SwitcherWidget switcherByPhone, @NonNull SwitcherWidget switcherByQuestion,
      @NonNull TextView tvSubTitle, @NonNull View vByEmailDivider, @NonNull View vByPhoneDivider,
      @NonNull View vByPhoneWithQuestionDivider, @NonNull NestedScrollView vgContent) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.switcherByEmail = switcherByEmail;
    this.switcherByPhone = switcherByPhone;
    this.switcherByQuestion = switcherByQuestion;
    this.tvSubTitle = tvSubTitle;
    this.vByEmailDivider = vByEmailDivider;
    this.vByPhoneDivider = vByPhoneDivider;
    this.vByPhoneWithQuestionDivider = vByPhoneWithQuestionDivider;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attaching, so the root has no parent to build its layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and handed to bind;
    // parent only lends its layout params type.
    View root = inflater.inflate(R.layout.fragment_password_recovery, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The order of lookups decides the reported id. With switcherByPhone and vgContent both
      // missing, the checks stop at switcherByPhone, the third, and never reach vgContent, the
      // ninth.
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.switcherByEmail;
      SwitcherWidget switcherByEmail = ViewBindings.findChildViewById(rootView, id);
      if (switcherByEmail == null) {
        break missingId;
      }

      id = R.id.switcherByPhone;
      SwitcherWidget switcherByPhone = ViewBindings.findChildViewById(rootView, id);
      if (switcherByPhone == null) {
        break missingId;
      }

      id = R.id.switcherByQuestion;
      SwitcherWidget switcherByQuestion = ViewBindings.findChildViewById(rootView, id);
      if (switcherByQuestion == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.vByEmailDivider;
      View vByEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (vByEmailDivider == null) {
        break missingId;
      }

      id = R.id.vByPhoneDivider;
      View vByPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (vByPhoneDivider == null) {
        break missingId;
      }

      id = R.id.vByPhoneWithQuestionDivider;
      View vByPhoneWithQuestionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vByPhoneWithQuestionDivider == null) {
        break missingId;
      }

      id = R.id.vgContent;
      NestedScrollView vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the cast throws ClassCastException if the root is
      // not a CoordinatorLayout.
      return new FragmentPasswordRecoveryBinding((CoordinatorLayout) rootView, popProgressView,
          switcherByEmail, switcherByPhone, switcherByQuestion, tvSubTitle, vByEmailDivider,
          vByPhoneDivider, vByPhoneWithQuestionDivider, vgContent);
    }
    // Converts the int id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
