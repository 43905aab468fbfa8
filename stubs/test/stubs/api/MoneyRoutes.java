/* Stand-in API server (part of TaborApiStandIn): the calls of gifts, the shop, balance, refill and VIP. */
package stubs.api;

final class MoneyRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
