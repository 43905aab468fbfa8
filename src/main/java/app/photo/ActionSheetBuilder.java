/*
 * Collects string-resource titles paired with callbacks and turns them into an AlertDialog list.
 * Titles are resolved in insertion order, so a tapped row's index maps straight back to its
 * Runnable in the same list.
 */
package app.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetBuilder {
  private final Context context;
  private final List<Pair<Integer, Runnable>> actions = new ArrayList<>();

  public ActionSheetBuilder(Context context) {
    this.context = context;
  }

  /**
   * Returns this so calls can be chained. Duplicate resource ids simply produce duplicate rows.
   */
  public ActionSheetBuilder addAction(@StringRes int resId, Runnable action) {
    actions.add(new Pair<>(resId, action));
    return this;
  }

  public Dialog create() {
    List<String> titles = new ArrayList<>();
    for (Pair<Integer, Runnable> action : actions) {
      // Resource ids are resolved to strings when create runs, not when they are added.
      titles.add(context.getString(action.first));
    }
    final ArrayAdapter<String> arrayAdapter =
        new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index. For example, tapping the second row runs the second
        // Runnable added.
        actions.get(which).second.run();
      }
    };
    return new AlertDialog.Builder(context).setAdapter(arrayAdapter, listener).create();
  }
}
