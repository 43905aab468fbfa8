/*
 * Turns a two-argument callback into a request to show the text context menu. It receives a state
 * holder and an Android context, and reads editability, text and selection from the shared
 * CardRenderer. It also passes a ToolbarMenuBuilder that fills the menu from the same renderer,
 * scope and context.
 */
package ui.textfield.contextmenu;

import android.content.Context;

import app.friends.state.FriendsStateHolder;
import app.saver.TextRange;

import coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ui.text.TextContextMenu;

/** Shows the text context menu for the field's current text and selection. */
public final class ContextMenuShower implements Function2 {
    public final CardRenderer state;
    public final CoroutineScope scope;

    public ContextMenuShower(CardRenderer cardRenderer, CoroutineScope coroutineScope) {
        this.state = cardRenderer;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendsStateHolder holder = (FriendsStateHolder) obj;
        Context context = (Context) obj2;
        CardRenderer cardRenderer = this.state;
        // Text and selection are read from the controller value at the moment of the call, so the
        // menu matches the field as it is when shown.
        TextContextMenu.show(holder, context, cardRenderer.isEditable(), cardRenderer.controller.getValue().text, new TextRange(cardRenderer.controller.getValue().selection), cardRenderer.clickHandler, new ToolbarMenuBuilder(cardRenderer, this.scope, context));
        return Unit.INSTANCE;
    }
}
