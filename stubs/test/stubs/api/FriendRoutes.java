/* Stand-in API server (part of TaborApiStandIn): the calls of friends and events. */
package stubs.api;

final class FriendRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
