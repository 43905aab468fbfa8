/*
 * Stores every argument of one TitleBar.render call and replays it with the composer supplied to
 * invoke, so the same title bar can be drawn again with the same inputs. The incoming changed
 * value is only unboxed. The two changed words are derived from the stored changedBits and
 * defaultBits, and changedBits2 is passed on unchanged as the last argument.
 */
package app.compose;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.graphics.h1_2;

public final class FullTextContent implements en.n_2 {
    public final String text;
    public final float lineHeight;
    public final long lineSpacing;
    public final long letterSpacing;
    public final long shadowColor;
    public final h1_2 textStyle;
    public final int maxLines;
    public final boolean softWrap;
    public final Function0 onClick;
    public final List items;
    public final en.n_2 content;
    public final int changedBits;
    public final int defaultBits;
    public final int changedBits2;

    public FullTextContent(String text, float lineHeight, long lineSpacing, long letterSpacing, long shadowColor,
            h1_2 textStyle, int maxLines, boolean softWrap, Function0 onClick, List items, en.n_2 content,
            int changedBits, int defaultBits, int changedBits2) {
        this.text = text;
        this.lineHeight = lineHeight;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.shadowColor = shadowColor;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        this.softWrap = softWrap;
        this.onClick = onClick;
        this.items = items;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 of changedBits is set before w0_2.b; for example 4 becomes 5 and 5 stays 5.
        // defaultBits goes to w0_2.b as it is.
        int changed = w0_2.b(changedBits | 1);
        int changed2 = w0_2.b(defaultBits);
        // The argument order must match TitleBar.render exactly, because several neighbouring
        // parameters share the type long.
        TitleBar.render(text, lineHeight, lineSpacing, letterSpacing, shadowColor, textStyle, maxLines, softWrap, onClick, items, content, composer, changed, changed2, changedBits2);
        return Unit.a;
    }
}
