package app.ui.compose2;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graphics.c1_2;
import app.graphics.e0_2;

import graphics.draw.e_2;

import yads.c62;
import yads.m62;

/**
 * Behaviour is picked by kind. Kind 0 returns the stored payload for any Integer argument, kind 1
 * passes the payload and the argument to c62.a, and any other kind draws the stored Drawable on
 * the canvas of the draw scope.
 */
public final class DrawableOrMapper implements Function1 {
    public final int kind;
    public final Object payload;

    /**
     * kind and payload must match, because each branch casts the payload to its own type.
     */
    public DrawableOrMapper(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                ((Integer) arg).intValue();
                return this.payload;
            case 1:
                return c62.a((m62) this.payload, arg);
            default: {
                Drawable drawable = (Drawable) this.payload;
                e_2 drawScope = (e_2) arg;
                c1_2 screen = drawScope.N1().a();
                // The long from drawScope.d() holds two float bit patterns: the high 32 bits give
                // the right bound and the low 32 bits the bottom bound. Each is truncated, so
                // 120.9f becomes 120.
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.d() >> 32)), (int) Float.intBitsToFloat((int) (drawScope.d() & 4294967295L)));
                drawable.draw(e0_2.a(screen));
                return Unit.INSTANCE;
            }
        }
    }
}
