/*
 * Composable content for one pager item record. It resolves the record's current index in the
 * provider, searching by key when the item has moved. It renders the item when found and registers
 * an effect keyed on the record key. A key found at a new index is written back into the record,
 * so later passes try that cached index first.
 */
package app.ui.state;

import app.common.LazyListItemContent;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.runtime.EffectHandler;
import chat.ChatLambdaDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagerItemLambda implements Function2 {
    public final ContentFactory.PagerItemRecord item;
    public final ContentFactory provider;

    public PagerItemLambda(ContentFactory contentFactory, ContentFactory.PagerItemRecord pagerItemRecord) {
        this.provider = contentFactory;
        this.item = pagerItemRecord;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
            LazyItemProvider lazyItemProvider = (LazyItemProvider) this.provider.itemProvider.invoke();
            int i2 = this.item.index;
            Object obj = this.item.key;
            // The cached index is trusted only when it is in range and the provider still has the
            // same key there. For example, index 5 with only 4 items, or a different key at index
            // 5, falls back to indexOf.
            if (i2 >= lazyItemProvider.getItemCount() || !lazyItemProvider.getKey(i2).equals(obj)) {
                i2 = lazyItemProvider.indexOf(obj);
                // When the key is gone, indexOf gives -1 and the record keeps its old index.
                if (i2 != -1) {
                    this.item.index = i2;
                }
            }
            // Separate replaceable groups keep the found and not-found branches apart in the
            // composition; the not-found group stays empty.
            if (i2 != -1) {
                composer.startReplaceableGroup(-1664741271);
                LazyListItemContent.render(lazyItemProvider, this.provider.scopeKey, i2, this.item.key, composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1664505826);
                composer.endReplaceableGroup();
            }
            boolean changed = composer.changedInstance(this.item);
            Object objRememberedValue = composer.rememberedValue();
            // The dispatcher is rebuilt only when the record instance changes or nothing has been
            // remembered yet.
            if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new ChatLambdaDispatcher(1, this.item);
                composer.updateRememberedValue(objRememberedValue);
            }
            // The effect is keyed on the record key read before the lookup, and this happens
            // whether or not the item was rendered.
            EffectHandler.effect(obj, (Function1) objRememberedValue, composer);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
