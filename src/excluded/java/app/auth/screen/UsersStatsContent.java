/*
 * Shows two labels with fully rounded, tinted backgrounds: one with the total user count and one
 * with the online count, aligned to the bottom end. Positive counts are formatted with
 * ClientCallsKt.formatCount. A count of zero or below falls back to a string resource, and a null
 * online count selects a separate resource. Each chosen string is then placed into its own
 * formatted string resource. Both backgrounds take their tint from the theme's labelTint at
 * different alphas.
 */
package app.auth.screen;

import app.flow.ModifierUtils;
import app.graphics.ColorValue;
import app.links.ClientCallsKt;
import androidx.compose.runtime.Composer;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui2.TextComposable;
import authorization.ui.StringResolver;
import kotlin.jvm.functions.Function2;
import ui.Alignment;
import ui.Alignment2;
import ui.Modifier;
import foundation.BoxAlignment;
import foundation.PaddingModifiers;
import kotlin.Unit;
import resources.StringResources;
import shape.RoundedShape;
import shape.ScopeHolder;

public final class UsersStatsContent implements Function2 {
    /**
     * totalUsers is a primitive and always present. onlineUsers may be null, which selects the
     * separate resource below.
     */
    public UsersStatsContent(int i2, Integer num) {
        this.totalUsers = i2;
        this.onlineUsers = num;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            int total = this.totalUsers;
            String strTotal;
            // For example, 1500 takes this branch and is formatted, while 0 or -1 takes the else
            // branch and uses a resource string instead.
            if (total > 0) {
                // An empty replace group is still opened and closed, so this branch has its own
                // group. The else branch passes a different key to StringResolver.stringResource.
                composer.startReplaceGroup(170731391);
                composer.endReplaceGroup();
                strTotal = ClientCallsKt.formatCount(total);
            } else {
                strTotal = StringResolver.stringResource(composer, 170733531, ru.dalmenix.search.R.string.tabor_auth_users_registered, composer);
            }
            // Whichever string was chosen becomes the single format argument.
            String strC = StringResources.formattedStringResource(ru.dalmenix.search.R.string.activity_authorization_2_total, new Object[]{strTotal}, composer);
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.INSTANCE;
            // The total label's background is labelTint at 0.22 alpha. The online label below uses
            // 0.2.
            long jC = ColorValue.copyAlpha(((AppColors) composer.consume(ThemeColors2.localSurface)).labelTint, 0.22f);
            ScopeHolder roundedShape = RoundedShape.fullyRounded;
            TextComposable.text(strC, PaddingModifiers.paddingSymmetric(ModifierUtils.withColor(modifierCompanion, jC, roundedShape), 10, 4), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
            Integer num = this.onlineUsers;
            String strH;
            // A null value selects the resource fetched with its own key. A non-null value opens a
            // replace group that wraps both the count choice and the formatting.
            if (num == null) {
                strH = StringResolver.stringResource(composer, 170753770, ru.dalmenix.search.R.string.activity_authorization_2_online_load, composer);
            } else {
                composer.startReplaceGroup(170758334);
                String strOnline;
                // The same rule as the total applies: 42 is formatted, and 0 uses the fallback
                // resource.
                if (num.intValue() > 0) {
                    composer.startReplaceGroup(170763263);
                    composer.endReplaceGroup();
                    strOnline = ClientCallsKt.formatCount(num);
                } else {
                    strOnline = StringResolver.stringResource(composer, 170765399, ru.dalmenix.search.R.string.tabor_auth_users_online, composer);
                }
                strH = StringResources.formattedStringResource(ru.dalmenix.search.R.string.activity_authorization_2_online, new Object[]{strOnline}, composer);
                composer.endReplaceGroup();
            }
            // The online label first gets an outer padding of 21 from paddingEach. Then comes its
            // tinted rounded background, and then the same 10 by 4 symmetric padding as the total
            // label.
            Modifier modifierG = PaddingModifiers.paddingSymmetric(ModifierUtils.withColor(PaddingModifiers.paddingEach(modifierCompanion, 0.0f, 21, 0.0f, 0.0f, 13), ColorValue.copyAlpha(((AppColors) composer.consume(ThemeColors2.localSurface)).labelTint, 0.2f), roundedShape), 10, 4);
            Alignment2 alignment2 = Alignment.AlignmentCompanion.bottomEnd;
            // BoxAlignment.align places this label at the bottom end of the enclosing box.
            TextComposable.text(strH, BoxAlignment.INSTANCE.align(modifierG, alignment2), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final int totalUsers;
    public final Integer onlineUsers;
}
