/*
 * Fills a context-menu holder for a text field session. After reset(), it appends up to five items
 * in a fixed order: Cut, Copy, Paste, Select all and Autofill. Each item is added only when its
 * condition on the session's selection, focus, transformation, clipboard state or layout holds.
 * Cut, Copy and Paste wrap their actions in a ScopedAction with the stored coroutine scope. Labels
 * come from android.R.string, except Autofill, which uses its kind's own title resource, and
 * reset() is called again before Unit is returned.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources;

import app.dialogs.ClipboardThunk;
import app.dialogs.MultiAction;
import actions.StateAction;
import app.friends.state.FriendsStateHolder;
import collection.MutableVector;
import contextmenu.ContextMenuItem;
import contextmenu.MenuComponent;
import contextmenu.MenuItemType;
import coroutines.CoroutineScope;
import input.ReadOnlyTransformation;
import app.saver.TextRange;
import textmenu.ContextMenuKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextContextMenuBuilder implements Function1 {

    public final TextInputSession startSidePainter;
    public final CoroutineScope previousClippedSelection;
    public final Context lastRecomposedLayout;

    public TextContextMenuBuilder(TextInputSession p, CoroutineScope p2, Context p3) {
        this.startSidePainter = p;
        this.previousClippedSelection = p2;
        this.lastRecomposedLayout = p3;
    }

    @Override
    public final Object invoke(Object nodeA) {
        // hasCopy is reused as the show flag for Cut, Copy and Paste in turn, and hasAutofill
        // serves the last item.
        int hasCopy;
        int hasAutofill;
        FriendsStateHolder process_1 = (FriendsStateHolder) nodeA;
        process_1.reset();
        MutableVector<MenuComponent> contentSlot = process_1.contentSlot;
        ContextMenuKind menuKind = ContextMenuKind.Autofill;
        // True when the selection is only a cursor, in which case Cut is not offered.
        boolean cutDrawable = TextRange.isCollapsed(startSidePainter.textFieldValue().selection);
        TextInputSession state = startSidePainter;
        // Flag for Select all, cleared only when the selection spans the whole text.
        boolean cutTitle = true;
        // Cut needs a non-empty selection, focus, a transformation that is not
        // ReadOnlyTransformation, and a layout; for example, an unfocused field with selected text
        // gets no Cut.
        if (!cutDrawable && (state.isFocused()) && !(state.visualTransformation instanceof ReadOnlyTransformation) && (state.layout != null)) {
            hasCopy = 1;
        } else {
            hasCopy = 0;
        }
        // Actions and callbacks are built whether or not the item is shown; only the add is
        // guarded.
        ScopedAction start = new ScopedAction(previousClippedSelection, new CutAction(state, null));
        Context context = lastRecomposedLayout;
        Resources resources = context.getResources();
        MenuCallback callback = new MenuCallback(start, null);
        if (hasCopy != 0) {
            // System strings from android.R.string, so the label follows the device language.
            String string = resources.getString(android.R.string.cut);
            contentSlot.add(new ContextMenuItem(MenuItemType.Cut, string, android.R.attr.actionModeCutDrawable, callback));
        }
        ContextMenuKind menuKind2 = ContextMenuKind.Autofill;
        // Copy does not check focus, so selected text in an unfocused field still offers Copy; a
        // read-only transformation or a missing layout hides it.
        if (TextRange.isCollapsed(state.textFieldValue().selection)) {
            hasCopy = 0;
        } else if (state.visualTransformation instanceof ReadOnlyTransformation) {
            hasCopy = 0;
        } else if (state.layout != null) {
            hasCopy = 1;
        } else {
            hasCopy = 0;
        }
        ScopedAction copyStart = new ScopedAction(previousClippedSelection, new CopyAction(state, null));
        Resources resources2 = context.getResources();
        MenuCallback copyCallback = new MenuCallback(copyStart, null);
        if (hasCopy != 0) {
            String string2 = resources2.getString(android.R.string.copy);
            contentSlot.add(new ContextMenuItem(MenuItemType.Copy, string2, android.R.attr.actionModeCopyDrawable, copyCallback));
        }
        ContextMenuKind menuKind3 = ContextMenuKind.Autofill;
        // Paste needs focus, a true clipboardState and a layout, but works with a collapsed
        // selection such as a bare cursor.
        if (!state.isFocused()) {
            hasCopy = 0;
        } else {
            if (!((Boolean) state.clipboardState.getValue()).booleanValue()) {
                hasCopy = 0;
            } else {
                if (state.layout != null) {
                    hasCopy = 1;
                } else {
                    hasCopy = 0;
                }
            }
        }
        ScopedAction pasteStart = new ScopedAction(previousClippedSelection, new PasteAction(state, null));
        Resources resources3 = context.getResources();
        MenuCallback pasteCallback = new MenuCallback(pasteStart, null);
        if (hasCopy != 0) {
            String string3 = resources3.getString(android.R.string.paste);
            contentSlot.add(new ContextMenuItem(MenuItemType.Paste, string3, android.R.attr.actionModePasteDrawable, pasteCallback));
        }
        ContextMenuKind menuKind4 = ContextMenuKind.Autofill;
        // Select all is hidden once the selection covers the whole text, e.g. length 12 in a
        // 12-character text.
        if (TextRange.getLength(state.textFieldValue().selection) == state.textFieldValue().annotatedString.text.length()) {
            cutTitle = false;
        }
        MultiAction multiAction = new MultiAction(2, state);
        ClipboardThunk provider = new ClipboardThunk(2, state);
        Resources resources4 = context.getResources();
        // Unlike the other items, Select all's callback gets a second action instead of null.
        MenuCallback callback2 = new MenuCallback(provider, multiAction);
        // With empty text the selection length 0 equals the text length 0, so Select all is hidden
        // there too.
        if (cutTitle) {
            String string4 = resources4.getString(android.R.string.selectAll);
            contentSlot.add(new ContextMenuItem(MenuItemType.SelectAll, string4, android.R.attr.actionModeSelectAllDrawable, callback2));
        }
        ContextMenuKind menuKind5 = ContextMenuKind.Autofill;
        // Autofill is the inverse of Cut on selection: it appears only in a focused field whose
        // selection is collapsed.
        if (!state.isFocused()) {
            hasAutofill = 0;
        } else if (!TextRange.isCollapsed(state.textFieldValue().selection)) {
            hasAutofill = 0;
        } else {
            hasAutofill = 1;
        }
        StateAction autofillAction = new StateAction(1, state);
        Resources resources5 = context.getResources();
        MenuCallback autofillCallback = new MenuCallback(autofillAction, null);
        if (hasAutofill != 0) {
            // The Autofill item takes its key, title resource and icon attribute from
            // ContextMenuKind.Autofill instead of from a MenuItemType.
            Object openModerActivity = menuKind5.key;
            int startActivity = menuKind5.titleRes;
            int fireInAppNotification = menuKind5.iconAttr;
            String string5 = resources5.getString(startActivity);
            contentSlot.add(new ContextMenuItem(openModerActivity, string5, fireInAppNotification, autofillCallback));
        }
        process_1.reset();
        return Unit.INSTANCE;
    }
}
