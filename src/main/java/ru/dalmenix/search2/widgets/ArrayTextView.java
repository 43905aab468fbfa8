/*
 * TextView that looks up names by index in a string-array resource, inserts them into a format
 * string resource and shows the result as HTML, hiding itself when nothing valid is selected.
 * Index 0 and indexes at or past the array length count as no selection.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import java.util.List;

public class ArrayTextView extends TextView {

    public ArrayTextView(Context context) {
        super(context);
    }

    public ArrayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArrayText(@StringRes int stringRes, @ArrayRes int arrayRes, int index) {
        final String[] names = getContext().getResources().getStringArray(arrayRes);

        // With a four-name array, index 2 shows names[2]; index 0 or 4 sets the view GONE and
        // leaves its previous text in place.
        if (index != 0 && index < names.length) {
            setText(Html.fromHtml(String.format(getContext().getString(stringRes), names[index])));
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setArrayText(@StringRes int stringRes, @ArrayRes int arrayRes, List<Integer> indexes) {
        String text = "";
        final String[] names = getContext().getResources().getStringArray(arrayRes);

        for (int i = 0; i < indexes.size(); i++) {
            if (indexes.get(i) != 0 && indexes.get(i) < names.length) {
                // The comma is added only once text is non-empty, so skipped entries leave no
                // stray separators; e.g. indexes [0, 2, 3] give "names[2], names[3]".
                if (!text.isEmpty() && i != 0) {
                    text += ", ";
                }
                text += names[indexes.get(i)];
            }
        }

        // If every index was skipped, the view is hidden instead of showing an empty formatted
        // string.
        if (text.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setText(Html.fromHtml(String.format(getContext().getString(stringRes), text)));
            setVisibility(View.VISIBLE);
        }
    }
}
