/*
 * Shows a paged list of system events. onCreate builds a bare FrameLayout and hands it to a
 * TaborPaginationController along with a fresh model, an adapter, the
 * SystemEventPaginationStrategy and an empty-state view. It then sets the toolbar title and makes
 * the frame the content view. The controller is resumed and paused together with the activity. The
 * adapter calls back into checkRenleLioStatus, which asks the server for a status and then either
 * shows a toast or opens a screen for that user.
 */
package ru.dalmenix.search.activities.system_events;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.quanotro.pagination_framework.PaginationAdapter;
import org.quanotro.pagination_framework.PaginationModel;
import org.quanotro.pagination_framework.PaginationStrategy;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.repositories.SystemEventRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.common.TaborPaginationController;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TaborEmptyPageController;
import ru.dalmenix.search2.commands.GetRenleLioStatusCommand;
import ru.dalmenix.structures.SystemEventData;

public class SystemEventsActivity extends MainActivity implements SystemEventPaginationAdapter.Callback {

    private final SystemEventRepository systemEventRepository = ServiceLocator.getService(SystemEventRepository.class);

    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

    private FrameLayout contentFrame;
    private TaborPaginationController<SystemEventData> paginationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFrame = new FrameLayout(this);

        // All four parts are set here in onCreate, so the controller is fully configured before
        // the first onResume calls resume().
        paginationController = new TaborPaginationController<>(contentFrame);
        paginationController.setPaginationModel(createPaginationModel());
        paginationController.setPaginationAdapter(createPaginationAdapter());
        paginationController.setPaginationStrategy(createPaginationStrategy());
        paginationController.setEmptyPage(createEmptyPage());

        mainToolbar().setTitle(R.string.system_events_title);
        setContentView(contentFrame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paginationController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        paginationController.pause();
    }

    /**
     * The empty page carries only a body line of text, with no buttons or title.
     */
    private View createEmptyPage() {
        return new TaborEmptyPageController(this)
                .setBodyLine(R.string.empty_system_events_text)
                .view();
    }

    private PaginationModel<SystemEventData> createPaginationModel() {
        return new PaginationModel<>();
    }

    private PaginationAdapter<SystemEventData> createPaginationAdapter() {
        // The activity fills both arguments; because it implements
        // SystemEventPaginationAdapter.Callback, the adapter can call back into
        // checkRenleLioStatus.
        return new SystemEventPaginationAdapter(this, this);
    }

    private PaginationStrategy<SystemEventData> createPaginationStrategy() {
        return new SystemEventPaginationStrategy(this);
    }

    @Override
    public void checkRenleLioStatus(long userId) {
        GetRenleLioStatusCommand getStatusCommand = new GetRenleLioStatusCommand(userId);
        // Failures are left to DefaultCallbackWithError; only the success path is overridden here.
        requestCommand(getStatusCommand, true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                // CONFIRMED and REJECTED each end with a short toast and no navigation; any other
                // status, null included, opens the heart-offered screen for the same userId.
                if (getStatusCommand.getStatus() == GetRenleLioStatusCommand.Status.CONFIRMED) {
                    showToast(R.string.heart_offer_confirmed);
                } else if (getStatusCommand.getStatus() == GetRenleLioStatusCommand.Status.REJECTED) {
                    showToast(R.string.heart_offer_rejected);
                } else {
                    transitionManager.openHeartOffered(SystemEventsActivity.this, userId);
                }
            }
        });
    }

    private void showToast(int to) {
        Toast.makeText(this, to, Toast.LENGTH_SHORT).show();
    }
}
