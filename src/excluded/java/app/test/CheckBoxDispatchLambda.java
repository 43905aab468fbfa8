/*
 * Sends a two-argument Compose call by type code to one of three renderers: the repeat-question
 * dialog's content, a checkbox widget's content, or an activity info section. In every branch the
 * int Compose passes is read but not used, and the callee gets updateChangedFlags(1) instead.
 */
package app.test;

import app.actions3.ActivityInfoSection;
import app.activitymodel.ActivityInfo;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import ru.dalmenix.search2.widgets.CheckBoxWidget;

public final class CheckBoxDispatchLambda implements Function2 {
    public final Object target;
    public final int type;

    /**
     * The first int is not stored; only type and target matter.
     */
    public CheckBoxDispatchLambda(int unused, int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                RepeatQuestionDialog dialog = (RepeatQuestionDialog) target;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                int flags = RepeatQuestionDialog.DEFAULT_FLAGS2;
                // Here the flags come before the composer, as in the checkbox branch;
                // ActivityInfoSection.render takes them the other way round.
                dialog.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 1: {
                CheckBoxWidget widget = (CheckBoxWidget) target;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                int flags = CheckBoxWidget.DEFAULT_FLAGS;
                widget.content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            default: {
                // Any type code other than 0 or 1 lands here, so the target must then be an
                // ActivityInfo or the cast fails.
                ActivityInfo info = (ActivityInfo) target;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                ActivityInfoSection.render(info, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
