/*
 * Binds the item_test_question_header layout to typed references: a LinearLayout root and three
 * TextViews. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * every required child by id and calls the private constructor only when all of them are found, so
 * every field of an instance is non-null. bind also accepts a view inflated elsewhere.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ItemTestQuestionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestionText;

  @NonNull
  public final TextView tvQuestionsQuantity;

  @NonNull
  public final TextView tvTestTitle;

  private ItemTestQuestionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvQuestionText, @NonNull TextView tvQuestionsQuantity,
      @NonNull TextView tvTestTitle) {
    this.rootView = rootView;
    this.tvQuestionText = tvQuestionText;
    this.tvQuestionsQuantity = tvQuestionsQuantity;
    this.tvTestTitle = tvTestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, because with
    // true the inflater would return parent instead. Parent still supplies layout params, and
    // attaching is then done by hand; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_test_question_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestQuestionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvQuestionText;
      // A view that has this id but is not a TextView fails here with ClassCastException rather
      // than taking the null branch.
      TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      id = R.id.tvQuestionsQuantity;
      TextView tvQuestionsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionsQuantity == null) {
        break missingId;
      }

      id = R.id.tvTestTitle;
      TextView tvTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemTestQuestionHeaderBinding((LinearLayout) rootView, tvQuestionText,
          tvQuestionsQuantity, tvTestTitle);
    }
    // Example: if tvQuestionText is found but tvQuestionsQuantity is not, id still holds
    // R.id.tvQuestionsQuantity, so getResourceName's package:type/entry name for that id ends up
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
