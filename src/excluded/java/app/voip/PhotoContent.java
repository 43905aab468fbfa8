/*
 * Draws the location screen's PhotoCard from the LocationFragment's view model. It reads five view
 * model values (photo, title, enabled, selected, loading) as composer states through y0_2.b. It
 * decodes the Base64 photo into a Bitmap and caches it in the composer. It builds four callbacks
 * bound to the fragment and caches those too, so they are made again only when the fragment
 * instance changes.
 */
package app.voip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.handlers.FragmentValueHandler;

import f3.y0_2;

import g2.h_2;

import i0.j3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import app.runtime.o_2;
import app.runtime.w4_2;

public final class PhotoContent implements en.n_2 {
    public final LocationFragment fragment;

    public PhotoContent(LocationFragment locationFragment0) {
        this.fragment = locationFragment0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        int i2 = ((Integer) p1).intValue();
        KProperty<Object>[] kPropertyArr = LocationFragment.delegatedProperties;
        // Drawing happens only when composer.w allows it; otherwise composer.P is called and
        // nothing is read from the view model.
        if (composer.w(i2 & 1, (i2 & 3) != 2)) {
            LocationFragment fragment = this.fragment;
            w4_2 state0 = y0_2.b(fragment.getViewModel().photoBase64, composer, 0);
            w4_2 state1 = y0_2.b(fragment.getViewModel().title, composer, 0);
            w4_2 state2 = y0_2.b(fragment.getViewModel().isEnabled, composer, 0);
            w4_2 state3 = y0_2.b(fragment.getViewModel().isSelected, composer, 0);
            w4_2 state4 = y0_2.b(fragment.getViewModel().isLoading, composer, 0);
            // X reports whether the photo string differs from the one stored last time, and G
            // returns the cached slot value for the next check.
            boolean photoChanged = composer.X((String) state0.getValue());
            Object object0 = composer.G();
            o_2.a_2.a empty = o_2.a_2.a;
            // The bitmap is rebuilt when the string changed or the slot still holds the sentinel
            // o_2.a_2.a, so an unchanged photo is not decoded again on each redraw.
            if (photoChanged || object0 == empty) {
                if (state0.getValue() == null) {
                    object0 = null;
                } else {
                    // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException,
                    // and bytes that are not an image make decodeByteArray return null.
                    byte[] bytes = Base64.decode((String) state0.getValue(), 0);
                    object0 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                // The result is stored even when it is null, so a null photo is cached rather than
                // left as the sentinel.
                composer.x(object0);
            }
            Bitmap bitmap = (Bitmap) object0;
            h_2 modifier0 = j3_2.d(h_2.a_2.b, 1.0F);
            String s = (String) state1.getValue();
            // Selected is taken from state3 and enabled from state2, so the order here does not
            // follow the order the states were read.
            boolean z = (Boolean) state3.getValue();
            boolean z1 = (Boolean) state2.getValue();
            boolean z2 = (Boolean) state4.getValue();
            boolean z3 = composer.I(fragment);
            Object object1 = composer.G();
            if (z3 || object1 == empty) {
                object1 = new FragmentValueHandler(1, fragment);
                composer.x(object1);
            }
            Function1 function = (Function1) object1;
            boolean z4 = composer.I(fragment);
            Object object2 = composer.G();
            if (z4 || object2 == empty) {
                object2 = new LoadLocationCoroutine(0, fragment);
                composer.x(object2);
            }
            Function0 function1 = (Function0) object2;
            boolean z5 = composer.I(fragment);
            Object object3 = composer.G();
            if (z5 || object3 == empty) {
                object3 = new SaveLocationCoroutine(0, fragment);
                composer.x(object3);
            }
            Function0 function2 = (Function0) object3;
            boolean z6 = composer.I(fragment);
            Object object4 = composer.G();
            if (z6 || object4 == empty) {
                object4 = new n1.h_2(1, fragment);
                composer.x(object4);
            }
            // PhotoCard gets the width modifier from j3_2.d at 1.0, followed by the bitmap, title,
            // selected, enabled and loading values, and then the four callbacks in the order they
            // were built.
            PhotoCardKt.PhotoCard(modifier0, bitmap, s, z, z1, z2, function, function1, function2,
                    (Function0) object4, composer, 6, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
