/*
 * Full-screen, swipeable viewer for either a profile's photos or one album's photos, configured by
 * the extras of the launching intent. A LoopPageView is driven by a strategy subclass that makes a
 * PhotoFullScreeFragment for each page and refreshes the "index of count" title after every swipe.
 * A menu toggled by tapping the photo offers a complaint, for other people's photos only, and
 * copying the photo URL. The complaint dialog reports back through onComplaintResult, which sends
 * a complaint for the current photo. The back button, the empty close area and system back all go
 * through onBackPressed, which returns the current photo id and position to the caller.
 */
package ru.dalmenix.search.activities.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.quanotro.looppage_framework.LoopPageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.Clipboard;
import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.adapters.IgnoreCallback;
import ru.dalmenix.search.widgets.menuframe.TaborMenuBuilder;
import ru.dalmenix.search.widgets.menuframe.TaborMenuFrame;
import ru.dalmenix.search2.activities.photoviewer.AlbumPhotoComplaintDialog;
import ru.dalmenix.search2.activities.photoviewer.PhotoComplaintDialog;
import ru.dalmenix.search2.commands.PhotosComplaintCommand;
import ru.dalmenix.search2.dao.AlbumPhotoComplaintReason;
import ru.dalmenix.search2.dao.PhotoComplaintReason;
import ru.dalmenix.search2.dialogs.ComplaintDialog;
import ru.dalmenix.structures.PhotoData;

public class PhotoFullScreenActivity extends CoreActivity implements ComplaintDialog.ComplaintResultCallback {
    public static final String PROFILE_ID_EXTRA = "PROFILE_ID_EXTRA";
    public static final String PHOTO_ID_EXTRA = "PHOTO_ID_EXTRA";
    public static final String ALBUM_ID_EXTRA = "ALBUM_ID_EXTRA";
    public static final String POSITION_EXTRA = "POSITION_EXTRA";
    public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    public static final String PHOTO_ID_RESULT_EXTRA = "PHOTO_ID_RESULT_EXTRA";
    public static final String POSITION_RESULT_EXTRA = "POSITION_RESULT_EXTRA";


    private LoopPageView loopPageView;
    private FrameLayout preparedFragmentContainer;
    private TextView photoFullscreenTitle;
    private TaborMenuFrame menuFrame;

    private long profileId;
    private long photoId;
    private long albumId;
    private int position;
    private String password;

    private PhotoLoopPageStrategy photoLoopPageStrategy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes fragments the framework restored on recreation. commitNow applies each removal
        // at once, so the strategy built below finds an empty manager and numbers its page
        // containers from 1.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments)
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        Intent intent = getIntent();
        // Missing extras become 0. An albumId of 0 selects profile photos rather than an album,
        // both for the page count and for the complaint type. The password may be null.
        profileId = intent.getLongExtra(PROFILE_ID_EXTRA, 0);
        photoId = intent.getLongExtra(PHOTO_ID_EXTRA, 0);
        albumId = intent.getLongExtra(ALBUM_ID_EXTRA, 0);
        position = intent.getIntExtra(POSITION_EXTRA, 0);
        password = intent.getStringExtra(PASSWORD_EXTRA);

        setContentView(R.layout.photo_fullscreen_activity);

        preparedFragmentContainer = findViewById(R.id.prepared_fragment_container);
        loopPageView = findViewById(R.id.loop_page_view);
        // Must come after both views are looked up, because the inner class constructor passes
        // those fields and the ids read above to its super constructor.
        photoLoopPageStrategy = new FullscreenPhotoLoopPageStrategy();
        loopPageView.setLoopPageStrategy(photoLoopPageStrategy);
        photoFullscreenTitle = findViewById(R.id.photo_fullscreen_title);
        menuFrame = (TaborMenuFrame) findViewById(R.id.menu_frame);
        menuFrame.setOnChangeListener(isOpen -> {
        });
        reloadMenu(menuFrame);
        // Needs the strategy already built, since the title reads its position and count.
        refreshTitle();

        setupListeners();
    }

    private class FullscreenPhotoLoopPageStrategy extends PhotoLoopPageStrategy {
        protected FullscreenPhotoLoopPageStrategy() {
            super(PhotoFullScreenActivity.this, loopPageView,
                    getSupportFragmentManager(), preparedFragmentContainer, profileId, photoId, albumId, password, position);
        }

        @Override
        protected Fragment createFragment(int id, PhotoData photoData, int position) {
            // Ignores the container id and position. Each page gets only the photo info of its
            // slot.
            return PhotoFullScreeFragment.newInstance(photoData.photoInfo);
        }

        /**
         * Left empty, so newly fetched neighbour data does not update pages that already have a
         * fragment.
         */
        @Override
        protected void onPhotoUpdated(int position) {
        }

        @Override
        public void onSwitchedToPrev() {
            // super moves the position first, so the title shows the page just reached.
            super.onSwitchedToPrev();
            refreshTitle();
        }

        @Override
        public void onSwitchedToNext() {
            super.onSwitchedToNext();
            refreshTitle();
        }
    }

    private void refreshTitle() {
        int cp = photoLoopPageStrategy.getPosition();
        int count = photoLoopPageStrategy.getCount();
        // Example: at position 0 of 12 photos, the format receives 1 and 12.
        photoFullscreenTitle.setText(String.format(getString(R.string.photo_fullscreen_index), cp + 1, count));
    }

    /**
     * Создает меню и заполняет нужными пунктами
     */
    private void reloadMenu(TaborMenuFrame menuFrame) {
        TaborMenuBuilder menuBuilder = new TaborMenuBuilder(menuFrame);

        // Complaints are offered only when the viewed profile is not the signed-in owner.
        if (profileId != ownerProfileData().id) {
            menuBuilder.appendTextMenu(R.string.complain_photo, new Runnable() {
                @Override
                public void run() {
                    // The albumId picks the dialog, and that decides which reason enum later
                    // reaches onComplaintResult.
                    if (albumId == 0)
                        PhotoComplaintDialog.create(PhotoFullScreenActivity.this);
                    else
                        AlbumPhotoComplaintDialog.create(PhotoFullScreenActivity.this);
                }
            });
        }

        menuBuilder.appendTextMenu(R.string.copy_photo_url, new Runnable() {
            @Override
            public void run() {
                copyCurrentPhotoUrl();
            }
        });
    }

    /**
     * Копирует ссылку на фотографию текущей страницы в буфер обмена
     */
    private void copyCurrentPhotoUrl() {
        int position = photoLoopPageStrategy.getPosition();
        PhotoData photoData = photoLoopPageStrategy.getPhotoData(position);

        // The same full-size URL that the page fragment loads.
        String url = photoData.photoInfo.photo.toFullSize();

        new Clipboard(this).putText(url);

        Toast.makeText(this, String.format(getString(R.string.format_details_main_activity_link_copied), url), Toast.LENGTH_SHORT).show();
    }

    private void setupListeners() {
        // Нажатие на картинку вызывает меню.
        View popupView = findViewById(R.id.photo_fullscreen_popup);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuFrame.toggleMenus();
            }
        });

        // Кнопка "назад" закрывает экран
        View backMenuItem = findViewById(R.id.photo_fullscreen_back);
        backMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Нажатие на пустую область тоже закрывает экран
        View closeTableAreaView = findViewById(R.id.close_area);
        closeTableAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish so that the caller receives it.
        setResult();
        finish();
    }

    /**
     * По сути - возвращает ID текущей фотографии.
     */
    private void setResult() {
        // Example: a profile with no photos gives a count of 0 while the strategy sets position 0.
        // Since 0 >= 0, the result is RESULT_CANCELED.
        int position = photoLoopPageStrategy.getPosition();
        if (position < 0 || position >= photoLoopPageStrategy.getCount()) {
            setResult(Activity.RESULT_CANCELED);
            return;
        }

        // If this slot has not been loaded, no result is set, and Android then delivers
        // RESULT_CANCELED.
        PhotoData photoData = photoLoopPageStrategy.getPhotoData(photoLoopPageStrategy.getPosition());
        if (photoData != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(PHOTO_ID_RESULT_EXTRA, photoData.id);
            resultIntent.putExtra(POSITION_RESULT_EXTRA, position);
            setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    @Override
    public void onComplaintResult(Enum reason, String comment) {
        PhotoData photoData = photoLoopPageStrategy.getPhotoData(photoLoopPageStrategy.getPosition());
        // Falls back to the photo id from the launch intent when the current slot holds no data
        // yet.
        long currentPhotoId = photoData != null ? photoData.id : photoId;
        // The cast must match the dialog opened in reloadMenu, which was chosen by the same
        // albumId test. Otherwise the cast throws.
        if (albumId == 0)
            requestCommand(new PhotosComplaintCommand(currentPhotoId, (PhotoComplaintReason) reason, comment), true, new IgnoreCallback());
        else
            requestCommand(new PhotosComplaintCommand(currentPhotoId, (AlbumPhotoComplaintReason) reason, comment), true, new IgnoreCallback());
    }
}
