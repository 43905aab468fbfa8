/*
 * In mode 0, handles a float position for a picker. It snaps the position to the nearest option
 * index, stores that index in a MutableFloatState, and reports the option to a callback only when
 * it differs from the current selection. Any other mode passes all four captured objects and the
 * position to m52.b.
 */
package app.screens;

import app.math.FloatConverter;
import app.ranges.DpMath;
import app.runtime.MutableFloatState;
import app.util.ListUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.IdNameData;
import yads.fs2;
import yads.k52;
import yads.m52;
import yads.s52;

public final class SelectionHandler implements Function1 {
    public final int mode;
    public final Object list;
    public final Object selected;
    public final Object callback;
    public final Object model;

    public SelectionHandler(Object list, Object selected, Object callback, Object model, int mode) {
        this.mode = mode;
        this.list = list;
        this.selected = selected;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final Object invoke(Object position) {
        switch (this.mode) {
            case 0: {
                List options = (List) this.list;
                IdNameData current = (IdNameData) this.selected;
                Function1 callback = (Function1) this.callback;
                MutableFloatState model = (MutableFloatState) this.model;
                float offset = ((Float) position).floatValue();
                // An empty list returns early. Its last index would be -1, leaving no valid index
                // for get.
                if (options.isEmpty()) {
                    return Unit.INSTANCE;
                }
                // The position is rounded, then clamped to 0..lastIndex. With 5 options, 6.7
                // rounds to 7 and is clamped to 4, while -0.4 rounds to 0.
                int index = DpMath.coerceIn(FloatConverter.roundToInt(offset), 0,
                        ListUtils.getLastIndex(options));
                IdNameData option = (IdNameData) options.get(index);
                // The index is written on every call, even when the option is unchanged and no
                // callback fires.
                model.setIntValue(index);
                // A null current selection always triggers the callback. Otherwise the callback
                // fires only when option.id != current.id, so a repeated drag over the same option
                // stays silent.
                if (current == null || option.id != current.id) {
                    callback.invoke(option);
                }
                return Unit.INSTANCE;
            }
            default:
                return m52.b((m52) this.list, (s52) this.selected, (k52) this.callback,
                        (fs2) this.model, position);
        }
    }
}
