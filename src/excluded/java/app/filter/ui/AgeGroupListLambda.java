/*
 * Replays EmptyStateStatelessContent.ageGroupList: the list, the selected age group and the
 * selection callback are kept and passed back with the Composer from invoke's first argument.
 */
package app.filter.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import ru.dalmenix.search2.data.enums.AgeGroup;

public final class AgeGroupListLambda implements Function2 {
    public final List ageGroups;
    public final AgeGroup selectedAgeGroup;
    public final Function1 onAgeGroupSelected;

    public AgeGroupListLambda(List list, AgeGroup ageGroup, Function1 function1, int i) {
        this.ageGroups = list;
        this.selectedAgeGroup = ageGroup;
        this.onAgeGroupSelected = function1;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags are built from the constant 1 rather than from any stored value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        EmptyStateStatelessContent.ageGroupList(this.ageGroups, this.selectedAgeGroup, this.onAgeGroupSelected, composer, changed);
        return Unit.INSTANCE;
    }
}
