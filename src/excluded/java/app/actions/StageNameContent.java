/*
 * Two-argument callback that draws the stage screen: it maps the ordinal of the StageViewModel's
 * current page to a title and passes TitledScreen a ProfileScreenContent built from the same
 * controller, state and navigator. The page is read on each run, so the title always matches the
 * value page holds at the time of the call.
 */
package app.actions;

import app.components.TitledScreen;
import app.stage.StageViewModel;

import app.ui2.p7_2;

import kotlin.Unit;

public final class StageNameContent implements en.n_2 {
    public final StageViewModel controller;
    public final zp.f0_2 navigator;
    public final p7_2 stageState;

    public StageNameContent(StageViewModel controller, p7_2 stageState, zp.f0_2 navigator) {
        this.controller = controller;
        this.navigator = navigator;
        this.stageState = stageState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        int intValue = (Integer) o2;
        // Drawing needs composer.w to pass for bit 0 of the flags and for low two bits other than
        // 2; otherwise P() runs.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            StageViewModel controller = this.controller;
            // Ordinals 0 to 5 each map to a single title; for example, 0 gives "UI Stage", 2 gives
            // "Кнопки XML" and 5 gives "Popup Menu".
            int ordinal = ((AgeRangeVipLaterAction) controller.page.getValue()).ordinal();
            // Title of the currently selected stage page
            String title;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 5) {
                                    // Any ordinal above 5 throws rm.m_2, so a new page constant
                                    // needs its own title here.
                                    throw new rm.m_2();
                                }
                                title = "Popup Menu";
                            } else {
                                title = "Изображения";
                            }
                        } else {
                            title = "Диалоги";
                        }
                    } else {
                        title = "Кнопки XML";
                    }
                } else {
                    title = "Кнопки";
                }
            } else {
                title = "UI Stage";
            }
            // f is TitledScreen's second argument, -542068068 goes to z1.i_2.c with the content
            // lambda, and 48, 6 and 1020 are passed as given.
            float f = 4;
            TitledScreen.Content(title, f, 0L, 0L, 0L, null, 0, false, null, null, z1.i_2.c(-542068068, composer, new ProfileScreenContent(controller, stageState, navigator)), composer, 48, 6, 1020);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
