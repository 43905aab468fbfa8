/*
 * Shared lambda whose kind picks the behaviour: kind 0 draws a content scope's content unchanged,
 * and any other kind accepts a placement scope and places nothing.
 */
package app.flow;

import draw.ContentDrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.Placeable;

public final class DrawContentLambda implements Function1 {
    public final int kind;

    public DrawContentLambda(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                ((ContentDrawScope) p0).drawContent();
                return Unit.INSTANCE;
            default:
                // The cast still throws at once if the argument is not a placement scope.
                Placeable.PlacementScope scope = (Placeable.PlacementScope) p0;
                return Unit.INSTANCE;
        }
    }
}
