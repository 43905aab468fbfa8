/*
 * Serves two roles, chosen by what this$0 holds. As a refresh listener it reloads page 1 of a
 * GenderFragment's view model. As an Rx Function it passes a Throwable to
 * PaymentProcessViewModel.f. A target of the wrong type makes the cast throw.
 */
package app.ralrenex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.Function;

import ru.quasavia.sdk.viewmodel.PaymentProcessViewModel;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, Function {
    public final Object this$0;

    public RefreshListener(Object target) {
        this.this$0 = target;
    }

    @Override
    public Object apply(Object p1) {
        return PaymentProcessViewModel.f((PaymentProcessViewModel) this.this$0, (Throwable) p1);
    }

    @Override
    public void onRefresh() {
        GenderFragment fragment = (GenderFragment) this.this$0;
        GenderViewModel viewModel = fragment.getViewModel();
        // The stored page is reset to 1 before loadPage(1), so the field and the requested page
        // match after a refresh.
        viewModel.page = 1;
        viewModel.loadPage(1);
    }
}
