/*
 * Backs two composable bodies behind one Function2, chosen by which constructor was used. Type 0
 * draws an icon from a drawable id with an optional description and tint, and type 1 forwards to a
 * Renderable. The number field changes meaning with the type: it holds the drawable id for type 0
 * and the changed flags for type 1. invoke always returns Unit.
 */
package app.compose2;

import app.ui2.ColorSchemeHolder;

import app.ui2.IconBox2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.graphics.ColorValue;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import resources.StringResources;

import resources.DrawableResources;

import app.painter.IconPainter;

import app.render.Renderable;

public final class DialogLambda implements Function2 {
    public final int type;
    public final int number;
    public final Object target;
    public final Object argument;

    public DialogLambda(int number, Integer descriptionRes, ColorValue tintColor) {
        this.type = 0;
        this.number = number;
        this.target = descriptionRes;
        this.argument = tintColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Number descriptionRes = (Integer) this.target;
                ColorValue tintColor = (ColorValue) this.argument;
                Composer composer = (Composer) obj;
                // obj2 must be a non-null Integer; null fails on unboxing and any other type fails
                // the cast.
                int changed = (Integer) obj2;
                // The first argument is false only when the low two bits equal 2; for example,
                // changed 6 gives 6 & 3 = 2. When shouldExecute returns false, the group is
                // skipped to its end.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconPainter painter = DrawableResources.painterResource(this.number, 0, composer);
                    String description;
                    if (descriptionRes == null) {
                        // Each branch opens and closes its own replaceable group with a distinct
                        // key. This lets the composer tell which branch ran and keep its slot
                        // table consistent when descriptionRes switches between null and a value.
                        composer.startReplaceableGroup(2058212244);
                        composer.endReplaceableGroup();
                        description = null;
                    } else {
                        composer.startReplaceableGroup(2058212245);
                        description = StringResources.getString(descriptionRes.intValue(), composer);
                        composer.endReplaceableGroup();
                    }
                    long tint;
                    if (tintColor == null) {
                        composer.startReplaceableGroup(1867512982);
                        // With no tint given, the current LocalContentColor value is used. A given
                        // tint is taken as is, without reading that local.
                        tint = ((ColorValue) composer.consume(ColorSchemeHolder.LocalContentColor)).value;
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(1867512021);
                        composer.endReplaceableGroup();
                        tint = tintColor.value;
                    }
                    IconBox2.Icon(painter, description, null, tint, composer, 8, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                ((Renderable) this.target).render(this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    public DialogLambda(Renderable renderable, Object argument, int number) {
        this.type = 1;
        this.target = renderable;
        this.argument = argument;
        this.number = number;
    }
}
