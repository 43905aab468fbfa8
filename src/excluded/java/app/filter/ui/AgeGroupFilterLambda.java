/*
 * Replays EmptyStateStatelessContent.ageGroupFilter with a stored title, age group list, selected
 * age group, click callback and selection callback, using the Composer from invoke's first
 * argument.
 */
package app.filter.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import ru.dalmenix.search2.data.enums.AgeGroup;

public final class AgeGroupFilterLambda implements Function2 {
    public final String title;
    public final List ageGroups;
    /**
     * The selected group as captured; it is passed on unchanged, null included.
     */
    public final AgeGroup selectedAgeGroup;
    public final Function0 onClick;
    public final Function1 onAgeGroupSelected;

    public AgeGroupFilterLambda(String str, List list, AgeGroup ageGroup, Function0 function0, Function1 function1, int i) {
        this.title = str;
        this.ageGroups = list;
        this.selectedAgeGroup = ageGroup;
        this.onClick = function0;
        this.onAgeGroupSelected = function1;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags are the constant 3073, which is 3072 with bit 0 set; nothing captured at
        // construction feeds into them.
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
        EmptyStateStatelessContent.ageGroupFilter(this.title, this.ageGroups, this.selectedAgeGroup, this.onClick, this.onAgeGroupSelected, composer, changed);
        return Unit.INSTANCE;
    }
}
