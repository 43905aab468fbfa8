/* Stand-in API server (part of TaborApiStandIn): the calls of feeds, posts, comments and ideas. */
package stubs.api;

final class FeedRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
