/*
 * Click callback that takes an option index, looks up that option's id in the captured bubble's
 * options and passes it to the captured callback.
 */
package chat.ui;

import app.reflect.ChatLoader.BubbleData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemIndexClickAction implements Function1 {
    public final Function1 $viewModel;
    public final BubbleData $provideArchivedData;

    public ItemIndexClickAction(final Function1 $viewModel, final BubbleData $provideArchivedData) {
        this.$viewModel = $viewModel;
        this.$provideArchivedData = $provideArchivedData;
    }

    @Override
    public final Object invoke(Object value) {
        final int intValue = (int)value;
        // The id is a boxed Long and is forwarded without a null check.
        final Long id = this.$provideArchivedData.options.get(intValue).id;
        this.$viewModel.invoke(id);
        return Unit.INSTANCE;
    }
}
