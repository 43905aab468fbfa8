/*
 * Picks its click action from a kind code fixed at construction. The same target is cast to a
 * UserGiftsFragment for kind 0 and to a fenbefen rating period header for any other kind.
 */
package gifts;

import android.view.View;

import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand;
import ru.dalmenix.search2.repositories.StoreRepository;
import app.rating.ui.FenbefenRatingAdapter;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 retries the gifts load; any other kind switches the fenbefen header to the
        // weekly period.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Object[] properties = UserGiftsFragment.delegates;
                UserGiftsViewModel viewModel = ((UserGiftsFragment) obj).getViewModel();
                // Loading is flagged true before the request starts, and GiftsLoadCallback
                // receives the outcome for the same view model.
                viewModel.loadingState.j(Boolean.TRUE);
                StoreRepository.loadGifts(viewModel.storeRepo(), 0, new GiftsLoadCallback(viewModel), 1);
                return;
        }
        ((FenbefenRatingAdapter.PeriodHeader) obj).selectPeriod(GetFenbefenRatingCommand.SearchPeriod.WEEK);
    }
}
