/*
 * Lists the votes cast on one photo. onCreate first reads the photo and album ids from the intent.
 * It then builds a network-aware pagination controller inside a new FrameLayout, with a page
 * loader, an adapter and a refresh listener, and makes that frame the whole content view. The
 * controller is paused and resumed along with the activity.
 */
package ru.dalmenix.search2.activities.photos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.list2.NetworkAwarePaginationController;
import app.main.MainBaseActivity;
import app.photos.ui2.PhotoVotesAdapter;
import app.photos.ui2.PhotoVotesPageLoader;
import app.photos.ui2.PhotoVotesRefreshListener;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.utils.pagination_framework.PaginationModel;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PhotoVotesActivity extends MainBaseActivity {
    /**
     * Public, like the ids below, so the objects given this activity can reach them.
     */
    public final PhotoDataRepository dao = ServiceLocator.getService(PhotoDataRepository.class);

    public static final String PHOTO_ID_EXTRA = "PHOTO_ID_EXTRA";
    public static final String ALBUM_ID_EXTRA = "ALBUM_ID_EXTRA";

    public long photoId;
    public long albumId;

    private NetworkAwarePaginationController<PhotoVoteData> photoVoteDataTaborPaginationController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: the ids must be parsed before the content view is built, because the
        // page loader receives them as values at construction.
        parseAndSetIntentArguments();
        createAndSetContentView();

        getToolbar().setTitle(R.string.photo_votes_activity_title);
        getToolbar().setMenuButtonAsBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onCreate always builds the controller, so it exists by the time the activity resumes.
        photoVoteDataTaborPaginationController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        photoVoteDataTaborPaginationController.pause();
    }

    private void createAndSetContentView()
    {
        // The frame is created in code rather than inflated from a layout; the controller fills
        // it.
        final FrameLayout frameLayout = new FrameLayout(this);

        photoVoteDataTaborPaginationController = new NetworkAwarePaginationController<>(frameLayout);
        photoVoteDataTaborPaginationController.setPaginationModel(new PaginationModel<>());
        photoVoteDataTaborPaginationController.setPaginationStrategy(
                new PhotoVotesPageLoader(this, photoId, albumId));
        photoVoteDataTaborPaginationController.setPaginationAdapter(
                new PhotoVotesAdapter(this));

        photoVoteDataTaborPaginationController
                .addRefreshPaginationListener(new PhotoVotesRefreshListener(this));

        setContentView(frameLayout);
    }

    private void parseAndSetIntentArguments()
    {
        final Intent intent = getIntent();

        // A missing extra gives 0 for either id.
        photoId = intent.getLongExtra(PHOTO_ID_EXTRA, 0);
        albumId = intent.getLongExtra(ALBUM_ID_EXTRA, 0);
    }
}
