/*
 * Binds the card form layout to typed view references: inflate builds the tree from
 * R.layout.fragment_billing_refill_card_form and passes its root to bind. bind resolves seventeen
 * child views by id and throws if any is absent. The object keeps only final references, so
 * callers read fields such as numberView, cvvView or saveView directly and place getRoot() on
 * screen. Every instance comes from bind, and bind needs a tree whose top element is a
 * LinearLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CheckBoxWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentBillingRefillCardFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); its LinearLayout type matches the cast that
   * bind applies to the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView; this class only locates it and sets no Compose content on it.
   */
  @NonNull
  public final ComposeView buyView;

  @NonNull
  public final TextView costHintView;

  @NonNull
  public final TextView costView;

  /**
   * The number, expiry date and CVV inputs each have an error TextView and a question ImageView;
   * all three sets are resolved and stored the same way, with no link between them beyond their
   * names.
   */
  @NonNull
  public final TextView cvvErrorView;

  @NonNull
  public final ImageView cvvQuestionView;

  @NonNull
  public final EditText cvvView;

  /**
   * emailView and saveView use the app's own widget types. The generic lookup in bind assigns the
   * found view to these types, so a different class at the same id in the layout fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextInputWidget emailView;

  @NonNull
  public final TextView expDateErrorView;

  @NonNull
  public final ImageView expDateQuestionView;

  @NonNull
  public final EditText expDateView;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final LinearLayout mirOnlyLayout;

  @NonNull
  public final EditText nameView;

  @NonNull
  public final TextView numberErrorView;

  @NonNull
  public final ImageView numberQuestionView;

  @NonNull
  public final EditText numberView;

  @NonNull
  public final CheckBoxWidget saveView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentBillingRefillCardFormBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buyView, @NonNull TextView costHintView, @NonNull TextView costView,
      @NonNull TextView cvvErrorView, @NonNull ImageView cvvQuestionView,
      @NonNull EditText cvvView, @NonNull TextInputWidget emailView,
      @NonNull TextView expDateErrorView, @NonNull ImageView expDateQuestionView,
      @NonNull EditText expDateView, @NonNull ScrollView formScrollView,
      @NonNull LinearLayout mirOnlyLayout, @NonNull EditText nameView,
      @NonNull TextView numberErrorView, @NonNull ImageView numberQuestionView,
      @NonNull EditText numberView, @NonNull CheckBoxWidget saveView) {
    this.rootView = rootView;
    this.buyView = buyView;
    this.costHintView = costHintView;
    this.costView = costView;
    this.cvvErrorView = cvvErrorView;
    this.cvvQuestionView = cvvQuestionView;
    this.cvvView = cvvView;
    this.emailView = emailView;
    this.expDateErrorView = expDateErrorView;
    this.expDateQuestionView = expDateQuestionView;
    this.expDateView = expDateView;
    this.formScrollView = formScrollView;
    this.mirOnlyLayout = mirOnlyLayout;
    this.nameView = nameView;
    this.numberErrorView = numberErrorView;
    this.numberQuestionView = numberQuestionView;
    this.numberView = numberView;
    this.saveView = saveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillCardFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout
    // attributes from XML are not applied until a container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillCardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so the inflater
    // returns the new root itself rather than the parent, and bind gets the right view.
    View root = inflater.inflate(R.layout.fragment_billing_refill_card_form, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillCardFormBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Labelled block: if all seventeen lookups succeed, the return inside exits the method, while
    // the first null breaks out with id still set to that view. For example, if buyView and
    // costHintView are found but costView is not, id holds R.id.costView at the break and the
    // later views are never looked up.
    missingId: {
      id = R.id.buyView;
      ComposeView buyView = ViewBindings.findChildViewById(rootView, id);
      if (buyView == null) {
        break missingId;
      }

      id = R.id.costHintView;
      TextView costHintView = ViewBindings.findChildViewById(rootView, id);
      if (costHintView == null) {
        break missingId;
      }

      id = R.id.costView;
      TextView costView = ViewBindings.findChildViewById(rootView, id);
      if (costView == null) {
        break missingId;
      }

      id = R.id.cvvErrorView;
      TextView cvvErrorView = ViewBindings.findChildViewById(rootView, id);
      if (cvvErrorView == null) {
        break missingId;
      }

      id = R.id.cvvQuestionView;
      ImageView cvvQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (cvvQuestionView == null) {
        break missingId;
      }

      id = R.id.cvvView;
      EditText cvvView = ViewBindings.findChildViewById(rootView, id);
      if (cvvView == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextInputWidget emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.expDateErrorView;
      TextView expDateErrorView = ViewBindings.findChildViewById(rootView, id);
      if (expDateErrorView == null) {
        break missingId;
      }

      id = R.id.expDateQuestionView;
      ImageView expDateQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (expDateQuestionView == null) {
        break missingId;
      }

      id = R.id.expDateView;
      EditText expDateView = ViewBindings.findChildViewById(rootView, id);
      if (expDateView == null) {
        break missingId;
      }

      id = R.id.formScrollView;
      ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = R.id.mirOnlyLayout;
      LinearLayout mirOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirOnlyLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      EditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberErrorView;
      TextView numberErrorView = ViewBindings.findChildViewById(rootView, id);
      if (numberErrorView == null) {
        break missingId;
      }

      id = R.id.numberQuestionView;
      ImageView numberQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (numberQuestionView == null) {
        break missingId;
      }

      id = R.id.numberView;
      EditText numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.saveView;
      CheckBoxWidget saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a layout with another
      // root type passes all lookups and then throws ClassCastException here.
      return new FragmentBillingRefillCardFormBinding((LinearLayout) rootView, buyView, costHintView,
          costView, cvvErrorView, cvvQuestionView, cvvView, emailView, expDateErrorView,
          expDateQuestionView, expDateView, formScrollView, mirOnlyLayout, nameView,
          numberErrorView, numberQuestionView, numberView, saveView);
    }
    // Reached only through a break; getResourceName turns the numeric id into the full resource
    // name, so the message points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
