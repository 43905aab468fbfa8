/* Stand-in API server (part of TaborApiStandIn): the calls of albums, photos and status comments. */
package stubs.api;

final class PhotoRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
