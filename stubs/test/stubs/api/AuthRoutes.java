/* Stand-in API server (part of TaborApiStandIn): the calls of sign-in, registration and password restore beyond the start. */
package stubs.api;

final class AuthRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
