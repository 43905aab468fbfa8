/*
 * Reloads the photo viewer when the network comes back. A loss of connectivity is ignored. On
 * reconnect it clears the view model's cache, raises its counter by one, and asks
 * updatePhoto$default to reload the current photo by id, if there is one.
 */
package photoviewer;

import cq.v1_2;
import kotlin.reflect.KProperty;
import ru.dalmenix.search2.client.ConnectivityService;

public final class ConnectivityRetryListener implements ConnectivityService.OnStateChangeListener {
    public final NewPhotoViewerViewModel viewModel;

    public ConnectivityRetryListener(NewPhotoViewerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onStateChange(boolean isConnected) {
        if (!isConnected) {
            KProperty<Object>[] kPropertyArr = NewPhotoViewerViewModel.$$delegatedProperties;
            return;
        }
        NewPhotoViewerViewModel viewModel = this.viewModel;
        viewModel.cache.clear();
        // For example, a counter at 4 ends at 5, even if other updates race with this one.
        v1_2 counter = viewModel.counter;
        Object value;
        // Increments the counter atomically.
        while (!counter.h(value = counter.getValue(), ((Number) value).intValue() + 1)) {
        }
        NewPhotoViewerViewModel.PhotoState currentPhoto = (NewPhotoViewerViewModel.PhotoState) viewModel.currentPhotoFlow.getValue();
        // With no current photo, the cache and counter have still been updated, but no reload is
        // requested.
        if (currentPhoto == null) {
            return;
        }
        NewPhotoViewerViewModel.updatePhoto$default(viewModel, currentPhoto.id, 6);
    }
}
