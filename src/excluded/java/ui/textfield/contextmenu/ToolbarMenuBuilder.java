/*
 * Fills the context menu's item collection from the renderer's current state on each call, in a
 * fixed order: cut, copy, paste, select all, autofill. Every entry's click goes through a kind 0
 * MenuItemCallback. It runs the entry's action, closes the menu unless a close condition returns
 * false, then sets a selection mode. Cut, copy and paste launch their work in the supplied
 * coroutine scope. The holder is reset before and after the items are added.
 */
package ui.textfield.contextmenu;

import actionmode.ActionModeItem;
import actionmode.ActionModeItemType;

import android.content.Context;

import app.compose.TaggedAction;
import app.core.MenuItemSpec;
import app.friends.state.FriendsStateHolder;
import app.saver.TextRange;

import collections.ActionCollector;

import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Fills the context menu with cut, copy, paste, select-all and autofill entries as applicable. */
public final class ToolbarMenuBuilder implements Function1 {
    public final CardRenderer state;
    public final CoroutineScope scope;
    public final Context context;

    public ToolbarMenuBuilder(CardRenderer cardRenderer, CoroutineScope coroutineScope, Context context) {
        this.state = cardRenderer;
        this.scope = coroutineScope;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        FriendsStateHolder holder = (FriendsStateHolder) obj;
        holder.reset();
        ActionCollector items = holder.contentSlot;
        CoroutineScope coroutineScope = this.scope;
        CardRenderer cardRenderer = this.state;
        Context context = this.context;
        MenuItemSpec DEFAULT_MENU_ITEM = MenuItemSpec.Autofill;
        // Cut needs a non-empty selection and an editable field; a collapsed selection such as (4,
        // 4) hides it.
        if (!TextRange.isCollapsed(cardRenderer.controller.getValue().selection) && cardRenderer.isEditable()) {
            ChatScreenState chatScreenState = new ChatScreenState(cardRenderer, null);
            MenuItemCallback menuItemCallback = new MenuItemCallback(new LaunchAction(coroutineScope, chatScreenState), null, cardRenderer, SelectionMode.None, 0);
            items.addItem(new ActionModeItem(ActionModeItemType.CUT, context.getResources().getString(android.R.string.cut), android.R.attr.actionModeCutDrawable, menuItemCallback));
        }
        CardRenderer cardRenderer2 = this.state;
        MenuItemSpec DEFAULT_MENU_ITEM2 = MenuItemSpec.Autofill;
        // Copy only needs a non-empty selection, so it also appears for read-only fields.
        if (!TextRange.isCollapsed(cardRenderer2.controller.getValue().selection)) {
            MenuItemCallback menuItemCallback2 = new MenuItemCallback(new LaunchAction(coroutineScope, new ComposeDialogFragment(cardRenderer2, null)), null, cardRenderer2, SelectionMode.None, 0);
            items.addItem(new ActionModeItem(ActionModeItemType.COPY, context.getResources().getString(android.R.string.copy), android.R.attr.actionModeCopyDrawable, menuItemCallback2));
        }
        CardRenderer cardRenderer3 = this.state;
        MenuItemSpec DEFAULT_MENU_ITEM3 = MenuItemSpec.Autofill;
        Function0 clipboardProvider = cardRenderer3.clipboardProvider;
        // Paste needs an editable field plus one of two things. Either alwaysShow is set, or a
        // clipboard provider returns non-null and hasContent is set. A missing provider counts as
        // no clipboard value.
        boolean shouldShowPasteOption = cardRenderer3.isEditable() && (cardRenderer3.pasteOptions.alwaysShow || ((clipboardProvider != null ? clipboardProvider.invoke() : null) != null && cardRenderer3.pasteOptions.hasContent));
        if (shouldShowPasteOption) {
            PasteAction pasteAction = new PasteAction(cardRenderer3, null);
            MenuItemCallback menuItemCallback3 = new MenuItemCallback(new LaunchAction(coroutineScope, pasteAction), null, cardRenderer3, SelectionMode.None, 0);
            items.addItem(new ActionModeItem(ActionModeItemType.PASTE, context.getResources().getString(android.R.string.paste), android.R.attr.actionModePasteDrawable, menuItemCallback3));
        }
        CardRenderer cardRenderer4 = this.state;
        MenuItemSpec DEFAULT_MENU_ITEM4 = MenuItemSpec.Autofill;
        // Select all is offered whenever the selection does not cover the whole text. Example: with
        // text length 10, a selection (3, 10) still offers it.
        if (TextRange.getLength(cardRenderer4.controller.getValue().selection) != ((CharSequence) cardRenderer4.controller.getValue().text).length()) {
            ActionRunner actionRunner = new ActionRunner(0, cardRenderer4);
            // Select all is the only entry with a close condition and the only one that leaves the
            // field in Selection mode afterwards.
            MenuItemCallback menuItemCallback4 = new MenuItemCallback(actionRunner, new TaggedAction(1, cardRenderer4), cardRenderer4, SelectionMode.Selection, 0);
            items.addItem(new ActionModeItem(ActionModeItemType.SELECT_ALL, context.getResources().getString(android.R.string.selectAll), android.R.attr.actionModeSelectAllDrawable, menuItemCallback4));
        }
        CardRenderer cardRenderer5 = this.state;
        MenuItemSpec DEFAULT_MENU_ITEM5 = MenuItemSpec.Autofill;
        // Autofill is offered only for an editable field with a collapsed selection, so it never
        // appears together with cut or copy.
        if (cardRenderer5.isEditable() && TextRange.isCollapsed(cardRenderer5.controller.getValue().selection)) {
            ContinuationRunner continuationRunner = new ContinuationRunner(0, cardRenderer5);
            MenuItemCallback menuItemCallback5 = new MenuItemCallback(continuationRunner, null, cardRenderer5, SelectionMode.None, 0);
            // The entry's type, label and icon come from the Autofill spec rather than from
            // platform resources.
            items.addItem(new ActionModeItem(DEFAULT_MENU_ITEM5.kind, context.getResources().getString(DEFAULT_MENU_ITEM5.labelRes), DEFAULT_MENU_ITEM5.iconRes, menuItemCallback5));
        }
        holder.reset();
        return Unit.INSTANCE;
    }
}
