/*
 * Calls ChatMessageComponents.dateLabel with the stored date, label text and text style whenever
 * the composer invokes it. The changed value it receives is ignored. It always passes
 * updateChangedFlags(1), so the label recomposes instead of skipping.
 */
package app.ui.chat;

import kotlin.Unit;

import org.joda.time.DateTime;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;

public final class DateLabelContent implements Function2 {

    public final DateTime date;
    public final String label;
    public final TextStyle style;

    public DateLabelContent(
            DateTime date,
            String label,
            TextStyle style,
            int changedFlags
    ) {
        this.date = date;
        this.label = label;
        this.style = style;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;
        ChatMessageComponents.dateLabel(
                this.date,
                this.label,
                this.style,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        1
                )
        );

        return Unit.INSTANCE;
    }
}
