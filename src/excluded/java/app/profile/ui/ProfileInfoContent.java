/*
 * Captures the inputs of a LabelledCountRow.render call: age, name, count, online flag, city,
 * colour set and two click callbacks. It replays that call on the Composer given to invoke and
 * returns Unit.
 */
package app.profile.ui;

import app.compose2.ColorSet;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileInfoContent implements Function2 {
    public final int age;
    public final String name;
    public final int count;
    public final boolean isOnline;
    public final String city;
    public final ColorSet colorSet;
    public final Function0 onClick;
    public final Function0 onLongClick;

    /**
     * The fields are stored in the same order that render takes them; the trailing int is not
     * kept.
     */
    public ProfileInfoContent(int age, String name, int count, boolean isOnline, String city, ColorSet colorSet, Function0 onClick, Function0 onLongClick, int i) {
        this.age = age;
        this.name = name;
        this.count = count;
        this.isOnline = isOnline;
        this.city = city;
        this.colorSet = colorSet;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags passed are always updateChangedFlags(1), whatever changed value arrives.
        LabelledCountRow.render(this.age, this.name, this.count, this.isOnline, this.city, this.colorSet, this.onClick, this.onLongClick, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
