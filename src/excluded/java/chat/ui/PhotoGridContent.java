/*
 * Composable lambda that calls the feed message content composable again with the captured event,
 * repository, autoplay flag and two callbacks, passing the stored change mask.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.reflect.ChatLoader.EventItem;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.FeedRepository;

public final class PhotoGridContent implements Function2 {
    public final int $$changed;
    public final Function1 $contentArea;
    public final FeedRepository $maxValidDistance;
    public final EventItem $lastTabProfileId;
    public final boolean $enableVideoAutoplay;
    public final Function1 $onOpenProfile;

    /**
     * Parameters follow the order of the call in invoke, with the mask last.
     */
    public PhotoGridContent(final EventItem $lastTabProfileId, final FeedRepository $maxValidDistance, final boolean $enableVideoAutoplay, final Function1 $contentArea, final Function1 $onOpenProfile, final int $$changed) {
        this.$lastTabProfileId = $lastTabProfileId;
        this.$maxValidDistance = $maxValidDistance;
        this.$enableVideoAutoplay = $enableVideoAutoplay;
        this.$contentArea = $contentArea;
        this.$onOpenProfile = $onOpenProfile;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // Bit 0 is forced on the stored mask before the runtime adjusts it, so 6 becomes 7. The
        // mask this lambda was invoked with is discarded.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
        ChatFeedItemKt.FeedMessageContent(this.$lastTabProfileId, this.$maxValidDistance, this.$enableVideoAutoplay, this.$contentArea, this.$onOpenProfile, composer, changed);
        return Unit.INSTANCE;
    }
}
