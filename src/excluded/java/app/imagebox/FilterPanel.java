/*
 * Captures the full argument set of a PhotoPickerKt.PhotoPicker call and repeats that call when
 * invoked with a p1.o_2 and an Integer. The four flags, count, two lists, fraction and six
 * callbacks go through as given, in their constructor order. The three trailing ints do not all
 * pass unchanged: intA gets its lowest bit set and goes through w0_2.b, intB goes through w0_2.b
 * as is, and intC is passed raw.
 */
package app.imagebox;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class FilterPanel implements en.n_2 {
    public final /* synthetic */ boolean flag1;
    public final /* synthetic */ boolean flag2;
    public final /* synthetic */ boolean flag3;
    public final /* synthetic */ boolean flag4;
    public final /* synthetic */ int count;
    public final /* synthetic */ List listA;
    public final /* synthetic */ List listB;
    public final /* synthetic */ float fraction;
    public final /* synthetic */ Function0 onClickA;
    public final /* synthetic */ Function0 onClickB;
    public final /* synthetic */ Function1 onChangeA;
    public final /* synthetic */ Function0 onClickC;
    public final /* synthetic */ Function0 onClickD;
    public final /* synthetic */ Function1 onChangeB;
    public final /* synthetic */ int intA;
    public final /* synthetic */ int intB;
    public final /* synthetic */ int intC;

    /**
     * invoke forwards the fields by position, so this parameter order must match PhotoPicker's.
     * Swapping two values of the same type, such as flag2 and flag3 or onClickA and onClickB,
     * still compiles but hands the wrong value to the picker.
     */
    public /* synthetic */ FilterPanel(boolean flag1, boolean flag2, boolean flag3, boolean flag4, int count, List listA, List listB, float fraction, Function0 onClickA, Function0 onClickB, Function1 onChangeA, Function0 onClickC, Function0 onClickD, Function1 onChangeB, int intA, int intB, int intC) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.count = count;
        this.listA = listA;
        this.listB = listB;
        this.fraction = fraction;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onChangeA = onChangeA;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.onChangeB = onChangeB;
        this.intA = intA;
        this.intB = intB;
        this.intC = intC;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Forcing the low bit: e.g. intA 0 gives w0_2.b(1), and intA 4 gives w0_2.b(5).
        int changedA = w0_2.b(this.intA | 1);
        // intB is not OR-ed with 1, unlike intA, and intC below is passed with no w0_2.b call at
        // all.
        int changedB = w0_2.b(this.intB);
        PhotoPickerKt.PhotoPicker(this.flag1, this.flag2, this.flag3, this.flag4, this.count, this.listA, this.listB, this.fraction, this.onClickA, this.onClickB, this.onChangeA, this.onClickC, this.onClickD, this.onChangeB, (p1.o_2) obj, changedA, changedB, this.intC);
        return Unit.INSTANCE;
    }
}
