/*
 * Carries everything statusCommentsContent needs to draw the screen: screen state, navigation and
 * refresh callbacks, header and footer slots, item content and per-item actions. The runtime
 * redraws that screen by calling invoke with a Composer. Each invoke passes on the eleven captured
 * values in constructor order, followed by the composer and the flags.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.comments.screen.SearchState;

import lambdas.ComposableFunction3;
import kotlin.jvm.functions.Function2;

public final class CommentsScreenContentLambda implements Function2 {
    /**
     * Screen data handed straight to statusCommentsContent.
     */
    public final SearchState state;
    public final Function0 onBack;
    public final Function1 onReply;
    public final Function0 onRefresh;
    public final ComposableFunction3 header;
    public final ComposableFunction3 footer;
    public final Function1 onItemClick;
    /**
     * Composable content lambda, passed on as the eighth argument.
     */
    public final Function2 content;
    public final Function1 onLike;
    public final Function1 onReport;
    public final Function0 onLoadMore;

    public CommentsScreenContentLambda(SearchState searchState, Function0 function0, Function1 function1, Function0 function02, ComposableFunction3 composableFunction3, ComposableFunction3 composableFunction32, Function1 function12, Function2 composeLambda, Function1 function13, Function1 function14, Function0 function03, int i) {
        this.state = searchState;
        this.onBack = function0;
        this.onReply = function1;
        this.onRefresh = function02;
        this.header = composableFunction3;
        this.footer = composableFunction32;
        this.onItemClick = function12;
        this.content = composeLambda;
        this.onLike = function13;
        this.onReport = function14;
        this.onLoadMore = function03;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed on are always updateChangedFlags(1). The received int is only checked
        // to be an Integer.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order here must match statusCommentsContent's parameters exactly. Several arguments
        // share the types Function0 and Function1, so a swap would still compile.
        StatusCommentsKt.statusCommentsContent(state, onBack, onReply, onRefresh, header, footer, onItemClick, content, onLike, onReport, onLoadMore, composer, i);
        return Unit.INSTANCE;
    }
}
