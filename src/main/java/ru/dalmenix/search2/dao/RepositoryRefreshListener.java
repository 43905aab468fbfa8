/*
 * Answers DatabaseManager's reset callback by reloading prices from the PricesCache and posting
 * them to its LiveData for observers.
 */
package ru.dalmenix.search2.dao;

public final class RepositoryRefreshListener implements DatabaseManager.ReopenListener {
    public final PricesCache repository;

    public RepositoryRefreshListener(PricesCache repository) {
        this.repository = repository;
    }

    @Override
    public void onReset() {
        repository.getPricesLiveData().postValue(repository.loadPrices());
    }
}
