/*
 * Binds a single-input form rooted at a LinearLayout. bind finds an input widget, a button and a
 * text view by id, taking the ids from R.id. It returns them with the root, or throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;
import ru.dalmenix.search.R;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextInputWidget inputField;

  @NonNull
  public final PrimaryButtonL submitButton;

  @NonNull
  public final TextView messageText;

  private TextInputFormBinding(@NonNull LinearLayout root, @NonNull TextInputWidget inputField,
      @NonNull PrimaryButtonL submitButton, @NonNull TextView messageText) {
    this.root = root;
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The TextInputWidget field inputField is found under R.id.answerTextView. The variable's
      // type, not the id, decides the class expected, so a view of another class under that id
      // fails with a ClassCastException.
      id = R.id.answerTextView;
      TextInputWidget inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The views of the restore question's layout, under the ids of its generated binding.
      id = R.id.answerView;
      PrimaryButtonL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Returned only once all three views were found; the root must be a LinearLayout for the
      // cast to succeed.
      return new TextInputFormBinding((LinearLayout) rootView, inputField, submitButton,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
