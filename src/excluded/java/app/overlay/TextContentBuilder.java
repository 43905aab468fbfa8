/*
 * Holds a kind and an untyped value and gives two unrelated results from invoke. Kind 0 draws
 * value as a string with nd_2.b and returns Unit, while any other kind reads value as a
 * TextClassification and returns its label as a String.
 */
package app.overlay;

import android.view.textclassifier.TextClassification;

import e4.v_2;

import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class TextContentBuilder implements en.n_2 {
    public final int kind;
    public final Object value;

    public TextContentBuilder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    String text = (String) this.value;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Drawing happens only when composer.w returns true; the text gets s2_2.f
                    // padding of 16, size 14 and the base text colour.
                    if (composer.w(changed & 1, (changed & 3) != 2)) {
                        nd_2.b(text, s2_2.f(g2.h_2.a_2.b, 16), n3.a_2.a(R.color.tabor_base_text_color, composer),
                                v_2.f(14), null, 0L, null, new d4.h_2(3), 0L, 0, false, 0, 0, null, null, composer,
                                3120, 0, 130544);
                    } else {
                        composer.P();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    TextClassification classification = (TextClassification) this.value;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    composer.Y(950061013);
                    // String.valueOf turns a null label into the text "null"; this branch skips
                    // the composer.w check and only wraps the read in a Y/S pair keyed 950061013.
                    String label = String.valueOf(classification.getLabel());
                    composer.S();
                    return label;
                }
        }
    }
}
