/*
 * Top-level settings content. It collects the view model's uiState, keeps one z2_2 host object
 * across passes, and starts a SettingsLaunchEffect. It then renders SettingsSectionContent inside
 * ServiceTheme and starts a SettingsHostEffect that receives the same host object. Both effects
 * are passed to s0_2.e with Unit as the second argument.
 */
package app.services.invisible;

import app.ui.theme.ServiceThemeKt;

import kotlin.Unit;

import app.ui5.z2_2;

import app.runtime.f2_2;
import app.runtime.s0_2;

public final class SettingsScreenUpdate implements en.n_2 {
    public final SettingsFragment fragment;

    public SettingsScreenUpdate(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            SettingsFragment settingsFragment = this.fragment;
            f2_2 collectAsState = q6.b_2.c(settingsFragment.viewModel().uiState, composer);
            Object rememberedValue = composer.G();
            Object empty = p1.o_2.a_2.a;
            // Unlike the effects, the host object has no change check and is created only when the
            // slot holds the sentinel. The stored instance is then reused on later passes.
            if (rememberedValue == empty) {
                rememberedValue = new z2_2();
                composer.x(rememberedValue);
            }
            z2_2 hostState = (z2_2) rememberedValue;
            Unit unit = Unit.INSTANCE;
            boolean changed = composer.I(settingsFragment);
            Object rememberedValue2 = composer.G();
            if (changed || rememberedValue2 == empty) {
                rememberedValue2 = new SettingsLaunchEffect(settingsFragment, null);
                composer.x(rememberedValue2);
            }
            // The launch effect is registered before the themed content and the host effect after
            // it, matching the order of the calls in this method.
            s0_2.e((en.n_2) rememberedValue2, unit, composer);
            ServiceThemeKt.ServiceTheme(null, null, z1.i_2.c(-1493080970, composer, new SettingsSectionContent(hostState, settingsFragment, collectAsState)), composer, 384, 3);
            boolean changed2 = composer.I(settingsFragment);
            Object rememberedValue3 = composer.G();
            if (changed2 || rememberedValue3 == empty) {
                // The host effect receives the same hostState that SettingsSectionContent hands to
                // AppScaffold, so both work with one z2_2 instance.
                rememberedValue3 = new SettingsHostEffect(settingsFragment, hostState, null);
                composer.x(rememberedValue3);
            }
            s0_2.e((en.n_2) rememberedValue3, unit, composer);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
