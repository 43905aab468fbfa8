package app.actions3;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;
import lambdas.ComposeLambda;
import app.runtime.Composer;
import screen.ScreenModel;

/**
 * Composable body that renders the education section for the captured model, with flags from
 * changeFlags(1).
 */
public final class ItemCommitHandler implements ComposeLambda {

    public final ScreenModel model;

    public ItemCommitHandler(final ScreenModel screenModel, int i) {
        this.model = screenModel;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object composer, final java.lang.Object flags) {
        Composer currentComposer = (Composer) composer;
        int changed = ComposeChangedFlags.changeFlags(1);
        EducationSection.Content(this.model, currentComposer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
