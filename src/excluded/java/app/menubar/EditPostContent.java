/*
 * Compose content for a MainMenuFragment that wraps the fragment's menu screen lambda in AppTheme.
 * It skips the group instead when the composer reports there is no work to do.
 */
package app.menubar;

import app.runtime.ComposeContext;

import app.ui.calling.ThemeColors2;

import app.ui2.MenuScreenLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ui.slots.ComposableLambdas;

public final class EditPostContent implements Function2 {
    public final MainMenuFragment fragment;

    public EditPostContent(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        int i = (Integer) obj2;
        // Bit 0 of the changed flags is passed on to shouldRun, and the content may only be
        // skipped when the low two bits equal 2.
        if (composer.shouldRun(i & 1, (i & 3) != 2)) {
            ThemeColors2.AppTheme(false, null, ComposableLambdas.createLambda(-1688826063, composer, new MenuScreenLambda(1, this.fragment)), composer, 384, 3);
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
