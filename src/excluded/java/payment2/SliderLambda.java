/*
 * Lays out a labelled slider: a column holding a row with $label and $lines, a vertical spacer,
 * and the slider built by k9_2.e. The slider's value is read from $colors. Its callbacks are a
 * SliderValueChangeHandler and a SliderFinishHandler, which share $thumb, $colors and $track, so
 * value changes and the finish call update the same objects. Each handler is taken from
 * composer.G() and rebuilt only when maxIndex or its callback is reported as changed, or when G()
 * returns emptyValue. Colors and text styles are read from ThemeAccess on every pass.
 */
package payment2;

import components.Spacers;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c3_2;
import i0.e3_2;
import i0.j3_2;
import i0.s2_2;

import app.ui2.a1_2;
import app.ui2.k9_2;
import app.ui2.nd_2;
import app.ui2.v7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.c2_2;
import app.runtime.d2_2;
import app.runtime.f2_2;
import p1.o_2$a_2$a;
import app.runtime.y2_2;

import app.saver.b3_2;

import theme.ThemeAccess;

public final class SliderLambda implements en.n_2 {
    public final boolean $enabled;
    public final int $max;
    public final int $rangeEnd;
    public final int $maxIndex;
    public final Function1 $onValueChange;
    public final Function1 $onValueChangeFinished;
    public final String $label;
    public final String $lines;
    public final c2_2 $colors;
    public final f2_2 $thumb;
    public final d2_2 $track;

    public SliderLambda(boolean enabled, int max, int rangeEnd, int maxIndex, Function1 onValueChange,
            Function1 onValueChangeFinished, String label, String lines, c2_2 colors, f2_2 thumb, d2_2 track) {
        this.$enabled = enabled;
        this.$max = max;
        this.$rangeEnd = rangeEnd;
        this.$maxIndex = maxIndex;
        this.$onValueChange = onValueChange;
        this.$onValueChangeFinished = onValueChangeFinished;
        this.$label = label;
        this.$lines = lines;
        this.$colors = colors;
        this.$thumb = thumb;
        this.$track = track;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        // This uses the same guard as the row layouts. o1 must be a non-null Integer, and
        // composer.P() replaces the layout when composer.w returns false.
        int changed = (Integer) o2;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2.a_2 modifier = g2.h_2.a_2.b;
            g2.h_2 fillWidth = j3_2.d(modifier, 1.0F);
            float padding = 16;
            // padding (16) is used twice: in the column's s2_2 calls, and again as the spacer
            // between the label and the lines text.
            g2.h_2 columnModifier = s2_2.j(s2_2.h(padding, 0.0F, 2, fillWidth), 0.0F, padding, 0.0F, 8, 5);
            i0.e0_2 columnPolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int keyHash = Long.hashCode(composer.q());
            y2_2 locals = composer.u();
            g2.h_2 columnMaterialized = g2.g_2.c(columnModifier, composer);
            h3.g_2.B1.getClass();
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, columnPolicy, composer);
            g_2$a_2$e setLocals = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocals, locals, composer);
            Integer boxedKeyHash = keyHash;
            g_2$a_2$b setKeyHash = h3.g_2.a_2.g;
            cf.a_2.d(setKeyHash, boxedKeyHash, composer);
            g_2$a_2$a keyHashCallback = h3.g_2.a_2.h;
            cf.a_2.c(composer, keyHashCallback);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, columnMaterialized, composer);
            // Row with the label and the current value
            g2.h_2 rowModifier = j3_2.d(modifier, 1.0F);
            e3_2 rowPolicy = c3_2.a(i0.g_2.a, g2.b_2.a_2.k, composer, 48);
            int rowKeyHash = Long.hashCode(composer.q());
            y2_2 rowLocals = composer.u();
            g2.h_2 rowMaterialized = g2.g_2.c(rowModifier, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            cf.a_2.d(setMeasurePolicy, rowPolicy, composer);
            cf.a_2.d(setLocals, rowLocals, composer);
            d0.p_2.b(rowKeyHash, composer, setKeyHash, composer, keyHashCallback);
            cf.a_2.d(setModifier, rowMaterialized, composer);
            if (!(1.0F > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            // The label receives new i0.c2_2(1.0F, true) as its modifier argument, while the lines
            // text receives null.
            i0.c2_2 labelWeight = new i0.c2_2(1.0F, true);
            long labelColor = ThemeAccess.colors(composer).primaryText;
            b3_2 labelStyle = ThemeAccess.typography(composer).body;
            String label = this.$label;
            boolean sliderEnabled = false;
            nd_2.b(label, labelWeight, labelColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                    composer, 0, 0, 65528);
            Spacers.HorizontalSpacer(padding, composer, 6);
            long linesColor = ThemeAccess.colors(composer).primaryText;
            b3_2 linesStyle = ThemeAccess.typography(composer).caption;
            nd_2.b(this.$lines, null, linesColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, linesStyle,
                    composer, 0, 0, 65530);
            // Closes the label row, so the spacer and the slider that follow are children of the
            // column.
            composer.z();
            Spacers.VerticalSpacer(12, composer, 6);
            // $colors supplies the current slider value through e(), and it is the object both
            // handlers write positions into.
            c2_2 sliderPosition = this.$colors;
            float position = sliderPosition.e();
            g2.h_2 sliderModifier = j3_2.d(modifier, 1.0F);
            // The slider is enabled only when $enabled is true and $max is above 1. For example,
            // $max of 1 leaves it disabled even when $enabled is true.
            if (this.$enabled && this.$max > 1) {
                sliderEnabled = true;
            }
            float rangeEnd = this.$rangeEnd;
            // The range runs from 0 to $rangeEnd as floats, while the handlers bound indices with
            // $maxIndex; these come from separate fields.
            kn.d_2 range = new kn.d_2(0.0F, rangeEnd);
            long accent1 = ThemeAccess.colors(composer).accent;
            long accent2 = ThemeAccess.colors(composer).accent;
            long background1 = ThemeAccess.colors(composer).background;
            long accent3 = ThemeAccess.colors(composer).accent;
            long background2 = ThemeAccess.colors(composer).background;
            // The slider colors are built only from the theme's accent and background values, and
            // the last two color slots are passed as 0L.
            a1_2 sliderColors = v7_2.a(accent1, ThemeAccess.colors(composer).accent, accent2, background1,
                    ThemeAccess.colors(composer).accent, ThemeAccess.colors(composer).background, accent3, background2,
                    0L, 0L, composer, 768);
            int maxIndex = this.$maxIndex;
            boolean maxIndexChanged = composer.e(maxIndex);
            Function1 onValueChange = this.$onValueChange;
            // The non-short-circuit | makes composer.X(onValueChange) run even when
            // composer.e(maxIndex) has already returned true. Both calls therefore happen on every
            // pass, in this order.
            boolean valueChangeInvalid = maxIndexChanged | composer.X(onValueChange);
            Object valueChangeHandler = composer.G();
            f2_2 thumb = this.$thumb;
            d2_2 track = this.$track;
            o_2$a_2$a emptyValue = p1.o_2.a_2.a;
            // A new handler is created and handed to composer.x when either check is true or
            // composer.G() returned emptyValue. Otherwise the object from G() is reused as the
            // callback.
            if (valueChangeInvalid || valueChangeHandler == emptyValue) {
                valueChangeHandler = new SliderValueChangeHandler(maxIndex, onValueChange, thumb, sliderPosition,
                        track);
                composer.x(valueChangeHandler);
            }
            Function1 onSliderValueChange = (Function1) valueChangeHandler;
            // composer.e(maxIndex) is called again for the finish handler rather than reusing
            // maxIndexChanged. That keeps a separate e-then-X pair after the value-change
            // handler's pair.
            boolean maxIndexChangedAgain = composer.e(maxIndex);
            Function1 onValueChangeFinished = this.$onValueChangeFinished;
            boolean finishInvalid = maxIndexChangedAgain | composer.X(onValueChangeFinished);
            Object finishHandler = composer.G();
            if (finishInvalid || finishHandler == emptyValue) {
                SliderFinishHandler handler = new SliderFinishHandler(maxIndex, onValueChangeFinished, thumb,
                        sliderPosition, track);
                composer.x(handler);
                finishHandler = handler;
            }
            // The finish handler is held as Object because it may come from composer.G(), so it is
            // cast to Function0 here.
            k9_2.e(position, onSliderValueChange, sliderModifier, sliderEnabled, range, (Function0) finishHandler,
                    sliderColors, composer, 196992, 128);
            // Closes the outer column.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
