/*
 * Buys paid services through client commands, using a price table that is fetched once and cached
 * for the whole service. Callers get a Connection, register listeners on it and call one of its
 * buy methods. Each buy first makes sure prices are cached, fetching them and re-invoking itself
 * if not, and computes the cost from the cached table where needed. It reports progress true,
 * sends the command, then reports progress false and notifies the buy-service, not-enough-money or
 * error listeners. Listeners belong to one Connection, while the price cache and the lazily
 * located pricing repository are shared by all connections.
 */
package ru.dalmenix.search.services;

import java.util.HashSet;
import java.util.Set;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.commands.profiles.PutUserNameCommand;
import ru.dalmenix.client.commands.services.PostFastFenbefenCommand;
import ru.dalmenix.client.commands.services.PostInvisibleServiceCommand;
import ru.dalmenix.client.commands.services.PostVelsaVikByCitiesCommand;
import ru.dalmenix.client.commands.services.PostVelsaVikByCountryCommand;
import ru.dalmenix.client.commands.services.PostProfileUpCommand;
import ru.dalmenix.client.commands.services.PostStarMarkCommand;
import ru.dalmenix.client.commands.services.PostVipServiceCommand;
import ru.dalmenix.client.commands.services.PostWriteMeCommand;
import ru.dalmenix.search2.repositories.PricingRepository;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.PricesData;
import ru.dalmenix.structures.enums.Country;

public class PaymentService {

    /**
     * Receives true when a price fetch or a purchase request starts and false when it ends, on
     * success or failure.
     */
    public interface PaymentProgressListener {

        void onPaymentProgress(boolean progress);
    }

    public interface PaymentBuyServiceListener {

        void onPaymentBuyService();
    }

    public interface PaymentErrorListener {

        void onPaymentError(TaborError error);
    }

    public interface PaymentNotEnoughMoneyErrorListener {

        void onPaymentNotEnoughMoneyError();
    }

    /**
     * Called with the prices once they are available; never called when the fetch fails.
     */
    public interface RequestPricesCallback {

        void onPricesResponded(PricesData pricesData);
    }

    private final CoreTaborClient taborClient;
    /**
     * Price table shared by every Connection; set on the first successful fetch and never cleared
     * here, so later calls answer from it without fetching.
     */
    private PricesData pricesData;
    /**
     * Looked up from ServiceLocator the first time prices are needed, not in the constructor.
     */
    private PricingRepository pricingRepository;

    public PaymentService(CoreTaborClient taborClient) {
        this.taborClient = taborClient;
    }

    /**
     * Each call gives a new Connection with its own empty listener sets but the same shared price
     * cache.
     */
    public Connection createConnection() {
        return new Connection();
    }

    /**
     * Non-static inner class, so its methods read and write the enclosing service's price cache,
     * repository and client.
     */
    public class Connection {

        /**
         * Callbacks still waiting on a price fetch; taking one out of this set is how a request is
         * cancelled. Hash sets drop duplicate registrations and give no notification order.
         */
        private final Set<RequestPricesCallback> requestPricesCallbackSet = new HashSet<>();
        private final Set<PaymentProgressListener> onPaymentProgressListenerSet = new HashSet<>();
        private final Set<PaymentBuyServiceListener> onPaymentBuyServiceListenerSet = new HashSet<>();
        private final Set<PaymentErrorListener> onPaymentErrorListenerSet = new HashSet<>();
        private final Set<PaymentNotEnoughMoneyErrorListener> onPaymentNotEnoughMoneyErrorListenerSet = new HashSet<>();

        /**
         * Private, so connections are only made through createConnection.
         */
        private Connection() {
        }

        /**
         * With prices cached, the callback runs at once on the caller's thread and nothing is
         * fetched. Otherwise the callback is parked in the pending set and a fetch starts. Each
         * uncached call starts its own fetch, and each fetch answers only the callback it was
         * started for.
         */
        public void requestPrices(final RequestPricesCallback callback) {
            if (pricesData != null) {
                callback.onPricesResponded(pricesData);
                return;
            }
            if (pricingRepository == null) {
                pricingRepository = (PricingRepository) ServiceLocator.getService(PricingRepository.class);
            }
            requestPricesCallbackSet.add(callback);
            setPaymentProgress(true);
            pricingRepository.fetchPrices(true, new PricingRepository.FetchCallback() {
                @Override
                public void onPrices(PricesData pricesData) {
                    setPaymentProgress(false);
                    // The cache is filled even when the callback was cancelled, so later calls can
                    // use it without fetching.
                    PaymentService.this.pricesData = pricesData;
                    // remove returns false after cancelRequestPrices, so a cancelled callback is
                    // not called; removing it also keeps the pending set from growing.
                    if (requestPricesCallbackSet.remove(callback)) {
                        callback.onPricesResponded(PaymentService.this.pricesData);
                    }
                }

                @Override
                public void onError(TaborError error) {
                    // On failure the callback is dropped without being called, and the error goes
                    // to this connection's error listeners instead.
                    setPaymentProgress(false);
                    requestPricesCallbackSet.remove(callback);
                    notifyPaymentErrorListeners(error);
                }
            });
        }

        /**
         * Does not stop the fetch; it only keeps the callback from being called when prices
         * arrive.
         */
        public void cancelRequestPrices(RequestPricesCallback callback) {
            requestPricesCallbackSet.remove(callback);
        }

        public void addPaymentProgressListener(PaymentProgressListener listener) {
            onPaymentProgressListenerSet.add(listener);
        }

        public void removePaymentProgressListener(PaymentProgressListener listener) {
            onPaymentProgressListenerSet.remove(listener);
        }

        private void notifyPaymentProgressListeners(boolean progress) {
            for (PaymentProgressListener listener : onPaymentProgressListenerSet) {
                listener.onPaymentProgress(progress);
            }
        }

        public void addPaymentBuyServiceListener(PaymentBuyServiceListener listener) {
            onPaymentBuyServiceListenerSet.add(listener);
        }

        public void removePaymentBuyServiceListener(PaymentBuyServiceListener listener) {
            onPaymentBuyServiceListenerSet.remove(listener);
        }

        private void notifyPaymentBuyServiceListener() {
            for (PaymentBuyServiceListener listener : onPaymentBuyServiceListenerSet) {
                listener.onPaymentBuyService();
            }
        }

        public void addPaymentErrorListener(PaymentErrorListener listener) {
            onPaymentErrorListenerSet.add(listener);
        }

        public void removePaymentErrorListener(PaymentErrorListener listener) {
            onPaymentErrorListenerSet.remove(listener);
        }

        /**
         * Used both for failed price fetches and for purchase failures other than error 100.
         */
        private void notifyPaymentErrorListeners(TaborError error) {
            for (PaymentErrorListener listener : onPaymentErrorListenerSet) {
                listener.onPaymentError(error);
            }
        }

        public void addPaymentNotEnoughMoneyErrorListener(PaymentNotEnoughMoneyErrorListener listener) {
            onPaymentNotEnoughMoneyErrorListenerSet.add(listener);
        }

        public void removePaymentNotEnoughMoneyErrorListener(PaymentNotEnoughMoneyErrorListener listener) {
            onPaymentNotEnoughMoneyErrorListenerSet.remove(listener);
        }

        private void notifyPaymentNotEnoughMoneyErrorListeners() {
            for (PaymentNotEnoughMoneyErrorListener listener : onPaymentNotEnoughMoneyErrorListenerSet) {
                listener.onPaymentNotEnoughMoneyError();
            }
        }

        /**
         * The command carries no price, yet the purchase still waits until prices are cached. When
         * they are not, it fetches them and calls itself again with the same arguments. The null
         * check in the callback stops a second round, and if the fetch fails the purchase is
         * dropped and only the error listeners hear of it.
         */
        public void buyNewUserName(final String newUserName, final boolean replacement) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyNewUserName(newUserName, replacement);
                        }
                    }
                });
                return;
            }
            // Progress is set before the request and cleared in both callbacks. A purchase that
            // first had to fetch prices therefore reports two true/false pairs: one for the fetch,
            // one for the request.
            setPaymentProgress(true);
            taborClient.request(Connection.this, new PutUserNameCommand(newUserName, replacement), new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    // A failure carrying error 100 goes to the not-enough-money listeners and any
                    // other failure to the general error listeners; every buy method uses the same
                    // split.
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        /**
         * Defers itself until prices are cached, with the same retry as buyNewUserName.
         */
        public void buyVipService(final int categoryIndex) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyVipService(categoryIndex);
                        }
                    }
                });
                return;
            }
            // An index outside the VIP price list ends the call with no request and no listener
            // notified; with three entries, index 3 does nothing. Otherwise the cost listed at
            // that index is sent.
            if (categoryIndex >= 0 && categoryIndex < pricesData.vip.length) {
                final PostVipServiceCommand command = new PostVipServiceCommand(categoryIndex, pricesData.vip[categoryIndex].cost);
                setPaymentProgress(true);
                taborClient.request(Connection.this, command, new CoreTaborClient.BaseCallback() {
                    @Override
                    public void onSuccess() {
                        setPaymentProgress(false);
                        notifyPaymentBuyServiceListener();
                    }

                    @Override
                    public void onFailure(TaborError error) {
                        setPaymentProgress(false);
                        if (error.hasError(100)) {
                            notifyPaymentNotEnoughMoneyErrorListeners();
                        } else {
                            notifyPaymentErrorListeners(error);
                        }
                    }
                });
            }
        }

        public void buyInvisibleService(final int typeIndex) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyInvisibleService(typeIndex);
                        }
                    }
                });
                return;
            }
            // An index at or past the end of the invisible price list ends the call silently.
            if (typeIndex >= pricesData.invisible.length) return;

            // The command carries both the type index and the cost listed for it.
            final PostInvisibleServiceCommand command = new PostInvisibleServiceCommand(typeIndex, pricesData.invisible[typeIndex].cost);
            setPaymentProgress(true);
            taborClient.request(Connection.this, command, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        public void buyWriteMeService(final Country country, final AgeGroup ageGroup, final int countMails) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyWriteMeService(country, ageGroup, countMails);
                        }
                    }
                });
                return;
            }
            // With no price entry the call ends without a request or any notification.
            if (pricesData.writeMe.length == 0) return;
            // Only the first price entry is used, multiplied by the count: 5 mails at 12 each give
            // a cost of 60.
            final int cost = countMails * pricesData.writeMe[0].cost;
            final PostWriteMeCommand writeMeCommand = new PostWriteMeCommand(countMails, country, ageGroup, cost);
            setPaymentProgress(true);
            taborClient.request(Connection.this, writeMeCommand, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        public void buyFastFenbefenService(final Country country, final AgeGroup ageGroup, final int countFenbefen) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyFastFenbefenService(country, ageGroup, countFenbefen);
                        }
                    }
                });
                return;
            }
            // An empty price list ends the call silently, as for write-me.
            if (pricesData.fastFenbefen.length == 0) return;

            // Same pricing as write-me: 3 fenbefen at 20 cost 60.
            final int cost = countFenbefen * pricesData.fastFenbefen[0].cost;
            final PostFastFenbefenCommand command = new PostFastFenbefenCommand(countFenbefen, country, ageGroup, cost);
            setPaymentProgress(true);
            taborClient.request(Connection.this, command, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        public void buyProfileUpService(final boolean isStar) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyProfileUpService(isStar);
                        }
                    }
                });
                return;
            }

            TaborCommand command;
            // Both costs are read from the first entry of their lists whatever isStar is, and only
            // the selected one goes into the command.
            final int starServiceCost = pricesData.star[0].cost;
            final int profileUpServiceCost = pricesData.profileUp[0].cost;

            if (isStar) {
                command = new PostStarMarkCommand(starServiceCost);
            } else {
                command = new PostProfileUpCommand(profileUpServiceCost);
            }
            setPaymentProgress(true);
            taborClient.request(Connection.this, command, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        public void buyVelsaVikByCountry(final int cost, final Country country, final AgeGroup ageGroup, final String advancedTitle) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyVelsaVikByCountry(cost, country, ageGroup, advancedTitle);
                        }
                    }
                });
                return;
            }
            // The first price entry is scaled by the given cost and divided by 1000 with integer
            // division. Cost 2000 at price 15 gives 30000 / 1000 = 30, while cost 500 at price 3
            // gives 1500 / 1000 = 1, dropping the fraction.
            final int realCost = cost * pricesData.velsaVikByCountry[0].cost / 1000;
            // The command receives both the computed realCost and the cost value passed in.
            final PostVelsaVikByCountryCommand command = new PostVelsaVikByCountryCommand(realCost, cost, country, ageGroup, advancedTitle);
            setPaymentProgress(true);
            taborClient.request(Connection.this, command, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        public void buyVelsaVikByCities(final int cost, final IdNameData[] cities, final AgeGroup ageGroup, final String advancedTitle) {
            if (pricesData == null) {
                requestPrices(new RequestPricesCallback() {
                    @Override
                    public void onPricesResponded(PricesData pricesData) {
                        if (PaymentService.this.pricesData != null) {
                            buyVelsaVikByCities(cost, cities, ageGroup, advancedTitle);
                        }
                    }
                });
                return;
            }
            // Same scaling as the by-country purchase, using the first entry of the by-cities
            // price list.
            final int realCost = cost * pricesData.velsaVikByCities[0].cost / 1000;
            final PostVelsaVikByCitiesCommand command = new PostVelsaVikByCitiesCommand(realCost, cost, cities, ageGroup, advancedTitle);
            setPaymentProgress(true);
            taborClient.request(Connection.this, command, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    setPaymentProgress(false);
                    notifyPaymentBuyServiceListener();
                }

                @Override
                public void onFailure(TaborError error) {
                    setPaymentProgress(false);
                    if (error.hasError(100)) {
                        notifyPaymentNotEnoughMoneyErrorListeners();
                    } else {
                        notifyPaymentErrorListeners(error);
                    }
                }
            });
        }

        /**
         * Progress changes reach only this connection's listeners, not those of other connections
         * on the same service.
         */
        private void setPaymentProgress(boolean progress) {
            notifyPaymentProgressListeners(progress);
        }
    }
}
