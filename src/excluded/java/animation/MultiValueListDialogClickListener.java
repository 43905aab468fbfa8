/*
 * On click, builds and shows a dialog that lists the names of the editor's items that the attached
 * MultiValueWidget does not already hold. The filtered IdNameData list and the dialog are both
 * handed to CardRenderer, which handles a picked row. After the dialog is shown, its width comes
 * from one dimension and its height is bounded by another. Nothing happens when the editor has no
 * widget.
 */
package animation;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import collections.CollectionUtils;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Collection;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.widgets.MultiValueWidget;

public final class MultiValueListDialogClickListener implements View.OnClickListener {

    public final MultiValueEditorView widget;

    public MultiValueListDialogClickListener(MultiValueEditorView multiValueEditorView) {
        this.widget = multiValueEditorView;
    }

    @Override
    public final void onClick(View view) {
        MultiValueEditorView editorView = this.widget;
        MultiValueWidget widget = editorView.widget;
        if (widget != null) {
            // Offers only the values that are not chosen in the widget yet.
            ArrayList allItems = new ArrayList((Collection)editorView.getItems());
            // removeAll relies on IdNameData equality and drops every matching entry, duplicates
            // included; the remaining list keeps the editor's order, and the name list below
            // follows it index for index.
            allItems.removeAll((Collection<?>)CollectionUtils.asCollection(widget.getItems()));
            ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(allItems, 10));
            for (Object item : allItems) {
                arrayList.add(((IdNameData)item).name);
            }
            View view2 = LayoutInflater.from(editorView.getContext()).inflate(R.layout.dialog_simple_list, null);
            ArrayAdapter adapter = new ArrayAdapter(editorView.getContext(), 17367043, arrayList);
            ListView listView = (ListView)view2.findViewById(R.id.dialog_simple_list_view);
            listView.setAdapter(adapter);
            View paddingTop = new View(editorView.getContext());
            Resources topResources = paddingTop.getContext().getResources();
            int topHeight = topResources.getDimensionPixelSize(R.dimen.dialog_padding);
            paddingTop.setLayoutParams(new AbsListView.LayoutParams(-1, topHeight));
            // The header and footer are non-selectable spacer views of dialog_padding height; the
            // ListView counts the header as position 0 when it reports item clicks.
            listView.addHeaderView(paddingTop, null, false);
            View paddingBottom = new View(editorView.getContext());
            Resources bottomResources = paddingBottom.getContext().getResources();
            int bottomHeight = bottomResources.getDimensionPixelSize(R.dimen.dialog_padding);
            paddingBottom.setLayoutParams(new AbsListView.LayoutParams(-1, bottomHeight));
            listView.addFooterView(paddingBottom, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(editorView.getContext(), R.style.TransparentDialog);
            builder.P.i = view2;
            AlertDialog dialog = builder.create();
            // CardRenderer receives the same filtered list that the names were built from, so list
            // rows and IdNameData entries line up in order.
            listView.setOnItemClickListener(new CardRenderer(widget, allItems, editorView, dialog));
            dialog.show();
            DisplayMetrics metrics = editorView.getContext().getResources().getDisplayMetrics();
            Window window = dialog.getWindow();
            int heightParam = -2;
            if (window != null) {
                window.setLayout(-1, -2);
            }
            // Measures view2 against the display size in pixels so that its natural height is
            // known before the window height is chosen.
            view2.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, 1073741824),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, -2147483648)
            );
            // Caps the dialog height so a long list scrolls instead of filling the screen.
            int height = view2.getMeasuredHeight();
            int limit = editorView.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_list_max_height);
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                WindowManager.LayoutParams attrs = window2.getAttributes();
                // For example, with a limit of 600 px a measured height of 450 keeps -2, while a
                // height of 900 becomes 600.
                if (height <= limit) {
                    heightParam = -2;
                } else {
                    heightParam = limit;
                }
                attrs.height = heightParam;
                // The width is always taken from dialog_alert_width, whichever height branch was
                // chosen.
                attrs.width = window2.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_alert_width);
                window2.setAttributes(attrs);
            }
        }
    }
}
