/*
 * Builds the whole registration screen from the activity's view model each time it is invoked with
 * a composer. It turns many view-model fields into state holders and works out a localized country
 * label. It registers several keyed effects and three click handlers that share one timer. It then
 * hands the step values and a RegistrationStepsContent block to
 * RegistrationStepContainer.stepContent and adds an overlay. Every cached object follows the same
 * steps: read with composer.G(), rebuild when a check reports a change or G() gives the sentinel
 * p1.o_2.a_2.a, then store with x().
 */
package app.registration.compose;

import android.view.View;

import content.RegistrationOverlayContent;

import i0.b4_2;

import ui.runtime.helpers.j2_2;
import ui.runtime.helpers.y3_2;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.e2_2;
import app.runtime.f2_2;
import p1.o_2$a_2$a;
import app.runtime.r2_2;
import app.runtime.w4_2;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2$c;
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2$d;
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2$e;
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2$f;
import ru.dalmenix.search2.activities.registration2.RegistrationAgeComposable;
import ru.dalmenix.search2.activities.registration2.RegistrationStepContainer;
import ru.dalmenix.search2.activities.registration2.model.StepState;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.widgets.CountryStrings;

public final class RegistrationScreenContent implements en.n_2 {
    /**
     * This is the only captured state. Every view-model field is reached through
     * activity.getViewModel() at each use.
     */
    public final RegistrationActivity2 activity;

    public RegistrationScreenContent(RegistrationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = RegistrationActivity2.delegatedProperties;
        // The body runs only when w(...) returns true for the incoming changed bits. Otherwise P()
        // is called and nothing is built.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            RegistrationActivity2 activity = this.activity;
            // Each view-model field becomes a state holder whose getValue() supplies the current
            // value further down. These calls run on every pass, in this fixed order.
            w4_2 qState = f3.y0_2.b(activity.getViewModel().q, composer, 0);
            w4_2 rState = f3.y0_2.b(activity.getViewModel().r, composer, 0);
            w4_2 sState = f3.y0_2.b(activity.getViewModel().s, composer, 0);
            w4_2 tState = f3.y0_2.b(activity.getViewModel().t, composer, 0);
            // The a variant is given an explicit starting value, Boolean.FALSE here, where the b
            // variant takes none.
            w4_2 vState = f3.y0_2.a(activity.getViewModel().v, Boolean.FALSE, null, composer, 48, 2);
            f2_2 wState = f3.y0_2.b(activity.getViewModel().w, composer, 0);
            f2_2 xState = f3.y0_2.b(activity.getViewModel().x, composer, 0);
            f2_2 yState = f3.y0_2.b(activity.getViewModel().y, composer, 0);
            f2_2 zState = f3.y0_2.b(activity.getViewModel().z, composer, 0);
            f2_2 AState = f3.y0_2.b(activity.getViewModel().A, composer, 0);
            f2_2 BState = f3.y0_2.b(activity.getViewModel().B, composer, 0);
            f2_2 DState = f3.y0_2.b(activity.getViewModel().D, composer, 0);
            f2_2 CState = f3.y0_2.b(activity.getViewModel().C, composer, 0);
            f2_2 EState = f3.y0_2.b(activity.getViewModel().E, composer, 0);
            f2_2 FState = f3.y0_2.b(activity.getViewModel().F, composer, 0);
            f2_2 GState = f3.y0_2.b(activity.getViewModel().G, composer, 0);
            f2_2 mState = f3.y0_2.b(activity.getViewModel().m, composer, 0);
            f2_2 HState = f3.y0_2.b(activity.getViewModel().H, composer, 0);
            f2_2 IState = f3.y0_2.b(activity.getViewModel().I, composer, 0);
            f2_2 JState = f3.y0_2.b(activity.getViewModel().J, composer, 0);
            f2_2 countryState = f3.y0_2.b(activity.getViewModel().K, composer, 0);
            // The label stays empty in three cases: the country is Country.Unknown, it is missing
            // from CountryStrings.byCountry, or l2.o0_2.g gives null.
            String countryLabel = "";
            if (countryState.getValue() != Country.Unknown) {
                // Each branch opens a group with its own key through Y(...) and closes it with
                // S(). This keeps the outer group and both inner ones balanced whichever path
                // runs.
                composer.Y(783494767);
                // The map gives a resource id per Country. A missing entry yields null and takes
                // the inner branch that sets label to null.
                Number resId = (Integer) ((Map) CountryStrings.byCountry).get((Country) countryState.getValue());
                String label;
                if (resId == null) {
                    composer.Y(783534942);
                    composer.S();
                    label = null;
                } else {
                    composer.Y(783534943);
                    // The id is resolved to text through the composer. A null result leaves
                    // countryLabel at its empty default.
                    label = l2.o0_2.g(resId.intValue(), composer);
                    composer.S();
                }
                if (label != null) {
                    countryLabel = label;
                }
                composer.S();
            } else {
                composer.Y(783586775);
                composer.S();
            }
            f2_2 LState = f3.y0_2.b(activity.getViewModel().L, composer, 0);
            f2_2 MState = f3.y0_2.b(activity.getViewModel().M, composer, 0);
            f2_2 NState = f3.y0_2.b(activity.getViewModel().N, composer, 0);
            f2_2 OState = f3.y0_2.b(activity.getViewModel().O, composer, 0);
            f2_2 PState = f3.y0_2.b(activity.getViewModel().P, composer, 0);
            f2_2 QState = f3.y0_2.b(activity.getViewModel().Q, composer, 0);
            f2_2 RState = f3.y0_2.b(activity.getViewModel().R, composer, 0);
            f2_2 SState = f3.y0_2.b(activity.getViewModel().S, composer, 0);
            f2_2 TState = f3.y0_2.b(activity.getViewModel().T, composer, 0);
            f2_2 UState = f3.y0_2.b(activity.getViewModel().U, composer, 0);
            f2_2 VState = f3.y0_2.b(activity.getViewModel().V, composer, 0);
            // W and e0 are given null as their starting value, so error below can be null.
            f2_2 errorState = f3.y0_2.a(activity.getViewModel().W, null, null, composer, 48, 2);
            f2_2 e0State = f3.y0_2.a(activity.getViewModel().e0, null, null, composer, 48, 2);
            w4_2 a0State = f3.y0_2.a(activity.getViewModel().a0, Boolean.FALSE, null, composer, 48, 2);
            w4_2 d0State = f3.y0_2.b(activity.getViewModel().d0, composer, 0);
            w4_2 dState = f3.y0_2.b(activity.getViewModel().d, composer, 0);
            // Three values are read from the composer by r() with keys held in j2_2. They are
            // captured by the insets and scope effects that follow.
            y3_2 rowScope = (y3_2) composer.r(j2_2.q_3);
            l2.r_2 chatState = (l2.r_2) composer.r(j2_2.i_4);
            e4.d_2 density = (e4.d_2) composer.r(j2_2.h_4);
            WeakHashMap<View, b4_2> viewHolders = b4_2.w;
            i0.b_2 insets = b4_2.a_2.c(composer).c;
            // The visibility flag is read straight from the insets' d holder and then wrapped by
            // f3.y0_2.h. The wrapped holder, not the Boolean itself, is what the check below and
            // RegistrationActivity2$c receive.
            Boolean insetsVisible = (Boolean) b4_2.a_2.c(composer).c.d.getValue();
            f2_2 insetsVisibleState = f3.y0_2.h(insetsVisible, composer);
            boolean invalid = composer.I(activity) | composer.I(chatState) | composer.X(rowScope) | composer.X(insetsVisibleState) | composer.X(insets) | composer.X(density);
            Object insetsEffect = composer.G();
            o_2$a_2$a empty = p1.o_2.a_2.a;
            // The effect is rebuilt and stored with x() when any key check reported a change or
            // G() gave the sentinel. Otherwise the object from G() is reused.
            if (invalid || insetsEffect == empty) {
                insetsEffect = new RegistrationActivity2$c(density, insets, rowScope, null, chatState, insetsVisibleState, activity);
                composer.x(insetsEffect);
            }
            // The effect is registered with chatState, rowScope and density as its keys.
            p1.s0_2.g(chatState, rowScope, density, (en.n_2) insetsEffect, composer);
            Object clickTime = composer.G();
            // The tracker is created only when G() gives the sentinel, with no key check, and
            // starts at the current time. The same tracker goes to all three throttled actions, so
            // a tap on any one of them also blocks the others for the next 1000 ms.
            if (clickTime == empty) {
                clickTime = new r2_2(System.currentTimeMillis());
                composer.x(clickTime);
            }
            e2_2 clickTracker = (e2_2) clickTime;
            // This follows the same pattern with a smaller key set, so a change in density, insets
            // or the visibility holder does not rebuild this effect.
            boolean invalid2 = composer.I(activity) | composer.X(rowScope) | composer.I(chatState);
            Object scopeEffect = composer.G();
            if (invalid2 || scopeEffect == empty) {
                scopeEffect = new RegistrationActivity2$d(activity, rowScope, chatState, null);
                composer.x(scopeEffect);
            }
            // Only rowScope is passed as the key here, although the rebuild check above also looks
            // at activity and chatState.
            p1.s0_2.e((en.n_2) scopeEffect, rowScope, composer);
            boolean invalid3 = composer.I(activity);
            Object firstAction = composer.G();
            // The action is rebuilt only when the activity check reports a change. The shared
            // tracker is passed in again, so its stored time carries over.
            if (invalid3 || firstAction == empty) {
                firstAction = new ThrottledFirstAction(activity, clickTracker);
                composer.x(firstAction);
            }
            // Registers the first throttled action with d.f_2.a, with true as the first argument.
            d.f_2.a(true, (Function0) firstAction, composer, 6, 0);
            Unit unit = Unit.INSTANCE;
            boolean invalid4 = composer.X(e0State) | composer.I(activity);
            Object e0Effect = composer.G();
            if (invalid4 || e0Effect == empty) {
                e0Effect = new RegistrationActivity2$e(activity, e0State, null);
                composer.x(e0Effect);
            }
            // The key passed is always the same Unit.INSTANCE, so only the rebuild check above
            // replaces this effect.
            p1.s0_2.e((en.n_2) e0Effect, unit, composer);
            Throwable error = (Throwable) errorState.getValue();
            boolean invalid5 = composer.X(errorState) | composer.I(activity);
            Object errorEffect = composer.G();
            if (invalid5 || errorEffect == empty) {
                errorEffect = new RegistrationActivity2$f(activity, errorState, null);
                composer.x(errorEffect);
            }
            // The key is the current error value, which may be null; a different Throwable gives a
            // different key.
            p1.s0_2.e((en.n_2) errorEffect, error, composer);
            StepState step = (StepState) rState.getValue();
            // These values are unboxed, so a null in s, t, d0, q, v, a0 or d throws
            // NullPointerException on this pass.
            int sValue = ((Number) sState.getValue()).intValue();
            int tValue = ((Number) tState.getValue()).intValue();
            boolean d0Value = (Boolean) d0State.getValue();
            boolean qValue = (Boolean) qState.getValue();
            boolean vValue = (Boolean) vState.getValue();
            boolean a0Value = (Boolean) a0State.getValue();
            boolean dValue = (Boolean) dState.getValue();
            boolean invalid6 = composer.I(activity);
            Object secondAction = composer.G();
            // The second and reset actions are rebuilt on the same activity check and share
            // clickTracker with the first.
            if (invalid6 || secondAction == empty) {
                secondAction = new ThrottledSecondAction(activity, clickTracker);
                composer.x(secondAction);
            }
            Function0 onSecondAction = (Function0) secondAction;
            boolean invalid7 = composer.I(activity);
            Object resetAction = composer.G();
            if (invalid7 || resetAction == empty) {
                resetAction = new ThrottledResetAction(activity, clickTracker);
                composer.x(resetAction);
            }
            Function0 onResetAction = (Function0) resetAction;
            z1.h_2 stepsContent = z1.i_2.c(-631330716, composer, new RegistrationStepsContent(activity, countryLabel, wState, xState, yState, zState, AState, BState, EState, FState, GState, CState, DState, mState, HState, countryState, LState, IState, NState, MState, OState, PState, QState, RState, SState, TState, UState, VState, JState));
            // dValue is passed before a0Value, the reverse of their reading order. All the flags
            // are plain boolean, so a swap would not fail to compile.
            RegistrationStepContainer.stepContent(step, sValue, tValue, d0Value, qValue, vValue, dValue, a0Value, onSecondAction, onResetAction, RegistrationAgeComposable.ageComposable, stepsContent, composer, 0);
            // The b0 state is read inside this call, after every other read of the pass.
            d00.v_2.a(false, null, z1.i_2.c(-1640937018, composer, new RegistrationOverlayContent(activity, f3.y0_2.b(activity.getViewModel().b0, composer, 0))), composer, 384, 3);
        } else {
            // This skip path is taken when w(...) returns false.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
