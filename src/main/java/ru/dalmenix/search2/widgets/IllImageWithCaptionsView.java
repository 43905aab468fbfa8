/*
 * Builds a vertical column of illustration, plain caption and HTML caption in the constructor,
 * each centred. Every setter updates its view and hides it when it has nothing to show: a zero
 * image resource or empty text. In the second caption, each HTML link is swapped for a click span
 * that hands its URL to the link listener instead of opening it.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Illustration with a title under it and a text that may hold links.
 */
public class IllImageWithCaptionsView extends LinearLayout {
    public interface OnLinkClickedListener {
        void onLinkClicked(String url);
    }

    public final IllImageView imageView;
    public final TextView caption1View;
    public final TextView caption2View;

    private int illImageRes;
    private int illImageType;
    private OnLinkClickedListener onLinkClickedListener;

    public IllImageWithCaptionsView(Context context) {
        this(context, null);
    }

    public IllImageWithCaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new IllImageView(context);
        caption1View = new TextView(context);
        caption2View = new TextView(context);
        caption1View.setGravity(Gravity.CENTER);
        caption2View.setGravity(Gravity.CENTER);
        // Without LinkMovementMethod, taps on the click spans set in setCaption2 would never reach
        // their onClick.
        caption2View.setMovementMethod(LinkMovementMethod.getInstance());
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(caption1View, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(caption2View, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starting from empty values leaves all three views GONE until a page sets them.
        setIllImageRes(0);
        setCaption1("");
        setCaption2("");
    }

    public int getIllImageRes() {
        return illImageRes;
    }

    /**
     * 0 hides the illustration.
     */
    public void setIllImageRes(int illImageRes) {
        this.illImageRes = illImageRes;
        imageView.setImageResource(illImageRes);
        imageView.setVisibility(illImageRes == 0 ? GONE : VISIBLE);
    }

    public int getIllImageType() {
        return illImageType;
    }

    /**
     * Kept for the page that sets it; every type shows the illustration alike.
     */
    public void setIllImageType(int illImageType) {
        this.illImageType = illImageType;
    }

    public String getCaption1() {
        return caption1View.getText().toString();
    }

    public void setCaption1(String caption1) {
        // Null counts as empty, so it hides the caption instead of showing "null".
        showText(caption1View, caption1 == null ? "" : caption1);
    }

    public String getCaption2() {
        return caption2View.getText().toString();
    }

    /**
     * The text is HTML; its links go to the link listener when one is set.
     */
    public void setCaption2(String caption2) {
        Spanned html = Html.fromHtml(caption2 == null ? "" : caption2, Html.FROM_HTML_MODE_LEGACY);
        // Html.fromHtml returns a Spanned, which cannot be assumed mutable; the SpannableString
        // copy allows removeSpan and setSpan below.
        SpannableString text = new SpannableString(html);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // The URL and the span's bounds are read before removal, so the new span covers the
            // same text. For example, "<a href='x'>here</a>" yields a span over 0..4 that becomes
            // a click span over 0..4 carrying "x".
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener is read at click time, so one set after setCaption2 still
                    // receives clicks; with none set, the click does nothing because the URLSpan
                    // was removed.
                    if (onLinkClickedListener != null) {
                        onLinkClickedListener.onLinkClicked(url);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        showText(caption2View, text);
    }

    public void setOnLinkClickedListener(OnLinkClickedListener onLinkClickedListener) {
        this.onLinkClickedListener = onLinkClickedListener;
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        // A length of 0 gives GONE, so an empty HTML result also hides the view.
        view.setVisibility(text.length() == 0 ? GONE : VISIBLE);
    }
}
