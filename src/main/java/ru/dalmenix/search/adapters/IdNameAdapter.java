/*
 * Adapter for IdNameData arrays that renders each name with its case-insensitive match of
 * boldPrefix in bold and supplies a Filter for AutoCompleteTextView use. The filter always returns
 * the full array and publishes nothing, so the list shown changes only through setDatas. search
 * and position find entries by name or by id.
 */
package ru.dalmenix.search.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.IdNameData;

public class IdNameAdapter extends BaseAdapter implements Filterable {

    /**
     * Starts empty so getCount and search work before setDatas.
     */
    private IdNameData[] datas = new IdNameData[0];
    private ArrayFilter filter;
    private String boldPrefix = "";

    public IdNameAdapter(IdNameData[] datas) {
        this.datas = datas;
    }

    public void setBoldPrefix(String prefix) {
        boldPrefix = prefix;
        notifyDataSetChanged();
    }

    public void setDatas(IdNameData[] datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return datas[position].id;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tabor_adapter, parent, false);
        } else {
            view = convertView;
        }
        TextView textView = (TextView) view.findViewById(R.id.text);
        IdNameData idNameData = (IdNameData) getItem(position);
        String name = idNameData.name;
        // E.g. boldPrefix "mos" and name "Moscow" give 3, so the text is "<b>Mos</b>cow"; an empty
        // prefix gives an empty bold part.
        int boldLength = getBoldLength(name);
        String bold = name.substring(0, Math.min(name.length(), boldLength));
        String normal = name.substring(Math.min(name.length(), boldLength));
        String line = "<b>" + bold + "</b>" + normal;
        textView.setText(Html.fromHtml(line));
        return view;
    }

    /**
     * Returns the length of the common case-insensitive prefix of name and boldPrefix, at most the
     * shorter length; e.g. "Mox" against "Moscow" gives 2.
     */
    private int getBoldLength(String name) {
        int length = Math.min(boldPrefix.length(), name.length());
        String upperName = name.toUpperCase();
        String upperBold = boldPrefix.toUpperCase();
        for (int i = 0; i < length; i++) {
            if (upperName.charAt(i) != upperBold.charAt(i)) {
                return i;
            }
        }
        return length;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Returns the first entry whose name equals the given one ignoring case, or null when none
     * does.
     */
    public IdNameData search(String name) {
        for (IdNameData data : datas) {
            if (data.name.equalsIgnoreCase(name)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Index of the first entry with the same id, or -1 if none; names are not compared.
     */
    public int position(IdNameData value) {
        int position = 0;
        for (IdNameData data : datas) {
            if (data.id == value.id) {
                return position;
            }
            position++;
        }
        return -1;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Ignores the constraint and reports every entry.
            results.count = datas.length;
            results.values = datas;
            return results;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            IdNameData idNameData = (IdNameData) resultValue;
            return idNameData.name;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }
}
