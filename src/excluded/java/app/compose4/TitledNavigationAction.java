/*
 * Builds one titled list entry. Given a ListBuilder, it stores under ListKeys.key a KeyedValue
 * that pairs the captured title with a VelsaVikFlagAction built from kind 1, the captured
 * coroutine scope and the screen model. The entry is written when the function is invoked, not at
 * construction, and Unit is returned.
 */
package app.compose4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.reflect.KProperty;

import app.keyed.KeyedValue;
import app.keyed.ListBuilder;
import app.keyed.ListKeys;
import app.keyed.PropertyHolder;

import app.selveren.VelsaVikFlagAction;

import app.ui5.ScreenModel;

import app.coroutines.CoroutineScope;

public final class TitledNavigationAction implements Function1 {
    public final String title;
    public final CoroutineScope scope;
    public final ScreenModel navigator;

    public TitledNavigationAction(String title, CoroutineScope scope, ScreenModel navigator) {
        this.title = title;
        this.scope = scope;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object arg) {
        ListBuilder listBuilder = (ListBuilder) arg;
        VelsaVikFlagAction keyedValue = new VelsaVikFlagAction(1, this.scope, this.navigator);
        KProperty[] properties = PropertyHolder.properties;
        listBuilder.put(ListKeys.key, new KeyedValue(this.title, keyedValue));
        return Unit.INSTANCE;
    }
}
