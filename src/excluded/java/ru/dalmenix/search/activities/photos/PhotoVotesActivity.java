package ru.dalmenix.search.activities.photos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.quanotro.pagination_framework.PaginationModel;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.common.TaborPaginationController;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.structures.PhotoVoteData;

/**
 * Paged list of the votes left on one photo.
 */
public class PhotoVotesActivity extends MainActivity {
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    public static final String PHOTO_ID_EXTRA = "PHOTO_ID_EXTRA";
    public static final String ALBUM_ID_EXTRA = "ALBUM_ID_EXTRA";

    private long photoId;
    private long albumId;

    private TaborPaginationController<PhotoVoteData> photoVoteDataTaborPaginationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be parsed before the content view is built, because the pagination
        // strategy copies photoId and albumId when it is constructed.
        parseAndSetIntentArguments();
        createAndSetContentView();

        mainToolbar().setTitle(R.string.photo_votes_activity_title);
        mainToolbar().setMenuButtonAsBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The controller is created in onCreate, so it is always set by the time onResume and
        // onPause run.
        photoVoteDataTaborPaginationController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        photoVoteDataTaborPaginationController.pause();
    }

    private void createAndSetContentView()
    {
        final FrameLayout frameLayout = new FrameLayout(this);

        photoVoteDataTaborPaginationController = new TaborPaginationController<>(frameLayout);
        photoVoteDataTaborPaginationController.setPaginationModel(new PaginationModel<>());
        photoVoteDataTaborPaginationController.setPaginationStrategy(
                new PhotoVotesPaginationStrategy(this, photoId, albumId));
        photoVoteDataTaborPaginationController.setPaginationAdapter(
                new PhotoVotesPaginationAdapter(this));

        // On refresh the cached votes for this photo are cleared, so the pages come from the
        // network rather than the repository.
        photoVoteDataTaborPaginationController
                .addRefreshPaginationListener(()->photoDataRepository.removeAllVotes(photoId, albumId));

        setContentView(frameLayout);
    }

    private void parseAndSetIntentArguments()
    {
        final Intent intent = getIntent();

        // Missing extras fall back to 0.
        photoId = intent.getLongExtra(PHOTO_ID_EXTRA, 0);
        albumId = intent.getLongExtra(ALBUM_ID_EXTRA, 0);
    }
}
