/*
 * Holds eighteen values captured at construction, and each time this two-argument slot runs it
 * draws them by calling FenbefenScreenKt.showFenbefen with the Composer it receives. Seventeen
 * fields are passed in declaration order, then the composer, a flags value and, last, padding.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.SympathyType;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import screen.Badge;
import screen.ScreenState;

/**
 * Composable slot that forwards all stored values to showFenbefen. Arguments are passed
 * positionally, and many callbacks share the raw Function1 or Function0 type, so swapping two of
 * them still compiles. The order here must therefore follow the callee's parameter list.
 */
public final class SympathyScreenContent implements Function2 {
    /**
     * isLiked, isMutual and isSuperlike are plain booleans passed by position, so mixing them up
     * would still compile.
     */
    public final boolean isLiked;
    public final boolean isMutual;
    public final ScreenState likeState;
    public final boolean isSuperlike;
    public final SympathyType sympathyType;
    /**
     * onYouLike and onYouLiked are both raw Function1 and differ by one letter, so the compiler
     * cannot tell them apart.
     */
    public final Function1 onYouLike;
    public final Function1 onYouLiked;
    public final Function2 likeContent;
    public final Function2 mutualContent;
    public final Badge badge;
    /**
     * Seven Function0<Unit> callbacks follow, from onOpenProfile to onRefresh, and they are
     * interchangeable as far as the type checker is concerned.
     */
    public final Function0<Unit> onOpenProfile;
    public final Function0<Unit> onBlock;
    public final Function0<Unit> onReport;
    public final Function0<Unit> onMessage;
    public final Function0<Unit> onSkip;
    public final Function0<Unit> onRetry;
    public final Function0<Unit> onRefresh;
    /**
     * The constructor takes padding after mask, but showFenbefen receives it after the composer
     * and the flags.
     */
    public final int padding;

    public SympathyScreenContent(
            boolean isLiked,
            boolean isMutual,
            ScreenState likeState,
            boolean isSuperlike,
            SympathyType sympathyType,
            Function1 onYouLike,
            Function1 onYouLiked,
            Function2 likeContent,
            Function2 mutualContent,
            Badge badge,
            Function0<Unit> onOpenProfile,
            Function0<Unit> onBlock,
            Function0<Unit> onReport,
            Function0<Unit> onMessage,
            Function0<Unit> onSkip,
            Function0<Unit> onRetry,
            Function0<Unit> onRefresh,
            int mask,
            int padding
    ) {
        this.isLiked = isLiked;
        this.isMutual = isMutual;
        this.likeState = likeState;
        this.isSuperlike = isSuperlike;
        this.sympathyType = sympathyType;
        this.onYouLike = onYouLike;
        this.onYouLiked = onYouLiked;
        this.likeContent = likeContent;
        this.mutualContent = mutualContent;
        this.badge = badge;
        this.onOpenProfile = onOpenProfile;
        this.onBlock = onBlock;
        this.onReport = onReport;
        this.onMessage = onMessage;
        this.onSkip = onSkip;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.padding = padding;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        // The flags are computed from the fixed constant 196609 on every run rather than taken
        // from the incoming int.
        int flags = RecomposeScopeImplKt.updateChangedFlags(196609);
        FenbefenScreenKt.showFenbefen(
                this.isLiked,
                this.isMutual,
                this.likeState,
                this.isSuperlike,
                this.sympathyType,
                this.onYouLike,
                this.onYouLiked,
                this.likeContent,
                this.mutualContent,
                this.badge,
                this.onOpenProfile,
                this.onBlock,
                this.onReport,
                this.onMessage,
                this.onSkip,
                this.onRetry,
                this.onRefresh,
                composer,
                flags,
                this.padding
        );
        return Unit.INSTANCE;
    }
}
