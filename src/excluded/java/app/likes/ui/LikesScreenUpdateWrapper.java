/*
 * Calls SettingsHelper.update with the captured vote, the dismiss callback and the composer.
 */
package app.likes.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class LikesScreenUpdateWrapper implements en.n_2 {
    public final PhotoDetailsRepository.Vote state;
    public final Function0 onDismiss;

    public LikesScreenUpdateWrapper(PhotoDetailsRepository.Vote state, Function0 onDismiss, int i) {
        this.state = state;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).getClass();
        // These flags never depend on captured data; they are always w0_2.b(1). The other wrappers
        // here OR a stored changed value with 1 instead.
        int flags = w0_2.b(1);
        SettingsHelper.update(this.state, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
