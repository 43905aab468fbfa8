/* Stand-in API server (part of TaborApiStandIn): the calls of dialogs and chat messages. */
package stubs.api;

final class ChatRoutes implements TaborApiStandIn.Part {

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        return null;
    }
}
