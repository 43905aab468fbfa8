/*
 * One-argument callback whose behaviour depends on id. Id 0 tests a value against a PageFilter.
 * Any other id reacts to a Boolean on a CommentsController. For the controller, true merges the
 * source's current list into the search state flow. False starts a SearchLoop coroutine in the
 * view model scope, but only when the search is neither paused nor finished.
 */
package app.ui.state;

import androidx.lifecycle.ViewModelKt;
import app.callbacks2.PageFilter;
import kotlin.collections.CollectionsKt;
import app.comments.screen.CommentsController;
import app.comments.screen.SearchLoop;
import app.comments.screen.SearchState;
import app.common.MutableStateFlow;
import app.coroutines.CoroutineLauncher;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConditionalFlowLambda implements Function1 {
    public final int id;
    public final Object target;

    public ConditionalFlowLambda(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                PageFilter pageFilter = (PageFilter) this.target;
                // A null filter accepts every value, so id 0 returns true in that case.
                return pageFilter != null ? pageFilter.accepts(obj) : true;
            default:
                CommentsController commentsController = (CommentsController) this.target;
                MutableStateFlow stateFlow = commentsController.stateFlow;
                if (((Boolean) obj).booleanValue()) {
                    // The debounce is set to 2000 ms whenever the flag is true, before the paused
                    // check, so a paused controller still gets it.
                    commentsController.debounceMillis = 2000L;
                    if (!commentsController.paused) {
                        List listValue = (List) commentsController.getSource().select(commentsController.key).value();
                        if (listValue == null) {
                            // A missing value from the source becomes an empty list, so
                            // withResults always receives a list.
                            listValue = CollectionsKt.emptyList();
                        }
                        // Retry until the merged state replaces the one it was computed from.
                        SearchState value = (SearchState) stateFlow.getValue();
                        // withResults is recomputed on each retry so that the merge is based on
                        // the state that was just read.
                        while (!stateFlow.compareAndSet(value, commentsController.withResults(value, listValue, true))) {
                            value = (SearchState) stateFlow.getValue();
                        }
                    }
                } else if (!commentsController.paused && !((SearchState) stateFlow.getValue()).finished) {
                    // The new job replaces any reference already held in searchJob.
                    commentsController.searchJob = CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(commentsController), null, null, new SearchLoop(commentsController, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
