/*
 * Each call returns a new mutable state whose value is the empty string, so callers never share
 * one state instance.
 */
package app.ui.dialog;

import kotlin.jvm.functions.Function0;

import layout.StateFactory;

public final class EmptyStringProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RateAppCommentDialog.Companion companion = RateAppCommentDialog.Companion;
        return StateFactory.mutableStateOf("");
    }
}
