/*
 * Stores paged items in one flat list, with a Range (start, size) per page, so an item can be
 * reached by absolute position or through its page. addPage appends a page, setPage replaces one
 * and removePage deletes one; the last two shift the starts of all later pages so ranges stay
 * contiguous in page order. addPage and setPage first pass the incoming list to every
 * SetPageInterceptor. Each change then reports changed, inserted or removed flat positions to
 * every OnUpdateListener. removeAbsoluteItem works through getPage and setPage.
 */
package ru.dalmenix.search2.utils.pagination_framework;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PaginationModel<T> {
    private final ArrayList<T> arrayList = new ArrayList<>();
    private final ArrayList<Range> pageRangeList = new ArrayList<>();

    /**
     * Page count, kept equal to the number of ranges by addPage, clear and removePage.
     */
    private int lastPage;

    /**
     * HashSets, so adding the same listener twice has no effect and the call order is unspecified.
     */
    private final HashSet<OnUpdateListener<T>> onUpdateListenerSet = new HashSet<>();
    private final HashSet<SetPageInterceptor<T>> setPageInterceptorSet = new HashSet<>();


    public void addOnUpdateListener(OnUpdateListener<T> adapter) {
        onUpdateListenerSet.add(adapter);
    }

    public void addPage(List<T> array) {
        // Interceptors get the new page's index and run before the list is measured and copied, so
        // changes they make to it are stored.
        for (SetPageInterceptor<T> setPageInterceptor : setPageInterceptorSet) {
            setPageInterceptor.interceptSetPage(array, pageRangeList.size());
        }
        // The new page starts at the current item count: after pages of 3 and 2 items, a page of 4
        // gets (5, 4).
        Range range = new Range(arrayList.size(), array.size());
        arrayList.addAll(array);
        pageRangeList.add(range);

        lastPage += 1;

        notifyItemRangeInserted(range.first, range.size);
    }

    public void addSetPageInterceptor(SetPageInterceptor<T> setPageInterceptor) {
        setPageInterceptorSet.add(setPageInterceptor);
    }

    public void clear() {
        // The count is read before clearing so the removal notice covers every old position;
        // interceptors are not consulted.
        int absoluteItemCount = arrayList.size();
        lastPage = 0;
        pageRangeList.clear();
        arrayList.clear();
        notifyItemRangeRemoved(0, absoluteItemCount);
    }

    public T getAbsoluteItem(int index) {
        return arrayList.get(index);
    }

    public int getAbsoluteItemsCount() {
        return arrayList.size();
    }

    public List<T> getPage(int index) {
        Range range = pageRangeList.get(index);
        if (range == null) {
            throw new IndexOutOfBoundsException("Page " + index + " is not exists");
        }

        // A copy: changing it leaves the model alone until it is passed to setPage.
        List<T> array = new ArrayList<>();
        for (int i = range.first; i < range.first + range.size; ++i) {
            array.add(arrayList.get(i));
        }

        return array;
    }

    /**
     * Linear scan of the ranges; with (0,3) and (3,2), position 4 gives page 1 and position 5
     * gives -1.
     */
    public int getPageOfAbsolutePosition(int position) {
        int page = 0;
        for (Range range : pageRangeList) {
            if (position >= range.first && position < range.first + range.size) {
                return page;
            }

            ++page;
        }

        return -1;
    }

    public int getPagesCount() {
        return lastPage;
    }

    public boolean hasPage(int index) {
        // The count check comes first, so an index past the end returns false without reaching
        // get.
        return getPagesCount() > index && pageRangeList.get(index) != null;
    }

    public void notifyModelChanged() {
        notifyItemRangeChanged(0, arrayList.size());
    }

    /**
     * Position 4 over pages (0,3) and (3,2) gives page 1, offset 1. A position outside every page
     * does nothing.
     */
    public void removeAbsoluteItem(int absolutePosition) {
        int index = 0;
        int relativePosition = -1;
        for (Range range : pageRangeList) {
            if (absolutePosition >= range.first && absolutePosition < range.first + range.size) {
                relativePosition = absolutePosition - range.first;
                break;
            }

            ++index;
        }

        if (relativePosition == -1) {
            return;
        }

        List<T> array = getPage(index);

        array.remove(relativePosition);

        // Going through setPage runs the interceptors, shifts later pages and sends the notices.
        setPage(array, index);
    }

    public void removeOnUpdateListener(OnUpdateListener<T> adapter) {
        onUpdateListenerSet.remove(adapter);
    }

    public void removePage(int index) {
        Range range = pageRangeList.get(index);

        // Each pass removes at range.first, because the list closes the gap every time.
        for (int i = range.first; i < range.first + range.size; ++i) {
            arrayList.remove(range.first);
        }

        int shift = -1 * range.size;

        for (int i = index + 1; i < getPagesCount(); ++i) {
            Range nextRange = pageRangeList.get(i);
            nextRange.first += shift;
        }

        pageRangeList.remove(index);

        // Listeners are notified before lastPage drops, so getPagesCount still gives the old count
        // inside their callbacks.
        notifyItemRangeRemoved(range.first, range.size);

        lastPage -= 1;
    }

    public void removeSetPageInterceptor(SetPageInterceptor<T> setPageInterceptor) {
        setPageInterceptorSet.remove(setPageInterceptor);
    }

    public void setPage(List<T> array, int index) {
        // Interceptors run before the index is checked.
        for (SetPageInterceptor<T> setPageInterceptor : setPageInterceptorSet) {
            setPageInterceptor.interceptSetPage(array, index);
        }

        Range oldRange = pageRangeList.get(index);
        if (oldRange == null) {
            throw new IndexOutOfBoundsException("Page " + index + " is not exists");
        }
        for (int i = 0; i < oldRange.size; ++i) {
            arrayList.remove(oldRange.first);
        }
        Range newRange = new Range(oldRange.first, array.size());
        arrayList.addAll(newRange.first, array);
        pageRangeList.set(index, newRange);

        // With pages (0,3), (3,2), (5,4), setting 5 items at index 1 gives (3,5) and shift 3, so
        // page 2 becomes (8,4). Listeners then hear changed(3,2) and inserted(5,3).
        int shift = newRange.size - oldRange.size;

        for (int i = index + 1; i < getPagesCount(); ++i) {
            Range nextRange = pageRangeList.get(i);
            nextRange.first += shift;
        }

        // The positions both ranges share are reported as changed first, and then only the size
        // difference is reported as a removal or an insertion.
        notifyItemRangeChanged(newRange.first, Math.min(newRange.size, oldRange.size));
        if (newRange.size < oldRange.size) {
            notifyItemRangeRemoved(oldRange.first + newRange.size, oldRange.size - newRange.size);
        }
        if (newRange.size > oldRange.size) {
            notifyItemRangeInserted(oldRange.first + oldRange.size, newRange.size - oldRange.size);
        }
    }


    private void notifyItemRangeChanged(int position, int count) {
        for (OnUpdateListener<T> onUpdateListener : onUpdateListenerSet) {
            onUpdateListener.onItemRangeChanged(position, count);
        }
    }

    private void notifyItemRangeInserted(int position, int count) {
        for (OnUpdateListener<T> onUpdateListener : onUpdateListenerSet) {
            onUpdateListener.onItemRangeInserted(position, count);
        }
    }

    private void notifyItemRangeRemoved(int position, int count) {
        for (OnUpdateListener<T> onUpdateListener : onUpdateListenerSet) {
            onUpdateListener.onItemRangeRemoved(position, count);
        }
    }

    public interface OnUpdateListener<T> {
        void onItemRangeChanged(int position, int count);

        void onItemRangeInserted(int positionStart, int itemCount);

        void onItemRangeRemoved(int position, int count);
    }

    public interface SetPageInterceptor<T> {
        void interceptSetPage(@NonNull List<T> newPage, int index);
    }

    /**
     * first is mutable so later pages can be shifted in place.
     */
    private static final class Range {
        int first;
        int size;

        Range(int first, int size) {
            this.first = first;
            this.size = size;
        }
    }
}
