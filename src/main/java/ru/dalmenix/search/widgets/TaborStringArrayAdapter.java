/*
 * Supplies a string array to an adapter view and draws each row with the part that matches the
 * current prefix in bold. getCount, getItem and getView read the array field directly, not the
 * storage of the base ArrayAdapter. setBoldPrefix and setStringArray both call
 * notifyDataSetChanged so the rows redraw. The filter returns the whole array for any prefix, so
 * the rows are not narrowed, only their highlighting changes.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class TaborStringArrayAdapter extends ArrayAdapter<String> {

    private final Context context;

    /**
     * May be null; getCount then reports 0, so no row is requested.
     */
    private String[] array;

    private ArrayFilter filter;

    private String boldPrefix = "";

    public TaborStringArrayAdapter(Context context, String[] array) {
        // The base class gets only the layout id and no items; the rows come from this class's own
        // array.
        super(context, R.layout.support_simple_spinner_dropdown_item);

        this.context = context;
        this.array = array;
    }

    /** Задать часть текста в начале строк, которая должна быть подсвечена */
    public void setBoldPrefix(String boldPrefix) {
        this.boldPrefix = boldPrefix;
        notifyDataSetChanged();
    }

    /** Установить массив строк для адаптера */
    public void setStringArray(String[] array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (array == null) {
            return 0;
        } else {
            return array.length;
        }
    }

    @Override
    public String getItem(int position) {
        // No bounds check; callers use positions below getCount.
        return array[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.tabor_adapter, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.text);

        // For example, prefix "lon" and item "London" give a bold length of 3, so the row shows
        // "<b>Lon</b>don"; an empty prefix gives empty bold tags followed by the whole string.
        String str = getItem(position);
        int boldLength = getBoldLength(str);
        tv.setText(Html.fromHtml("<b>" + str.substring(0, Math.min(str.length(), boldLength)) + "</b>" +
                str.substring(Math.min(str.length(), boldLength))));

        return convertView;
    }

    public int getItemHeight() {
        // 15 dp converted to pixels for the screen, for example 30 px at density 2.0, added to the
        // text size in pixels.
        int paddingTop = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());

        return getContext().getResources().getDimensionPixelSize(R.dimen.taborTextSize) +
                paddingTop;
    }

    //Вычисление размера префикса который нужно подсветить
    private int getBoldLength(String str) {
        // Only as many characters as the shorter of the two strings are compared.
        int maxIndex = Math.min(boldPrefix.length(), str.length());

        // Both strings are upper-cased so that the match ignores case.
        String oStr = str.toUpperCase();
        String oBoldPrefix = boldPrefix.toUpperCase();

        for (int i = 0; i < maxIndex; i++) {
            if (oStr.charAt(i) != oBoldPrefix.charAt(i)) {
                // The bold part stops at the first character that differs, for example 2 for
                // prefix "lox" against "London".
                return i;
            }
        }

        return maxIndex;
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and then reused.
        if (filter == null) {
            filter = new ArrayFilter();
        }

        return filter;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The prefix is ignored and the full array is always returned.
            results.count = array.length;
            results.values = array;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filterResults.values = array;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Puts the chosen row's string back into the text field.
            return (String)resultValue;
        }
    }
}
