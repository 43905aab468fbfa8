/*
 * Keeps an int, a flags value and two callbacks, and on invoke calls UploadPromptKt.UploadPrompt
 * with them and the p1.o_2 first argument.
 */
package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class PagerContent implements en.n_2 {
    public final /* synthetic */ Function0 onFirst;
    public final /* synthetic */ Function0 onSecond;
    public final /* synthetic */ int value;
    public final /* synthetic */ int changedFlags;

    /**
     * The constructor takes value, flags, then the callbacks; UploadPrompt takes value, the
     * adjusted flags, the two callbacks, and the p1.o_2 argument last.
     */
    public /* synthetic */ PagerContent(int value, int changedFlags, Function0 onFirst, Function0 onSecond) {
        this.value = value;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.changedFlags = changedFlags;
    }

    @Override
    public final /* synthetic */ Object invoke(Object object, Object obj2) {
        ((Integer) obj2).intValue();
        // The lowest bit is forced on before w0_2.b; e.g. stored flags 2 become 3.
        int changedFlags = w0_2.b(this.changedFlags | 1);
        UploadPromptKt.UploadPrompt(this.value, changedFlags, this.onFirst, this.onSecond, (p1.o_2) object);
        return Unit.INSTANCE;
    }
}
