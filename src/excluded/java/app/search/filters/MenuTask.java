/*
 * Composable lambda with two uses, chosen by the constructor through mode. Mode 0 draws a filter
 * section header from stored content and a select callback. Mode 1 draws a text context menu for a
 * session from a source's menu data. In mode 1 the menu data is wrapped in a derived state that is
 * remembered across compositions and rebuilt only when the source instance changes. The two
 * untyped fields hold different types in each mode, so their casts hold only for the matching
 * constructor.
 */
package app.search.filters;

import contextmenu.TextContextMenuData;
import contextmenu.TextContextMenuSession;

import filtermodel.FilterSection;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import menu.ContextMenuContent;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;
import app.runtime.State;

import snapshots.StateFactory;

import textmenu.TextContextMenuSource;

public final class MenuTask implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;

    public MenuTask(TextContextMenuSource source, TextContextMenuSession session) {
        this.mode = 1;
        this.first = source;
        this.second = session;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                {
                    FilterSection.Content content = (FilterSection.Content) first;
                    Function1 onSelect = (Function1) second;
                    Composer composer = (Composer) obj;
                    IconRenderer.SectionHeader(content, onSelect, composer, ChangedFlags.update(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    TextContextMenuSource source = (TextContextMenuSource) first;
                    TextContextMenuSession session = (TextContextMenuSession) second;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // When shouldExecute returns false, skipToGroupEnd keeps the previous output.
                    // For example, flags 2 pass 0 and false, and flags 3 pass 1 and true.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        boolean sourceChanged = composer.changedInstance(source);
                        Object remembered = composer.rememberedValue();
                        // Rebuild the derived menu data only when the source changes.
                        if (sourceChanged || remembered == Composer.Companion.getEmpty()) {
                            // The derived state reads the menu data through a reference to the
                            // source's data method, not through a value captured at this point.
                            remembered = StateFactory.derivedOf(new ContextMenuContent.DataReference(0, source,
                                    TextContextMenuSource.class, "data",
                                    "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0));
                            composer.updateRememberedValue(remembered);
                        }
                        // The remembered State is read with getValue each time the menu is
                        // rendered.
                        ContextMenuContent.render(session, (TextContextMenuData) ((State) remembered).getValue(),
                                composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Section header constructor: mode 0, with the content in first and the select callback in
     * second.
     */
    public MenuTask(FilterSection.Content content, Function1 onSelect, int changed) {
        this.mode = 0;
        this.first = content;
        this.second = onSelect;
    }
}
