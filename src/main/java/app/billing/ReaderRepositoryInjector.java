/*
 * Replaces ReadStatistics' presenter directly, bypassing Dagger; this works because it shares the
 * package with that package-private field.
 */
package app.billing;

import app.reader.presenter.ReadHistoryPresenter2;

public final class ReaderRepositoryInjector {
    public static void setBookStore(ReadStatistics instance, ReadHistoryPresenter2 bookStore) {
        instance.bookStore = bookStore;
    }
}
