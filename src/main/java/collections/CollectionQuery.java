package collections;

import java.util.function.Consumer;

/**
 * A query over a collection: of() takes the items, forEach() hands each one, in order, to an
 * action.
 */
public final class CollectionQuery<T> {
    private final Iterable<T> items;

    private CollectionQuery(Iterable<T> items) {
        this.items = items;
    }

    public static <T> CollectionQuery<T> of(Iterable<T> items) {
        return new CollectionQuery<>(items);
    }

    public void forEach(Consumer<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }
}
