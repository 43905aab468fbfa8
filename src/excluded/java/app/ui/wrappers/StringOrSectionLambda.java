package app.ui.wrappers;

import app.compose.cards.DataSummaryKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.profile.UserProfile2;
import androidx.compose.runtime.Composer;
import app.util.TextSection;
import kotlin.Unit;
import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2;

/**
 * The constructor that is called fixes id: a String gives 0 and a UserProfile2 gives 1. invoke
 * casts target to match.
 */
public final class StringOrSectionLambda implements Function2 {
    public final int id;
    public final Object target;

    public StringOrSectionLambda(String str, int i) {
        this.id = 0;
        this.target = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
        }
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.id) {
            case 0:
                TextSection.render((String) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                UserProfile2 userProfile2 = (UserProfile2) this.target;
                int stable = ServiceProfileUpMainActivity2.$stable;
                // (i & 3) != 2 is false only when the low two bits are binary 10, for example i =
                // 2 or 6. In that case the composer may skip to the group end instead of running
                // DataSummary.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    DataSummaryKt.DataSummary(userProfile2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
    }

    public StringOrSectionLambda(UserProfile2 userProfile2) {
        this.id = 1;
        this.target = userProfile2;
    }
}
