/*
 * Draws the services main screen inside a ScreenBackground tinted with the theme's background
 * colour, with ServicesScreenContent as its content. The view model's uiState is turned into a
 * state object through q6.b_2.c during composition and passed to that content, so the screen
 * follows the view model.
 */
package services;

import kotlin.Unit;

import app.graphics.h1_2;

import app.runtime.f2_2;

import compose.ScreenBackgroundKt;
import app.ui.calling.AppColors;
import theme.AppThemeKt;

public final class BalanceSectionComposable implements en.n_2 {
    public final ServicesMainFragment owner;

    public BalanceSectionComposable(ServicesMainFragment servicesMainFragment) {
        this.owner = servicesMainFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] delegatedProperties = ServicesMainFragment.delegatedProperties;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            ServicesMainFragment servicesMainFragment = this.owner;
            // The view model is fetched from the fragment's viewModel holder on each call, so this
            // must run while that holder can supply one.
            f2_2 state = q6.b_2.c(((ServicesMainViewModel) servicesMainFragment.viewModel.getValue()).uiState, composer);
            long color = ((AppColors) composer.r(AppThemeKt.LocalAppColors)).background;
            ScreenBackgroundKt.ScreenBackground(null, new h1_2(color), z1.i_2.c(1915420213, composer, new ServicesScreenContent(servicesMainFragment, state)), composer, 384, 1);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
