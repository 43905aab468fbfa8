package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.w4_2;

public final class SettingsScreenContent implements en.n_2 {
    public final SettingsFragment fragment;
    public final w4_2 state;

    public SettingsScreenContent(SettingsFragment fragment, w4_2 state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        // Example: an intValue of 2 gives w(0, false) and leads to P(), while 3 gives w(1, true)
        // and builds the screen.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // The state is read once per pass, before any callback is built, so the screen
            // receives that single value.
            ServiceInvisibleState value = (ServiceInvisibleState) state.getValue();
            SettingsFragment settingsFragment = this.fragment;
            boolean changed = composer.I(settingsFragment);
            Object rememberedValue = composer.G();
            // Sentinel that every G result below is compared against to detect an empty slot.
            Object empty = p1.o_2.a_2.a;
            if (changed || rememberedValue == empty) {
                // Kind 0 is always used for this and each following callback, so each one holds
                // only the fragment.
                rememberedValue = new SettingsValueHandler(0, settingsFragment);
                composer.x(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            boolean changed2 = composer.I(settingsFragment);
            Object rememberedValue2 = composer.G();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new SettingsOptionHandler(0, settingsFragment);
                composer.x(rememberedValue2);
            }
            Function1 function12 = (Function1) rememberedValue2;
            boolean changed3 = composer.I(settingsFragment);
            Object rememberedValue3 = composer.G();
            if (changed3 || rememberedValue3 == empty) {
                rememberedValue3 = new SettingsCallbackOne(0, settingsFragment);
                composer.x(rememberedValue3);
            }
            // SettingsCallbackOne kind 0 sends MainButtonClicked when invoked.
            Function0 function0 = (Function0) rememberedValue3;
            boolean changed4 = composer.I(settingsFragment);
            Object rememberedValue4 = composer.G();
            if (changed4 || rememberedValue4 == empty) {
                rememberedValue4 = new SettingsCallbackTwo(0, settingsFragment);
                composer.x(rememberedValue4);
            }
            // SettingsCallbackTwo kind 0 sends ExtraButtonClicked when invoked.
            Function0 function02 = (Function0) rememberedValue4;
            boolean changed5 = composer.I(settingsFragment);
            Object rememberedValue5 = composer.G();
            if (changed5 || rememberedValue5 == empty) {
                rememberedValue5 = new SettingsOpenAction(0, settingsFragment);
                composer.x(rememberedValue5);
            }
            Function0 function03 = (Function0) rememberedValue5;
            boolean changed6 = composer.I(settingsFragment);
            Object rememberedValue6 = composer.G();
            if (changed6 || rememberedValue6 == empty) {
                rememberedValue6 = new SettingsRequestAction(0, settingsFragment);
                composer.x(rememberedValue6);
            }
            Function0 function04 = (Function0) rememberedValue6;
            boolean changed7 = composer.I(settingsFragment);
            Object rememberedValue7 = composer.G();
            if (changed7 || rememberedValue7 == empty) {
                rememberedValue7 = new SettingsBackAction(0, settingsFragment);
                composer.x(rememberedValue7);
            }
            // The argument order must match the order built above. The state comes first, then the
            // two Function1 handlers. Next come the five Function0 callbacks: main button, extra
            // button, SettingsOpenAction, SettingsRequestAction, then SettingsBackAction. The flag
            // word is 0.
            ServiceInvisibleScreenKt.ServiceInvisibleScreen(value, function1, function12, function0, function02, function03, function04, (Function0) rememberedValue7, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
