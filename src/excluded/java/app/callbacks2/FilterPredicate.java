/*
 * Evaluates one of three predicates, chosen by kind, on the single argument.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.SympathyData;

import yads.ErrorMapper;

public final class FilterPredicate implements Function1 {
    public final int kind;
    public final Object target;

    public FilterPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                PageFilter pageFilter = ((StateHolder) target).parentRegistry;
                // With no parent registry, every value counts as savable; otherwise the parent's
                // canSave decides.
                return pageFilter != null ? pageFilter.canSave(p0) : true;
            }
            case 1: {
                SympathyData current = (SympathyData) target;
                SympathyData data = (SympathyData) p0;
                // Matches when both position and page equal the current item's, or when the
                // profile ids are equal; either condition alone is enough.
                return data.position == current.position && data.page == current.page
                        || data.profileData.id == current.profileData.id;
            }
            default:
                return ErrorMapper.handle((ErrorMapper) target, (Throwable) p0);
        }
    }
}
