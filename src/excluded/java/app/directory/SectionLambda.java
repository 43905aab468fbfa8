/*
 * Restartable composable body that redraws the selection badge through the fragment's
 * renderSelectionBadge, using the stored count and weight. The stored flags get the lowest bit
 * added before updateChangedFlags, so a flags value of 6 becomes 7. Their other bits pass through
 * unchanged, while the forcing bit is always set.
 */
package app.directory;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import reflect.KProperty;

public final class SectionLambda implements Function2 {
    public final float weight;

    public final int count;

    public final int flags;

    public final FilesSelectFragment viewModel;

    public SectionLambda(FilesSelectFragment filesSelectFragment, int i, float f, int i2) {
        this.viewModel = filesSelectFragment;
        this.count = i;
        this.weight = f;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        KProperty<Object>[] kPropertyArr = FilesSelectFragment.$$delegatedProperties;
        this.viewModel.renderSelectionBadge(this.count, this.weight, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
