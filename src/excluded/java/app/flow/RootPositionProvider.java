/*
 * Position supplier chosen by kind: kind 0 returns the root-relative position of a magnifier
 * node's layout coordinates, and other kinds pass the target to tq3.f9.
 */
package app.flow;

import geometry.Offset;

import kotlin.jvm.functions.Function0;

import layout.LayoutCoordinates;

import yads.tq3;

public final class RootPositionProvider implements Function0 {
    public final int kind;
    public final Object target;

    public RootPositionProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The coordinates value can be null, and that case gets the fallback. Otherwise
                // localToRoot(0L) maps the local origin into root space, giving the top-left
                // corner's root position.
                LayoutCoordinates coordinates = (LayoutCoordinates) ((MagnifierNode) this.target).layoutCoordinates.getValue();
                // without coordinates the position is a packed pair of NaN floats
                return new Offset(coordinates != null ? coordinates.localToRoot(0L) : 9205357640488583168L);
            default:
                return tq3.f9((tq3) this.target);
        }
    }
}
