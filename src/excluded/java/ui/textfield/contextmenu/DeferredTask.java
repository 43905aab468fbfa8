/*
 * Runs one zero-argument call chosen by kind. Kind 0 disposes the shared CardRenderer, and kind 1
 * sends a default hash event through a menu fragment's presenter; both return Unit. Every other
 * kind calls a static helper and returns that helper's result.
 */
package ui.textfield.contextmenu;

import app.hashing.HashEvent;
import app.menubar.MainMenuFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reflect.KProperty;

import yads.tq3;

/** Runs one of several zero-argument actions, chosen by {@code kind}. */
public final class DeferredTask implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((CardRenderer) this.target).dispose();
                return Unit.INSTANCE;
            case 1:
                MainMenuFragment mainMenuFragment = (MainMenuFragment) this.target;
                KProperty<Object>[] properties = MainMenuFragment.properties;
                mainMenuFragment.getPresenter().send(HashEvent.Kind.Type.Default);
                return Unit.INSTANCE;
            default:
                return tq3.h7((tq3) this.target);
        }
    }
}
