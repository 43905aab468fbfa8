/*
 * Chooses between two paths by comparing two stored floats. If $clickBlock is at least $keyName,
 * it calls vb_2.a with a ButtonHelper body and sympathyIconLambda; otherwise it calls vb_2.b with
 * a FieldRenderer body and sympathyEmptyLambda. Both paths pass the selected ColorSet's ordinal,
 * the ThemeColors2.localSurface surface color and the stored h_2 value. Both throw
 * IllegalStateException when AppFlavor has not been registered.
 */
package fenbefen.ui;

import kotlin.Unit;

import colors.ColorSet;

import en.n_2;

import flavor.AppFlavor;

import app.ui2.vb_2;

import app.links.AuthFlavor;

import app.runtime.o_2;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import ui.slots.h_2;
import ui.slots.i_2;

public final class ProgressIndicatorContent implements n_2 {
    public final float $clickBlock;
    public final h_2 $colors;
    public final float $keyName;
    public final ColorSet $selected;
    public final long $topRated;

    public ProgressIndicatorContent(float f, float f2, ColorSet colorSet, h_2 tabs, long j) {
        this.$clickBlock = f;
        this.$keyName = f2;
        this.$selected = colorSet;
        this.$colors = tabs;
        this.$topRated = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            float f = this.$clickBlock;
            float f2 = this.$keyName;
            ColorSet colorSet = this.$selected;
            h_2 tabs = this.$colors;
            long j = this.$topRated;
            // Equal values, such as 3.0 and 3.0, take this branch. If either float is NaN the
            // comparison is false, so the else branch runs.
            if (f >= f2) {
                // Each Y call is closed by a matching S call. The inner pair surrounds the color
                // lookup and the outer pair surrounds the whole branch, so the nesting stays
                // balanced.
                composer.Y(-1073550958);
                int ordinal = colorSet.ordinal();
                float zeroValue = 0;
                // The registration check runs on every pass, before vb_2 is called.
                if (AppFlavor.instance == null) {
                    throw new IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
                }
                AuthFlavor.FlavorSettingsCompanion flavorSettings = AuthFlavor.Companion;
                AuthFlavor.FlavorSettingsCompanion flavorSettingsCopy = AuthFlavor.Companion;
                composer.Y(103924422);
                long color = ((AppColors) composer.r(ThemeColors2.localSurface)).surface;
                composer.S();
                // ButtonHelper and FieldRenderer both receive the same ColorSet and the stored
                // long.
                vb_2.a(ordinal, null, color, 0L, zeroValue, i_2.c(1250854705, composer, new ButtonHelper(colorSet, j)), SympathyComposables.sympathyIconLambda, tabs, composer, 14376960);
                composer.S();
            } else {
                composer.Y(-1072557656);
                int ordinal = colorSet.ordinal();
                if (AppFlavor.instance == null) {
                    throw new IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
                }
                AuthFlavor.FlavorSettingsCompanion flavorSettings = AuthFlavor.Companion;
                AuthFlavor.FlavorSettingsCompanion flavorSettingsCopy = AuthFlavor.Companion;
                composer.Y(103955462);
                long color = ((AppColors) composer.r(ThemeColors2.localSurface)).surface;
                composer.S();
                vb_2.b(ordinal, null, color, 0L, i_2.c(-727665422, composer, new FieldRenderer(colorSet, j)), SympathyComposables.sympathyEmptyLambda, tabs, composer, 1794048, 10);
                composer.S();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
