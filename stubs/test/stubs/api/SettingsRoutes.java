/* Stand-in API server (part of TaborApiStandIn): the calls of settings, support and tests. */
package stubs.api;

final class SettingsRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
