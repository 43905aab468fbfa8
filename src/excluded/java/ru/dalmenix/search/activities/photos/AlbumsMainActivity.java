/*
 * Lists a profile's photo albums in a paged grid, lets the owner create albums and lets any viewer
 * open them. onCreate sets up a pagination controller with the album adapter, the strategy and an
 * empty page, and the grid builder rebuilds the layout when the configuration changes. Taps on
 * albums in the adapter lead to tryOpenPhotos, which requests the album and, depending on the
 * failure code, asks for a password, offers a friend request or shows an error. Two dialogs report
 * back through listener interfaces: AlbumInfoDialog through onFormInput, which creates the album,
 * and InputDialog through onInputText, which retries the open with the typed password.
 */
package ru.dalmenix.search.activities.photos;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.quanotro.pagination_framework.PaginationModel;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.friends.PostAddFriendCommand;
import ru.dalmenix.client.commands.photos.CreatePhotoAlbumCommand;
import ru.dalmenix.client.commands.photos.GetPhotoListCommand;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.common.TaborPaginationController;
import ru.dalmenix.search.activities.input_dialog.InputDialog;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.widgets.TaborCounterView;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.search.widgets.TaborEmptyPageController;
import ru.dalmenix.search.widgets.builders.TaborGridLayoutManagerBuildOnChange;
import ru.dalmenix.search.widgets.builders.TaborGridLayoutManagerBuilder;
import ru.dalmenix.structures.PhotoAlbumData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.FriendListType;
import ru.dalmenix.structures.enums.PhotoAlbumStatus;

public class AlbumsMainActivity extends MainActivity implements InputDialog.OnInputTextListener, AlbumInfoDialog.OnFormInputListener {

    public static final String PROFILE_ID_EXTRA = "PROFILE_ID_EXTRA";
    public static final String ADD_ALBUM_EXTRA = "ADD_ALBUM_EXTRA";

    /**
     * Services are fetched from the ServiceLocator when the activity is constructed, so they must
     * be registered before it is created.
     */
    private final OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final FriendDataRepository friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    private long profileId;
    private ProfileData profile;
    private TaborGridLayoutManagerBuilder taborGridLayoutManagerBuilder;
    private TaborPaginationController<PhotoAlbumData> photoAlbumDataTaborPaginationController;
    /**
     * requestPassword stores the album id under this key in the InputDialog arguments, and
     * onInputText reads it back to know which album the password belongs to.
     */
    private static final String ALBUM_ID_ARG = "ALBUM_ID_ARG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // If the extra is missing, the id is 0.
        profileId = intent.getLongExtra(PROFILE_ID_EXTRA, 0);
        profile = profileDataRepository.queryProfileData(profileId);

        setContentView(R.layout.albums_activity);

        final FrameLayout albumsFrameLayout = (FrameLayout) findViewById(R.id.albums_frame_layout);
        photoAlbumDataTaborPaginationController = new TaborPaginationController<>(albumsFrameLayout);
        photoAlbumDataTaborPaginationController.setPaginationModel(new PaginationModel<PhotoAlbumData>());
        photoAlbumDataTaborPaginationController.setPaginationAdapter(new PhotoAlbumsPaginationAdapter(this, profileId));
        photoAlbumDataTaborPaginationController.setPaginationStrategy(new PhotoAlbumsPaginationStrategy(this, profileId));
        // Before each refresh, the repository's cached albums for this profile are removed.
        photoAlbumDataTaborPaginationController.addRefreshPaginationListener(()-> photoDataRepository.removeAllAlbums(profileId));
        photoAlbumDataTaborPaginationController.setEmptyPage(createEmptyPage());

        taborGridLayoutManagerBuilder = new TaborGridLayoutManagerBuilder(this, photoAlbumDataTaborPaginationController);
        // The listener rebuilds the grid layout on configuration changes such as rotation; the
        // build() call below creates it the first time.
        addOnConfigurationChangedListener(new TaborGridLayoutManagerBuildOnChange(taborGridLayoutManagerBuilder));
        taborGridLayoutManagerBuilder.build();

        // Assumes queryProfileData returned a profile with profileInfo for this id; a null result
        // would fail here.
        mainToolbar().setTitle(profile.profileInfo.name);
        mainToolbar().setMenuButtonAsBack(true);

        tryAppendPhotosToolbarAction();
        updateAlbumsCountTitle();

        final View addAlbumButton = findViewById(R.id.add_album_button);

        // Only the owner of the profile gets the add button; for anyone else it is hidden.
        if(ownerProfileProvider.getOwnerProfile().id == profileId)
            addAlbumButton.setOnClickListener(v-> openAddAlbumDialog());
        else
            addAlbumButton.setVisibility(View.GONE);

        // Checking savedInstanceState stops a recreated activity from opening a second dialog,
        // since the fragment manager restores the one already shown.
        if(savedInstanceState == null && getIntent().getBooleanExtra(ADD_ALBUM_EXTRA, false))
            openAddAlbumDialog();
    }

    /**
     * Queries the repository on every call instead of reading the profile field, so the count
     * reflects what the repository holds now, for example after an album has been created.
     */
    private void updateAlbumsCountTitle() {
        final TaborCounterView counterView = (TaborCounterView)findViewById(R.id.counter_view);
        counterView.setCount(profileDataRepository.queryProfileData(profileId).profileInfo.albumsCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAlbumsCountTitle();
        photoAlbumDataTaborPaginationController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        photoAlbumDataTaborPaginationController.pause();
    }

    private void openAddAlbumDialog() {
        AlbumInfoDialog.create().show(getSupportFragmentManager(), null);
    }

    @Override
    public void onFormInput(String albumName, PhotoAlbumStatus status, String password) {
        requestCommand(new CreatePhotoAlbumCommand(profileId, albumName, status, password), true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                updateAlbumsCountTitle();
                photoAlbumDataTaborPaginationController.forceRequestCurrentPages();
                photoAlbumDataTaborPaginationController.scrollToTop();
            }
        });
    }

    /**
     * Requests the album's photo list to check access before navigating; the photo screen opens
     * only if that request succeeds. On failure, the callback picks the next step from the error
     * codes.
     */
    public void tryOpenPhotos(long profileId, long albumId, String password) {
        requestCommand(new GetPhotoListCommand(profileId, albumId, 0, password), true, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                transitionManager.openPhoto(AlbumsMainActivity.this, profileId, albumId, password);
            }

            @Override
            public void onFailure(TaborError taborError) {
                // 101: the album is password protected, 100: the album is for friends only
                if(taborError.hasError(101) && password == null) {
                    // A first attempt without a password leads to the prompt. requestPassword's
                    // dialog returns through onInputText, which calls this method again with the
                    // typed value.
                    requestPassword(albumId);
                }
                else if(taborError.hasError(101) && password != null) {
                    // If a supplied password is still rejected, a password error is shown instead
                    // of prompting again, so a wrong entry does not loop.
                    transitionManager.openMessageError(AlbumsMainActivity.this, R.string.photo_album_list_password_error);
                }
                else if(taborError.hasError(100)) {
                    showFriendErrorDialog();
                }
                else {
                    transitionManager.openTaborError(AlbumsMainActivity.this, taborError);
                }
            }
        });
    }

    /**
     * Offers a friend request unless the profile's friend list type is OutRequests; in that case
     * only an error message is shown.
     */
    private void showFriendErrorDialog() {
        if(friendDataRepository.queryFriendData(profileId).listType != FriendListType.OutRequests) {
            final View friendErrorView = LayoutInflater.from(this).inflate(R.layout.friend_error_dialog, null);
            final View addToFriendButton = friendErrorView.findViewById(R.id.add_friend);

            final Dialog dialog = new TaborDialogBuilder(this)
                    .setTitle(R.string.friend_error_title)
                    .setContent(friendErrorView).build();

            // Dismisses the dialog before sending the request; the result appears as a separate
            // notification.
            addToFriendButton.setOnClickListener(v -> {
                dialog.dismiss();
                onAddToFriendClicked();
            });

            dialog.show();
        }
        else {
            transitionManager.openMessageError(this, R.string.photo_album_list_no_friend_error);
        }
    }

    /**
     * DefaultCallbackWithError handles failures; on success the user is only told that the request
     * was sent.
     */
    private void onAddToFriendClicked() {
        requestCommand(new PostAddFriendCommand(profileId), true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                transitionManager.openMessageNotify(AlbumsMainActivity.this, R.string.albums_main_activity_requested_to_friend);
            }
        });
    }

    private View createEmptyPage() {
        return new TaborEmptyPageController(this).setImage(R.drawable.ill_albums)
                .setTitle(R.string.empty_album_title_text)
                .setIllType(1)
                .setBodyLine(R.string.empty_album_body_text)
                .view();
    }

    /**
     * The photo action is added to the toolbar only when the profile has photos. Its listener
     * opens the photo screen with album id 0 and no password.
     */
    private void tryAppendPhotosToolbarAction() {
        if(profile.profileInfo.photosCount > 0) {
            mainToolbar().addActionButton(R.drawable.icn_sm_toolbar_photo)
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transitionManager.openPhoto(AlbumsMainActivity.this, profileId, 0,  null);
                }
            });
        }
    }


    /**
     * The album id travels inside the dialog's arguments bundle so that it comes back with the
     * entered text through onInputText.
     */
    private void requestPassword(long albumId) {
        final Bundle bundle = new Bundle();
        bundle.putLong(ALBUM_ID_ARG, albumId);
        InputDialog inputDialog = InputDialog.create(R.string.photo_album_list_input_password, "", bundle);
        inputDialog.setButtonText(R.string.albums_main_activity_password_accept);
        inputDialog.setSingleLine();
        inputDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onInputText(InputDialog inputDialog, Bundle arguments, String value) {
        // Retries with the profileId field and the typed value, so a wrong password now ends with
        // the password error message.
        tryOpenPhotos(profileId, arguments.getLong(ALBUM_ID_ARG), value);
    }
}
