/*
 * Completion callback for one page request of the balance history, called with whether the load
 * succeeded. It updates the view model's pending and loaded position sets, its can-load-more and
 * loading flags, and its refresh state. It then chains the next page, so pages load one after
 * another, each callback starting page requestId + 1 until lastPage.
 */
package app.ui;

import androidx.lifecycle.q0_2;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sm.v_2;

public final class LoadCompleteCallback implements Function1 {
    public final BalanceHistoryViewModel viewModel;
    public final int requestId;
    public final String key;
    public final int lastPage;
    public final boolean reload;

    public LoadCompleteCallback(BalanceHistoryViewModel viewModel, int requestId, String key, int lastPage, boolean reload) {
        this.viewModel = viewModel;
        this.requestId = requestId;
        this.key = key;
        this.lastPage = lastPage;
        this.reload = reload;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean success = (Boolean) p1;
        BalanceHistoryViewModel vm = this.viewModel;
        LinkedHashSet pending = vm.pendingPositions;
        int reqId = this.requestId;
        // The request leaves the pending set whatever the outcome, so the loading flag set at the
        // end reflects only requests still outstanding.
        pending.remove(reqId);
        if (success) {
            vm.loadedPositions.add(reqId);
            q0_2 canLoadMore = vm.canLoadMore;
            List<?> data = vm.historyData.e();
            if (data == null) {
                data = v_2.b;
            }
            // canLoadMore is set to whether the history list is empty; a null list is first
            // replaced by v_2.b.
            canLoadMore.l(data.isEmpty());
        } else {
            vm.timeTracker.post(this.key);
        }
        // Only page 0 ends a refresh, and only when no further refresh is queued; a successful one
        // increments lastRequestTime and publishes it through mutableBalance.
        if (reqId == 0 && vm.isRefreshing && !vm.pendingRefresh) {
            vm.isRefreshing = false;
            if (success) {
                vm.lastRequestTime = vm.lastRequestTime + 1;
                vm.mutableBalance.l(Long.valueOf(vm.lastRequestTime));
            }
        }
        // A refresh queued while page 0 was loading restarts loading from the start here.
        if (reqId == 0 && vm.pendingRefresh) {
            vm.refreshFromStart();
        }
        // With requestId 2 and lastPage 4, page 3 is started; at requestId 4 the chain stops. The
        // chain continues after a failed page too.
        if (reqId != this.lastPage) {
            vm.fetchHistoryPage(reqId + 1, this.lastPage, this.reload);
        }
        vm.loadingState.l(!pending.isEmpty());
        return Unit.INSTANCE;
    }
}
