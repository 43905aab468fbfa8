/*
 * Composable body that draws a reply icon: it loads the drawable as a painter, reads the icon tint
 * from a colour set provided through the composition, and passes both with a sized modifier to
 * IconBox2.icon.
 */
package app.compose.widgets;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.layout.SizeModifiers;
import app.ui.modifier.Modifier;
import app.ui.painter.IconPainter;
import app.ui.resources.DrawableResources;
import app.ui2.IconBox2;
import kotlin.Unit;
import ru.dalmenix.search.R;

public final class ReplyIconLambda implements Function2 {

    // Draws the reply icon at size 16, tinted with the theme's icon colour.
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // Low two flag bits equal to 2 make the second argument false; if shouldExecute then
        // returns false, nothing is drawn and the group is skipped.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            IconPainter painter = DrawableResources.painter(R.drawable.icn_24_reply, 6, composer);
            AppColors colors = (AppColors) composer.consume(ThemeColors2.localSurface);
            long color = colors.iconTint;
            Modifier modifier = SizeModifiers.size(Modifier.ModifierCompanion.base, 16);
            IconBox2.icon(painter, null, modifier, color, composer, 440, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
