/* Stand-in API server (part of TaborApiStandIn): the calls of search, profiles and guests. */
package stubs.api;

final class SearchRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
