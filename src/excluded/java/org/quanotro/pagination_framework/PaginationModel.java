/*
 * Keeps a paged list as one flat item list plus a start-and-size Range per page, so items can be
 * reached by page or by absolute position. Pages sit end to end in page order, and every mutation
 * shifts the later ranges to keep that true. Each change is reported to OnUpdateListeners as
 * inserted, changed or removed absolute ranges. SetPageInterceptors see each incoming page list
 * before addPage or setPage stores it.
 */
package org.quanotro.pagination_framework;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PaginationModel<T> {
    private final ArrayList<T> arrayList = new ArrayList<>();
    private final ArrayList<Range> pageRangeList = new ArrayList<>();
    private final HashSet<OnUpdateListener<T>> onUpdateListenerSet = new HashSet<>();
    private final HashSet<SetPageInterceptor<T>> setPageInterceptorSet = new HashSet<>();
    /**
     * Page count, kept equal to the size of pageRangeList by addPage, removePage and clear.
     */
    private int lastPage;

    public void addOnUpdateListener(@NonNull OnUpdateListener<T> onUpdateListener) {
        onUpdateListenerSet.add(onUpdateListener);
    }

    public void removeOnUpdateListener(@NonNull OnUpdateListener<T> onUpdateListener) {
        onUpdateListenerSet.remove(onUpdateListener);
    }

    public void addSetPageInterceptor(@NonNull SetPageInterceptor<T> setPageInterceptor) {
        setPageInterceptorSet.add(setPageInterceptor);
    }

    public void removeSetPageInterceptor(@NonNull SetPageInterceptor<T> setPageInterceptor) {
        setPageInterceptorSet.remove(setPageInterceptor);
    }

    public int getPageOfAbsolutePosition(int absolutePosition) {
        int page = 0;
        for (Range range : pageRangeList) {
            // Linear scan over the pages; empty pages never match, and -1 means no page holds the
            // position.
            if (absolutePosition >= range.first && absolutePosition < range.first + range.size) {
                return page;
            }
            page++;
        }
        return -1;
    }

    public int getPagesCount() {
        return lastPage;
    }

    public T getAbsoluteItem(int position) {
        return arrayList.get(position);
    }

    public int getAbsoluteItemsCount() {
        return arrayList.size();
    }

    public void addPage(List<T> collection) {
        for (SetPageInterceptor<T> setPageInterceptor : setPageInterceptorSet) {
            // The new page's index is the current page count; interceptors run before the size is
            // read, so items they add to or drop from the list are counted.
            setPageInterceptor.interceptSetPage(collection, pageRangeList.size());
        }
        Range range = new Range(arrayList.size(), collection.size());
        arrayList.addAll(collection);
        pageRangeList.add(range);
        ++lastPage;
        notifyItemRangeInserted(range.first, range.size);
    }

    public void setPage(List<T> collection, int page) {
        for (SetPageInterceptor<T> setPageInterceptor : setPageInterceptorSet) {
            setPageInterceptor.interceptSetPage(collection, page);
        }
        Range oldRange = pageRangeList.get(page);
        if (oldRange == null)
            throw new IndexOutOfBoundsException("Page " + page + " is not exists");
        for (int i = 0; i < oldRange.size; i++) {
            // Removing at the same index size times deletes the whole old page, because each
            // removal shifts the next item down into that slot.
            arrayList.remove(oldRange.first);
        }
        Range newRange = new Range(oldRange.first, collection.size());
        arrayList.addAll(newRange.first, collection);
        pageRangeList.set(page, newRange);
        // Later pages move by the size difference, and their Range objects are updated in place.
        // Example: with pages of 3 and 2 items, replacing page 0 with 5 items gives offset 2, so
        // page 1 now starts at 5 instead of 3.
        int offset = newRange.size - oldRange.size;
        for (int i = page + 1; i < getPagesCount(); i++) {
            Range range = pageRangeList.get(i);
            range.first += offset;
        }
        // The overlapping part is reported as changed, then the tail as removed or inserted; for
        // the example above that is changed(0,3) and then inserted(3,2).
        notifyItemRangeChanged(newRange.first, Math.min(newRange.size, oldRange.size));
        if (newRange.size < oldRange.size) {
            notifyItemRangeRemoved(oldRange.first + newRange.size, oldRange.size - newRange.size);
        }
        if (newRange.size > oldRange.size) {
            notifyItemRangeInserted(oldRange.first + oldRange.size, newRange.size - oldRange.size);
        }
    }

    public List<T> getPage(int page) {
        Range range = pageRangeList.get(page);
        if (range == null)
            throw new IndexOutOfBoundsException("Page " + page + " is not exists");
        ArrayList<T> objects = new ArrayList<>();
        // Builds a new list, so changing the result does not touch the model.
        for (int i = range.first; i < range.first + range.size; i++) {
            objects.add(arrayList.get(i));
        }
        return objects;
    }

    public void removePage(int page) {
        Range range = pageRangeList.get(page);
        for (int i = range.first; i < range.first + range.size; i++) {
            // The loop runs size times and always removes at the page start, as in setPage.
            arrayList.remove(range.first);
        }
        int offset = -range.size;
        for (int i = page + 1; i < getPagesCount(); i++) {
            Range range0 = pageRangeList.get(i);
            range0.first += offset;
        }
        pageRangeList.remove(page);
        // range.first still holds the page's start, because only the later ranges were shifted.
        notifyItemRangeRemoved(range.first, range.size);
        --lastPage;
    }

    public void removeAbsoluteItem(int absolutePosition) {
        int page = -1, item = -1, temp = -1;
        for (Range range : pageRangeList) {
            temp++;
            if (absolutePosition >= range.first && absolutePosition < range.first + range.size) {
                page = temp;
                item = absolutePosition - range.first;
                break;
            }
        }
        // A position outside every page is ignored.
        if (item != -1) {
            // Removes by index within a copy of the page, then writes it back through setPage,
            // which runs the interceptors again. Example: page spanning 3..6 (size 4), removing
            // absolute 4 gives item 1, and setPage reports changed(3,3) then removed(6,1).
            List<T> collection = getPage(page);
            collection.remove(item);
            setPage(collection, page);
        }
    }

    public boolean hasPage(int page) {
        return getPagesCount() > page && pageRangeList.get(page) != null;
    }

    public void clear() {
        int size = arrayList.size();
        lastPage = 0;
        pageRangeList.clear();
        arrayList.clear();
        // Reports the removal of all previous items even when the count is 0.
        notifyItemRangeRemoved(0, size);
    }

    public void notifyModelChanged() {
        // Marks every item as changed without altering the data.
        notifyItemRangeChanged(0, arrayList.size());
    }

    private void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (OnUpdateListener<T> onUpdateListener : onUpdateListenerSet) {
            onUpdateListener.onItemRangeInserted(positionStart, itemCount);
        }
    }

    private void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (OnUpdateListener<T> onUpdateListener : onUpdateListenerSet) {
            onUpdateListener.onItemRangeChanged(positionStart, itemCount);
        }
    }

    private void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (OnUpdateListener<T> onUpdateListener : onUpdateListenerSet) {
            onUpdateListener.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public interface SetPageInterceptor<T> {
        void interceptSetPage(List<T> collection, int page);
    }

    public interface OnUpdateListener<T> {
        void onItemRangeInserted(int positionStart, int itemCount);

        void onItemRangeChanged(int positionStart, int itemCount);

        void onItemRangeRemoved(int positionStart, int itemCount);
    }

    /**
     * Start index in arrayList and item count of one page; first is mutable, so shifting pages
     * needs no new objects.
     */
    private static final class Range {
        int first, size;

        Range(int first, int size) {
            this.first = first;
            this.size = size;
        }
    }
}
