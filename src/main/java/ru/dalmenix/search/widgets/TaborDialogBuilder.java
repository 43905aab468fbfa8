/*
 * Builds an AlertDialog from a shared frame layout, a styled header holding a title view and a
 * close button, and any content view. Setters only record views or the style, except that setTitle
 * and setText create styled TextViews. build inflates the header chosen by the style, puts the
 * title and content views into the frame's containers, and wires the close button to dismiss the
 * dialog. The header's container and the frame's title and content containers are emptied before
 * views are added.
 */
package ru.dalmenix.search.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import ru.dalmenix.search.R;

public class TaborDialogBuilder {
    private final Context context;

    private View dialogView;

    private View contentView;
    private View titleView;

    /**
     * Defaults to the TaborTitle header layout; TransparentTitle selects the other one.
     */
    private Style style = Style.TaborTitle;

    private FrameLayout title;
    private FrameLayout content;

    public enum Style {
        TaborTitle,
        TransparentTitle,
    }

    public TaborDialogBuilder(Context context) {
        this.context = context;

        dialogView = LayoutInflater.from(context).inflate(R.layout.tabor_dialog, null);

        title = dialogView.findViewById(R.id.titleView);
        content = dialogView.findViewById(R.id.contentView);
    }

    public TaborDialogBuilder setStyle(Style style) {
        this.style = style;
        return this;
    }

    public TaborDialogBuilder setTitleView(View view) {
        this.titleView = view;
        return this;
    }

    public TaborDialogBuilder setContent(View view) {
        this.contentView = view;
        return this;
    }

    /**
     * Creates a bold white title and replaces any title view set earlier. The 9 dp vertical
     * padding is converted to pixels; for example, it becomes 18 px at a density of 2.
     */
    public TaborDialogBuilder setTitle(final String text) {
        TextView titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taborTitleTextSize));
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, content.getResources().getDisplayMetrics());
        titleView.setPadding(0, pad, 0, pad);

        return setTitleView(titleView);
    }

    public TaborDialogBuilder setTitle(@StringRes final int titleId) {
        return setTitle(context.getResources().getString(titleId));
    }

    /**
     * Creates the content TextView. Its left, top and right padding all use
     * dialog_horizontal_margin, and its bottom padding uses a separate dimension. It replaces any
     * content view set earlier.
     */
    public TaborDialogBuilder setText(final String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taborTextSize));
        textView.setTextColor(context.getResources().getColor(R.color.taborDark100_op80));

        int margin = (int) context.getResources().getDimension(R.dimen.dialog_horizontal_margin);
        int bottomMargin = (int) context.getResources().getDimension(R.dimen.taborWidgetAlertContentBottomPadding);

        textView.setPadding(margin, margin, margin, bottomMargin);

        setContent(textView);

        return this;
    }

    public TaborDialogBuilder setText(@StringRes final int textId) {
        return setText(context.getResources().getString(textId));
    }

    public Dialog build() {
        View titleView1;
        // The header layout is inflated anew on every build, so the style set at that moment
        // decides which header is used.
        if (style.equals(Style.TaborTitle)) {
            titleView1 = LayoutInflater.from(context).inflate(R.layout.tabor_dialog_title_tabor, null);
        } else {
            titleView1 = LayoutInflater.from(context).inflate(R.layout.tabor_dialog_title_transparent, null);
        }

        FrameLayout dialogTitle = titleView1.findViewById(R.id.dialogTitle);
        dialogTitle.removeAllViews();
        // A view that already has a parent cannot be added to another ViewGroup. The title is
        // therefore detached from its previous header first, which lets build run again with the
        // same title view.
        if (titleView != null && titleView.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }
        dialogTitle.addView(titleView);

        title.removeAllViews();
        title.addView(titleView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        content.removeAllViews();
        content.addView(contentView);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(dialogView);

        AlertDialog alertDialog = builder.create();

        // The close view comes from the header inflated in this build, so it dismisses the dialog
        // this build returns.
        titleView1.findViewById(R.id.closeView).setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        return alertDialog;
    }
}
