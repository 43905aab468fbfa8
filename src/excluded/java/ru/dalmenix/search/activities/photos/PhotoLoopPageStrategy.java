package ru.dalmenix.search.activities.photos;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.looppage_framework.LoopPageStrategy;
import org.quanotro.looppage_framework.LoopPageView;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.commands.photos.GetPhotosConnectedCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.adapters.TaborCommandRequester;
import ru.dalmenix.structures.PhotoData;

/**
 * Определяет, как с фотографиями основывать переходы между разными страницами - какие данные отображать, какие данные обновлять и подгружать
 * При установке позиции через setPosition - этот класс просто забирает информацию из данных, и не запрашивает ничего с сервера
 * При листании, загружает данные связанных фотографий с сервера, обновляет их и заранее создает фрагменты для соседних страниц.
 */
abstract class PhotoLoopPageStrategy implements LoopPageStrategy {

    private static final String LOG_TAG = PhotoLoopPageStrategy.class.getSimpleName();

    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoDataRepository = (PhotoDataRepository) ServiceLocator.getService(PhotoDataRepository.class);

    private final TaborCommandRequester taborCommandRequester;
    private final LoopPageView loopPageView;
    private final FragmentManager fragmentManager;
    private final FrameLayout preparedFragmentContainer;

    private final long profileId;
    private final long albumId;
    private final String password;

    /**
     * Следующий ID для создаваемых контейнеров фрагментов, увеличивается после каждого использования
     */
    private int nextId;

    // Список с данными фотографий
    private final ArrayList<PhotoData> photoDatas = new ArrayList<>();
    // Контейнеры фрагментов, при необходимости создаются для каждой позиции
    private final ArrayList<FrameLayout> frameLayouts = new ArrayList<>();
    // Количество кешированных фрагментов.
    // Фрагменты на позициях с -maxCachedFragmentsCount до +maxCachedFragmentsCount сохраняются, а все за пределами - удаляются.
    private int maxCachedFragmentsCount = 3;

    /**
     * Index into photoDatas and frameLayouts. After the constructor it lies in 0..count-1 whenever
     * count > 0.
     */
    private int position;
    private int count;

    protected PhotoLoopPageStrategy(TaborCommandRequester taborCommandRequester,
                                    LoopPageView loopPageView,
                                    FragmentManager fragmentManager,
                                    FrameLayout preparedFragmentContainer,
                                    long profileId,
                                    long photoId,
                                    long albumId,
                                    String password,
                                    int startPosition) {
        this.taborCommandRequester = taborCommandRequester;
        this.loopPageView = loopPageView;
        this.fragmentManager = fragmentManager;
        this.preparedFragmentContainer = preparedFragmentContainer;
        this.profileId = profileId;
        this.albumId = albumId;
        this.password = password;
        this.position = startPosition;

        // New container IDs start above every existing fragment ID, so they cannot clash with
        // containers those fragments use.
        nextId = getMaxId() + 1;
        // The page count comes from cached profile or album data, not from the server.
        if (albumId == 0)
            count = profileDataRepository.queryProfileData(profileId).profileInfo.photosCount;
        else
            count = photoDataRepository.queryPhotoAlbumData(albumId).photoAlbumInfo.photosCount;

        // Заполняет все слоты с данными фотографий и View с фрагментами
        // Массив заполняется null, ибо мы предполагаем, что все фотографии не кешированы.
        for (int i = 0; i < count; i++) {
            // Both lists always have exactly count slots, so every index from 0 to count-1 is
            // valid.
            photoDatas.add(null);
            frameLayouts.add(null);
        }

        // Проверяет, что стартовая позиция находится в нужном диапазоне, если нет - заменяет на 0
        if (position < 0 || position >= count)
            position = 0;

        // Если в списке достаточно слотов, то сохраняет туда текущую фотографию - остальные слоты значат "нет данных"
        if (photoDatas.size() > position) {
            // The check fails only when count is 0. Only the start photo comes from the cache. Its
            // neighbours are filled in by requestConnected.
            photoDatas.set(position, photoDataRepository.queryPhotoData(photoId, albumId));
        }
    }

    /**
     * Ищет у всех фрагментов их максимальные ID, ищет максимальное значение, и возвращает это значение, Если фрагментов нет, возвращает 0;
     */
    private int getMaxId() {
        int maxId = 0;
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getId() > maxId) {
                maxId = fragment.getId();
            }
        }
        return maxId;
    }

    /**
     * Задает текущую позицию, и проверяет целостность данных
     *
     * @param newPosition - позиция, фотографию которой нужно установить
     */
    public void setPosition(int newPosition) {
        // No range check. An index outside 0..count-1 throws from photoDatas.get.
        position = newPosition;

        // Отсутствие данных на позиции только логируется, без исключения
        if (photoDatas.get(newPosition) == null) {
            Log.w(LOG_TAG, "PhotoData at position " + newPosition + " is null");
        }
    }

    @Override
    public View createCurrentView() {
        View view = new View(loopPageView.getContext());
        // With no photos, or a bad position, an empty placeholder view is returned.
        if (count != 0 && position >= 0 && position < count) {
            view = createView(position);
            // Showing the current page starts loading its neighbours.
            requestConnected(position);
        }

        view = viewWithoutParent(view);
        return view;
    }

    @Override
    public View createPrevView() {
        // Wraps around: with count 5, the page before position 0 is 4.
        int prevPos = loopPosition(position - 1);
        View view = createView(prevPos);
        view = viewWithoutParent(view);
        return view;
    }

    @Override
    public View createNextView() {
        int nextPos = loopPosition(position + 1);
        View view = createView(nextPos);
        view = viewWithoutParent(view);
        return view;
    }

    @Override
    public boolean isPrevViewReady() {
        // A single photo has no separate neighbour to swipe to. A neighbour is also not ready
        // until its data has loaded. With count 0 the short-circuit skips get.
        return count > 1 && photoDatas.get(loopPosition(position - 1)) != null;
    }

    @Override
    public boolean isNextViewReady() {
        return count > 1 && photoDatas.get(loopPosition(position + 1)) != null;
    }

    @Override
    public void onCreateCurrentView(View view) {
    }

    @Override
    public void onCreatePrevView(View view) {
    }

    @Override
    public void onCreateNextView(View view) {
    }

    @Override
    public void onSwitchedToPrev() {
        int prevPosition = position;
        // Position must change before requestConnected and optimizeCachedFragments, since both
        // work from the new position.
        position = loopPosition(position - 1);
        requestConnected(position);
        optimizeCachedFragments();
        onPageSwitched(prevPosition, position);
    }

    @Override
    public void onSwitchedToNext() {
        int prevPosition = position;
        position = loopPosition(position + 1);
        requestConnected(position);
        optimizeCachedFragments();
        onPageSwitched(prevPosition, position);
    }

    /**
     * Это событие нужно для переопределения
     * Вызывается при листании, сразу после изменения текущей позиции
     * @param prevPosition - позиция, с которой листнули
     * @param position - текущая позиция
     */
    protected void onPageSwitched(int prevPosition, int position) {

    }

    public void setPhotoData(int i, PhotoData photoData) {
        // Out-of-range indexes are ignored without error.
        if (i >= 0 && i < photoDatas.size())
            photoDatas.set(i, photoData);
    }

    public Fragment getFragment(int i) {
        if (i >= 0 && i < frameLayouts.size()) {
            // The tag matches the one given in setupFragment.
            Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT#" + i);
            return fragment;
        }
        return null;
    }

    public PhotoData getPhotoData(int i) {
        return photoDatas.get(i);
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;

    }

    protected abstract Fragment createFragment(int id, PhotoData photoData, int position);

    protected abstract void onPhotoUpdated(int position);

    /**
     * Removes fragments farther than maxCachedFragmentsCount from position, counting around the
     * wrap. With count 10 and max 3: at position 5 it clears 0, 1 and 9; at position 0 it clears 4
     * to 6, keeping 7 to 9 and 0 to 3.
     */
    private void optimizeCachedFragments() {
        if (position - maxCachedFragmentsCount - 1 >= 0) {
            int cacheFrom = (position + maxCachedFragmentsCount + 1 > count - 1) ? loopPosition(position + maxCachedFragmentsCount + 1) : 0;
            int cacheTo = position - maxCachedFragmentsCount - 1;

            if (cacheFrom <= cacheTo)
                for (int i = cacheFrom; i <= cacheTo; i++)
                    clearCachedFragment(i);
        }
        if (count - 1 >= position + maxCachedFragmentsCount + 1) {
            int cacheFrom = position + maxCachedFragmentsCount + 1;
            int cacheTo = (position - maxCachedFragmentsCount - 1 < 0) ? loopPosition(position - maxCachedFragmentsCount - 1) : count - 1;

            if (cacheFrom <= cacheTo)
                for (int i = cacheFrom; i <= cacheTo; i++)
                    clearCachedFragment(i);
        }
    }

    /**
     * The slot is cleared only when a fragment was found and removed. The parameter is just an
     * index.
     */
    private void clearCachedFragment(int cacheTo) {
        FrameLayout frameLayout = frameLayouts.get(cacheTo);
        if (frameLayout != null) {
            Fragment fragment = getFragment(cacheTo);
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                frameLayouts.set(cacheTo, null);
            }
        }
    }

    private void setupFragment(View view, int index) {
        // Если фрагмента нет, но данные есть
        if (photoDatas.get(index) != null && getFragment(index) == null) {
            // Posted so the add runs after the container is attached. A container detached by then
            // gets no fragment.
            view.post(() -> {
                if (view.getParent() != null) {
                    fragmentManager.beginTransaction().add(view.getId(),
                            createFragment(view.getId(), photoDatas.get(index), index), "FRAGMENT#" + index).commitAllowingStateLoss();
                }
            });
        }
    }

    private void requestConnected(int screenPosition) {
        // Without data here there is no photo id to ask about, so nothing is requested.
        if (photoDatas.get(screenPosition) == null) {
            Log.w(LOG_TAG, String.format("photoDatas.get(%d) == null", screenPosition));
            return;
        }

        GetPhotosConnectedCommand command = new GetPhotosConnectedCommand(profileId, photoDatas.get(screenPosition).id, albumId, password);
        taborCommandRequester.requestCommand(command, new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                // The server returns current, next and previous. They are stored with wrap, so
                // next after the last slot goes to slot 0. With count 1, all three land in slot 0
                // and prev is written last.
                photoDatas.set(loopPosition(screenPosition), command.currPhoto());
                photoDatas.set(loopPosition(screenPosition + 1), command.nextPhoto());
                photoDatas.set(loopPosition(screenPosition - 1), command.prevPhoto());

                onPhotoUpdated(loopPosition(screenPosition));
                onPhotoUpdated(loopPosition(screenPosition + 1));
                onPhotoUpdated(loopPosition(screenPosition - 1));

                // Builds containers and fragments for the neighbours in advance, so they are ready
                // before a swipe.
                createView(loopPosition(screenPosition));
                createView(loopPosition(screenPosition + 1));
                createView(loopPosition(screenPosition - 1));
            }
        });
    }

    private View createView(int screenPosition) {
        // Если фрагмент существует в view, и существует в fragmentManager
        FrameLayout frameLayout = frameLayouts.get(screenPosition);
        // A stored container is reused only while a fragment is attached to its ID. Otherwise a
        // new container with a fresh ID replaces it.
        if (frameLayout != null && fragmentManager.findFragmentById(frameLayout.getId()) != null)
            return frameLayout;

        frameLayout = new FrameLayout(loopPageView.getContext());
        frameLayout.setId(nextId++);
        // Attached here so the fragment can be added into it. viewWithoutParent detaches it before
        // LoopPageView takes it.
        preparedFragmentContainer.addView(frameLayout);
        setupFragment(frameLayout, screenPosition);
        frameLayouts.set(screenPosition, frameLayout);
        return frameLayout;
    }

    /**
     * Убирает View из контейнера, где она находится
     */
    private View viewWithoutParent(View view) {
        // A view can have only one parent, so it is taken out of the prepared container before
        // LoopPageView adds it.
        ViewGroup parentContainer = (ViewGroup) view.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(view);
        }
        return view;
    }

    /**
     * Wraps only once: valid for p from -count to 2*count-1. With count 5, -1 gives 4 and 5 gives
     * 0.
     */
    private int loopPosition(int p) {
        if (p < 0)
            return count + p;
        if (p >= count)
            return p - count;
        return p;
    }
}
