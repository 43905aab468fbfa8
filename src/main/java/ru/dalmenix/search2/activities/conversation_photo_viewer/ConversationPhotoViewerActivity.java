/*
 * Shows conversation photos full screen in a looping pager, starting from the photo whose profile
 * and photo ids arrive as intent extras. The activity creates an interactor that owns the photo
 * list, and a page strategy that owns three page views: previous, current and next. The strategy
 * is handed to the LoopPageView and also registered as the interactor's update listener. Each page
 * switch or resume asks the interactor for photos around the current position, and the answer
 * comes back through photosUpdated, which builds or reloads the pages and refreshes the counter.
 * The menu copies or downloads the URL of the photo at the current position.
 */
package ru.dalmenix.search2.activities.conversation_photo_viewer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ru.dalmenix.search2.utils.data_provider.DataProvider;
import ru.dalmenix.search2.utils.looppage_framework.LoopPageStrategy;
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.Clipboard;
import ru.dalmenix.search2.activities.CoreActivity;
import ru.dalmenix.search.activities.Downloader;
import app.ui.menu.MenuEntryBinder;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public class ConversationPhotoViewerActivity extends CoreActivity
{
    /**
     * Intent extra keys; both are read with getLongExtra, so a missing extra becomes 0.
     */
    public static final String PROFILE_ID = "PROFILE_ID";
    public static final String PHOTO_ID = "PHOTO_ID";

    private LoopPageView loopPageView;
    private TextView counterText;

    private View backClickableView;
    private View menuClickableView;
    private TaborMenuFrame menuFrame;

    private long profileId;
    private long photoId;

    private ConversationPhotoViewerInteractor conversationPhotoViewerInteractor;
    private PhotoLoopPageStrategy photoLoopPageStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_photo_viewer_activity);
        loadViewsToPrivateMembers();
        buildMenuFrameMenus();
        listenClickableViews();
        loadIntentExtrasToPrivateMembers();

        // The interactor is built before the strategy so that any strategy callback already finds
        // it; the activity itself is passed as the requester through which server commands are
        // sent.
        conversationPhotoViewerInteractor = new ConversationPhotoViewerInteractor(this, profileId, photoId);

        photoLoopPageStrategy = new PhotoLoopPageStrategy();

        loopPageView.setLoopPageStrategy(photoLoopPageStrategy);
        // From here on, each successful photo request ends in the strategy's photosUpdated.
        conversationPhotoViewerInteractor.setPhotosUpdatedOutput(photoLoopPageStrategy);

        // The counter stays blank until updateCounterText runs after a photo answer or a page
        // switch.
        counterText.setText("");
    }

    private void loadViewsToPrivateMembers()
    {
        loopPageView = findViewById(R.id.loop_page_view);
        counterText = findViewById(R.id.counter_text);
        backClickableView = findViewById(R.id.back_clickable_view);
        menuClickableView = findViewById(R.id.menu_clickable_view);
        menuFrame = findViewById(R.id.menu_frame);
    }

    private void buildMenuFrameMenus()
    {
        MenuEntryBinder menuBuilder = new MenuEntryBinder(menuFrame);
        menuBuilder.bindEntry(createCopyPhotoAction(), R.string.copy_photo_url);
        menuBuilder.bindEntry(createDownloadPhotoAction(), R.string.download_photo);
    }

    private void listenClickableViews()
    {
        backClickableView.setOnClickListener(view -> finish());
        menuClickableView.setOnClickListener(view -> menuFrame.toggleMenuVisible());
    }

    private void loadIntentExtrasToPrivateMembers()
    {
        profileId = getIntent().getLongExtra(PROFILE_ID, 0);
        photoId = getIntent().getLongExtra(PHOTO_ID, 0);
    }

    private Runnable createCopyPhotoAction()
    {
        return () ->
        {
            // The strategy's position is not bounded by the list size; the interactor wraps it,
            // and returns an empty string when the list is empty or that slot has not been filled
            // yet.
            int index = photoLoopPageStrategy.getCurrentPosition();
            String url = conversationPhotoViewerInteractor.getPhotoUrlByPosition(index);
            Clipboard clipboard = new Clipboard(this);
            clipboard.putText(url);
            Toast.makeText(this, String.format(getString(R.string.copied_url), url), Toast.LENGTH_SHORT).show();
        };
    }

    private Runnable createDownloadPhotoAction()
    {
        return () ->
        {
            // Same lookup as the copy action, with the URL handed to Downloader's queue instead of
            // the clipboard.
            int index = photoLoopPageStrategy.getCurrentPosition();
            String url = conversationPhotoViewerInteractor.getPhotoUrlByPosition(index);
            Downloader downloader = new Downloader(this);
            downloader.enqueueDownloadUrl(url);
            Toast.makeText(this, String.format(getString(R.string.downloaded_url), url), Toast.LENGTH_SHORT).show();
        };
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Because onResume follows onCreate, this also sends the request for the opened photo at
        // position 0, whose answer fills the neighbour pages.
        conversationPhotoViewerInteractor.requestPhotoUrlsAroundPosition(photoLoopPageStrategy.getCurrentPosition());
    }

    private void updateCounterText()
    {
        // The format receives the server index recorded for the current slot and the number of
        // slots; with an empty list the index is -1.
        String format = getString(R.string.conversation_photo_viewer_count_format);
        int position = photoLoopPageStrategy.getCurrentPosition();
        int index = conversationPhotoViewerInteractor.getPhotoIndexByPosition(position);
        int count = conversationPhotoViewerInteractor.getPhotoUrlsCount();
        counterText.setText(String.format(format, index, count));
    }

    /**
     * Rotates the cached page views on each switch; currentIndex is an unbounded position that
     * goes below 0 or past the count while looping, and the interactor wraps it into its list.
     */
    private class PhotoLoopPageStrategy implements LoopPageStrategy, ConversationPhotoViewerInteractor.PhotosUpdatedOutput
    {
        private final ImageLoader imageLoader;

        private View previousView;
        private View currentView;
        private View nextView;

        private int currentIndex;

        public PhotoLoopPageStrategy()
        {
            this.imageLoader = ServiceLocator.getService(ImageLoader.class);
            this.currentIndex = 0;
        }

        @Override
        public View createCurrentView()
        {
            // At start the position is 0, the slot the interactor seeds with the opened photo, so
            // the first page can show before any server answer.
            String urlToLoad = conversationPhotoViewerInteractor.getPhotoUrlByPosition(currentIndex);
            this.currentView = createView(urlToLoad);
            return currentView;
        }

        @Override
        public void onCreateCurrentView(View currentView)
        {
        }

        @Override
        public View createPrevView()
        {
            // A cached view may still be attached from its earlier role as current page; Android
            // lets a view have only one parent, so it is detached before LoopPageView adds it
            // again.
            removeFromParent(previousView);
            return previousView;
        }

        @Override
        public void onCreatePrevView(View prevView)
        {
            // Нет нужных данных
        }

        @Override
        public View createNextView()
        {
            // Detached for the same reason as the previous view.
            removeFromParent(nextView);
            return nextView;
        }

        @Override
        public void onCreateNextView(View nextView)
        {
            // Нет нужных данных
        }

        @Override
        public boolean isPrevViewReady()
        {
            // Neighbour views stay null until photosUpdated creates them, so this reports not
            // ready until data for that side has arrived.
            return previousView != null;
        }

        @Override
        public boolean isNextViewReady()
        {
            return nextView != null;
        }

        @Override
        public void onSwitchedToPrev()
        {
            // The old current becomes next and the old previous becomes current; previous is
            // cleared and refilled by photosUpdated once the request below succeeds.
            currentIndex--;

            nextView = currentView;
            currentView = previousView;
            previousView = null;

            conversationPhotoViewerInteractor.requestPhotoUrlsAroundPosition(currentIndex);
            updateCounterText();
        }

        @Override
        public void onSwitchedToNext()
        {
            // Mirror of onSwitchedToPrev: previous takes the old current, and next stays null
            // until the new request's answer rebuilds it.
            currentIndex++;

            previousView = currentView;
            currentView = nextView;
            nextView = null;

            conversationPhotoViewerInteractor.requestPhotoUrlsAroundPosition(currentIndex);
            updateCounterText();
        }

        // Callbacks

        public int getCurrentPosition()
        {
            return currentIndex;
        }

        @Override
        public void photosUpdated()
        {
            // The interactor wraps positions -1 and +1, so with 10 slots and currentIndex 0 the
            // previous URL is read from slot 9. An empty URL leaves that view untouched.
            String currentUrl = conversationPhotoViewerInteractor.getPhotoUrlByPosition(currentIndex);
            String nextUrl = conversationPhotoViewerInteractor.getPhotoUrlByPosition(currentIndex + 1);
            String previousUrl = conversationPhotoViewerInteractor.getPhotoUrlByPosition(currentIndex - 1);

            // A missing view is created; an existing one gets a fresh load of the URL even if the
            // URL has not changed.
            if (!currentUrl.isEmpty() && currentView == null)
            {
                // Создаем текущий вью
                currentView = createView(currentUrl);
            } else if (!currentUrl.isEmpty())
            {
                // Обновляем текущий вью
                updateView(currentView, currentUrl);
            }

            if (!nextUrl.isEmpty() && nextView == null)
            {
                // Создаем следующий вью
                nextView = createView(nextUrl);
            } else if (!nextUrl.isEmpty())
            {
                // Обновляем следующий вью
                updateView(nextView, nextUrl);
            }

            if (!previousUrl.isEmpty() && previousView == null)
            {
                // Создаем предыдущий вью
                previousView = createView(previousUrl);
            } else if (!previousUrl.isEmpty())
            {
                // обновляем предыдущий вью
                updateView(previousView, previousUrl);
            }

            updateCounterText();
        }

        // Create & Update

        private View createView(String url)
        {
            LayoutInflater inflater = ConversationPhotoViewerActivity.this.getLayoutInflater();
            // Inflated without a parent so that LoopPageView can attach it to its own container
            // later.
            View view = inflater.inflate(R.layout.conversation_photo_viewer, null);

            updateView(view, url);

            return view;
        }

        private void updateView(View view, String url)
        {
            SubsamplingScaleImageView imageView = view.findViewById(R.id.photo_image);
            View progress = view.findViewById(R.id.photo_animation);

            // A new target per call ties this load to this view's image and progress widgets; the
            // progress indicator shows while loading and hides on both data and error.
            DataProvider.Target<Bitmap> target = new DataProvider.Target<Bitmap>()
            {
                @Override
                public void setPrepare()
                {
                    progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void setData(Bitmap data)
                {
                    imageView.setImage(ImageSource.cachedBitmap(data));
                    // Caps the maximum zoom so that the image is never shown at fewer than 40
                    // pixels per inch.
                    imageView.setMinimumDpi(40);
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void setError()
                {
                    progress.setVisibility(View.GONE);
                }
            };

            imageLoader.loadImageToTarget(target, url);
        }

        // Other

        private void removeFromParent(View view)
        {
            if (view == null)
                return;

            ViewParent parent = view.getParent();
            if (parent == null)
                return;

            ViewGroup viewParent = (ViewGroup) parent;
            viewParent.removeView(view);
        }
    }
}
