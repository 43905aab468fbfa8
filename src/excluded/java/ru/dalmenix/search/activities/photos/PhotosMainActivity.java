/*
 * Shows a profile's photos, either all of them or one album's, in a paginated grid. The owner can
 * also upload photos, delete them, edit the album or remove it. onCreate reads the ids and
 * optional password from the intent and loads the cached profile and album records. It then wires
 * a pagination controller with a strategy and an adapter built from those same values. Deletes and
 * edits go through requestCommand; on success they reload the loaded pages, close the screen or
 * patch the cached album fields. onResume re-reads both records so the counter matches what the
 * repositories hold.
 */
package ru.dalmenix.search.activities.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.quanotro.pagination_framework.PaginationModel;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.photos.DeleteAlbumCommand;
import ru.dalmenix.client.commands.photos.DeletePhotoCommand;
import ru.dalmenix.client.commands.photos.EditPhotoAlbumCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.common.TaborPaginationController;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.widgets.TaborCounterView;
import ru.dalmenix.search.widgets.TaborEmptyPageController;
import ru.dalmenix.search.widgets.builders.TaborGridLayoutManagerBuildOnChange;
import ru.dalmenix.search.widgets.builders.TaborGridLayoutManagerBuilder;
import ru.dalmenix.search.widgets.menuframe.TaborMenuBuilder;
import ru.dalmenix.structures.PhotoAlbumData;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.PhotoAlbumStatus;

public class PhotosMainActivity extends MainActivity implements AlbumInfoDialog.OnFormInputListener {
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    /**
     * Asks the server to delete the photo and, on success, requests the currently loaded pages
     * again so the removed cell disappears. The lambda reads the controller field at call time,
     * and onCreate assigns that field before the adapter holding this listener is created.
     */
    private PhotosPaginationAdapter.OnRemoveListener OnRemovePhoto = (data) -> {
        requestCommand(new DeletePhotoCommand(data), true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                photoDataTaborPaginationController.forceRequestCurrentPages();
            }
        });
    };

    private long profileId;
    private long albumId;

    public static final String PROFILE_ID_EXTRA = "PROFILE_ID_EXTRA";
    public static final String ALBUM_ID_EXTRA = "ALBUM_ID_EXTRA";
    public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    private boolean isOwner;

    private String password;

    private TaborPaginationController<PhotoData> photoDataTaborPaginationController;

    private ViewGroup vgAddPhotos;
    private View addPhotosView;

    private TaborGridLayoutManagerBuilder taborGridLayoutManagerBuilder;

    private ProfileData profile;
    private PhotoAlbumData album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();

        // A missing extra yields 0 for either id. albumId 0 means the all-photos view: it hides
        // the album edit menu and allows the albums toolbar button.
        profileId = intent.getLongExtra(PROFILE_ID_EXTRA, 0);
        albumId = intent.getLongExtra(ALBUM_ID_EXTRA, 0);

        password = intent.getStringExtra(PASSWORD_EXTRA);

        // Both records come from the local repositories. Later code reads profile.profileInfo and
        // album.id directly, so both queries are expected to return a record, including for
        // albumId 0.
        profile = profileDataRepository.queryProfileData(profileId);
        album = photoDataRepository.queryPhotoAlbumData(albumId);

        // Compares the logged-in profile's id with the one from the intent. The result decides
        // whether the upload area and the album menu are shown.
        isOwner = ownerProfileData().id == profileId;

        setContentView(R.layout.photos_activity);

        vgAddPhotos = findViewById(R.id.vgAddPhotos);
        addPhotosView = findViewById(R.id.add_photos_view);

        final FrameLayout frameLayout = findViewById(R.id.photos_frame_layout);

        photoDataTaborPaginationController = new TaborPaginationController<>(frameLayout);
        photoDataTaborPaginationController.setPaginationModel(new PaginationModel<>());

        // The strategy and the adapter get the same profile, album and password, so the pages they
        // load and the details screens they open match.
        photoDataTaborPaginationController.setPaginationStrategy(new PhotosPaginationStrategy(this, profileId, albumId, password));
        photoDataTaborPaginationController.setPaginationAdapter(new PhotosPaginationAdapter(this, profileId, albumId, password, OnRemovePhoto));
        // On refresh, the cached photos for this profile and album are removed first, so the
        // strategy's cache read does not return the old entries.
        photoDataTaborPaginationController.addRefreshPaginationListener(() ->
                photoDataRepository.removeAllPhotoData(profileId, albumId)
        );

        // The empty page's title depends on hasAlbum, so album must already be loaded at this
        // point.
        photoDataTaborPaginationController.setEmptyPage(createEmptyPage());

        taborGridLayoutManagerBuilder = new TaborGridLayoutManagerBuilder(this, photoDataTaborPaginationController);

        // The grid is built once now, and the registered listener rebuilds it through the same
        // builder when the configuration changes, for example on rotation.
        addOnConfigurationChangedListener(new TaborGridLayoutManagerBuildOnChange(taborGridLayoutManagerBuilder));

        taborGridLayoutManagerBuilder.build();

        // Only the owner sees the upload area; tapping it opens the uploader for the current
        // albumId.
        vgAddPhotos.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        addPhotosView.setOnClickListener((v) -> {
            transitionManager.openUploadingPhotos(this, albumId);
        });

        // An album screen is titled with the album name, the all-photos screen with the profile's
        // name.
        mainToolbar().setTitle(hasAlbum() ? album.photoAlbumInfo.title : profile.profileInfo.name);
        mainToolbar().setMenuButtonAsBack(true);

        tryAppendAlbumsToolbarAction();

        refreshCounter();

        // The edit and remove menu is added only when the owner is viewing a specific album, not
        // the all-photos view.
        if (isOwner && albumId != 0)
        {
            addEditAlbumMenu();
        }
    }

    private void addEditAlbumMenu()
    {
        // The menu entries go into a cleared menu frame. Removal is registered with both a
        // question string and a label, and it runs onRemoveAlbum.
        final TaborMenuBuilder menuBuilder = new TaborMenuBuilder(getClearMenuFrame());

        menuBuilder.appendTextMenu(R.string.photos_main_activity_edit_album, () -> {
            onEditAlbum();
        });

        menuBuilder.appendTextWithQuestionMenu(
                R.string.photos_main_activity_remove_album_question,
                R.string.photos_main_activity_remove_album,
         this::onRemoveAlbum);
    }

    /**
     * Pre-fills the dialog with the album's current title and status. The description is not
     * pre-filled. Submitted values are handled by onFormInput, which this activity implements for
     * the dialog's listener interface.
     */
    private void onEditAlbum() {
        final AlbumInfoDialog dialog = AlbumInfoDialog.create();

        dialog.setName(album.photoAlbumInfo.title);
        dialog.setStatus(album.photoAlbumInfo.status);
        dialog.setButtonText(getString(R.string.photo_main_activity_edit_save_button));

        dialog.show(getSupportFragmentManager(), null);
    }

    private void onRemoveAlbum()
    {
        requestCommand(new DeleteAlbumCommand(profileId, albumId), true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                // The album this screen shows no longer exists, so the activity closes instead of
                // reloading.
                finish();
            }
        });
    }

    @Override
    public void onFormInput(String name, PhotoAlbumStatus status, String description) {
        // Name, status and description are all sent to the server, but only title and status are
        // copied into the local album on success.
        requestCommand(new EditPhotoAlbumCommand(profileId, albumId, name, status, description),
            true, new DefaultCallbackWithError(this) {
                @Override
                public void onSuccess() {
                    // The toolbar title and the album field are updated so the edit dialog opens
                    // with the saved values.
                    album.photoAlbumInfo.title = name;
                    album.photoAlbumInfo.status = status;
                    mainToolbar().setTitle(name);
                }
            });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The controller is paused here and resumed in onResume, in step with the activity.
        photoDataTaborPaginationController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        photoDataTaborPaginationController.resume();

        // The records are re-read after the controller resumes, so the counter can pick up changes
        // made while another screen, such as the uploader, was in front.
        profile = profileDataRepository.queryProfileData(profileId);
        album = photoDataRepository.queryPhotoAlbumData(albumId);

        refreshCounter();
    }

    public void refreshCounter()
    {
        final TaborCounterView counterView = findViewById(R.id.counter_view);

        // An album screen shows the album's photo count, and the all-photos screen shows the
        // profile's total. For example, a record with id 0 gives profile.profileInfo.photosCount.
        counterView.setCount(
                !hasAlbum()
                    ? profile.profileInfo.photosCount
                    : album.photoAlbumInfo.photosCount
        );
    }

    private View createEmptyPage()
    {
        // Both empty pages share the image, illustration type and body line. Only the title
        // differs between the all-photos view and an album.
        if (!hasAlbum())
            return new TaborEmptyPageController(this)
                    .setImage(R.drawable.ill_photos)
                    .setIllType(1)
                    .setTitle(R.string.empty_photo_title_text)
                    .setBodyLine(R.string.empty_photo_body_text)
                    .view();

        return new TaborEmptyPageController(this)
                .setImage(R.drawable.ill_photos)
                .setIllType(1)
                .setTitle(R.string.empty_photos_in_album_text)
                .setBodyLine(R.string.empty_photo_body_text)
                .view();
    }

    private boolean hasAlbum()
    {
        // This checks the loaded record's id, not the albumId extra, so it reflects what the
        // repository returned.
        return album.id != 0;
    }

    private void tryAppendAlbumsToolbarAction()
    {
        // The albums button is added only on the all-photos screen, and only if the profile has at
        // least one album. For example, albumsCount 3 with albumId 0 adds it, while any non-zero
        // albumId skips it.
        if (profile.profileInfo.albumsCount > 0 && albumId == 0)
        {
            mainToolbar().addActionButton(R.drawable.icn_sm_toolbar_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transitionManager.openAlbums(PhotosMainActivity.this, profileId);
                }
            });
        }
    }
}
