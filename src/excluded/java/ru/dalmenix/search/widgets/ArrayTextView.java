/*
 * TextView that fills a format string resource with entries taken from a string-array resource and
 * renders the result as HTML. Both overloads treat index 0 and indexes at or past the array length
 * as no value. The view is shown (VISIBLE) when text results and hidden (GONE) otherwise.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;

public class ArrayTextView extends TextView {

    public ArrayTextView(Context context) {
        super(context);
    }

    public ArrayTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArrayText(@StringRes int sourceId, @ArrayRes int arrayId, int index) {
        final String[] arrayData = getContext().getResources().getStringArray(arrayId);

        // Index 0 counts as unset; e.g. with a 3-entry array, index 2 shows arrayData[2] and index
        // 3 hides the view.
        if (index != 0 && index < arrayData.length) {
            setText(
                    Html.fromHtml(
                            String.format(getContext().getString(sourceId), arrayData[index])
                    )
            );
            setVisibility(VISIBLE);
        }
        else
            setVisibility(GONE);
    }

    public void setArrayText(@StringRes int sourceId, @ArrayRes int arrayId, List<Integer> index) {
        final String[] arrayData = getContext().getResources().getStringArray(arrayId);
        String str = "";

        for (int i = 0; i < index.size(); i++) {
            // Same rule as the single-index overload, applied to each element; skipped elements
            // add nothing to the text.
            if (index.get(i) != 0 && index.get(i) < arrayData.length) {

                // The comma goes only between picked entries; e.g. with entries a, b, c and
                // indexes [0, 2, 1] the text becomes "c, b".
                if(!str.isEmpty() && i != 0)
                    str +=", ";

                str += arrayData[index.get(i)];
            }
        }
        // An empty list, or one with only skipped indexes, leaves str empty and hides the view.
        if (str.isEmpty()) {
            setVisibility(GONE);
        } else {
            setText(Html.fromHtml(String.format(getContext().getString(sourceId), str)));
            setVisibility(VISIBLE);
        }
    }
}
