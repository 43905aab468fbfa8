package org.quanotro.link_router;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Routes are tried in the order they were added, and the first match wins.
 */
public class LinkRouter {

    private final ArrayList<Route> routes = new ArrayList<>();

    /**
     *
     * Add a collection of routes with the same action
     *
     * @param routes routes as string
     * @param action that should be performed if a route was executed
     */
    public void addRoutes(String[] routes, LinkAction action) {
        for(String route: routes) {
            this.routes.add(new Route(route, action));
        }
    }

    /**
     *
     * Add a single route
     *
     * @param route route as string
     * @param action that should be performed if the route was reached
     */
    public void addRoute(String route, LinkAction action) {
        this.routes.add(new Route(route, action));
    }

    /**
     *
     * Perform a route
     *
     * First, the request path segments will be cleaned by remove empty elements.
     *
     * Then the routes will be iterated.
     * For each route every segment and character will be checked.
     *
     * If a route is found. the LinkAction will be performed.
     *
     * @param path the request path, like a/b/c
     * @return Whether the route could be found
     */
    public boolean perform(String path) {
        // Leading, trailing and doubled slashes are dropped, so "/a//b/" and "a/b" give the same
        // segments.
        List<String> segments = withoutEmpty(Arrays.asList(path.split("/")));
        return perform(segments);
    }

    /**
     * Runs the same matching as perform but never executes the action.
     */
    public boolean hasRoute(String path) {
        List<String> segments = withoutEmpty(Arrays.asList(path.split("/")));
        return parseRouteAndArguments(segments) != null;
    }

    private boolean perform(List<String> segments) {

        Pair<Route, LinkArgumentList> routeAndArguments = parseRouteAndArguments(segments);

        if(routeAndArguments == null) {
            return false;
        }

        // An exception from the action is printed and swallowed. The route still counts as found.
        try {
            routeAndArguments.first.action.execute(routeAndArguments.second);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private Pair<Route, LinkArgumentList> parseRouteAndArguments(List<String> segments) {

        for (Route route: routes) {

            LinkArgumentList linkArgumentList = new LinkArgumentList();

            // we need to make sure that '/calls/today' should not match '/calls/today/frequent'
            if(route.segments.size() != segments.size()) {
                continue;
            }

            // a route without segments never matches
            boolean routeMatches = !route.segments.isEmpty();

            // Segments are compared pairwise. The first segment that does not match ends this
            // route.
            for (int i = 0; i < route.segments.size(); i++) {

                // COMPARE matches literal characters, ARGKEY reads a placeholder name between
                // braces, and ARGVALUE collects input up to the route's next literal character.
                int C_COMPARE = 0;
                int C_ARGKEY = 1;
                int C_ARGVALUE = 2;
                int part = C_COMPARE;
                int rSegmentCharIndex = 0;
                int cSegmentCharIndex = 0;

                Character rCurrentChar;
                Character cCurrentChar;

                StringBuffer argumentKey = null;
                StringBuffer argumentValue = null;

                while (true) {
                    // Null marks the end of the route or input segment.
                    rCurrentChar = route.segments.get(i).length() > rSegmentCharIndex ? route.segments.get(i).charAt(rSegmentCharIndex) : null;
                    cCurrentChar = segments.get(i).length() > cSegmentCharIndex ? segments.get(i).charAt(cSegmentCharIndex) : null;

                    // we are already at the end cause there are no more input characters
                    if(part == C_COMPARE) {
                        if(rCurrentChar == null && cCurrentChar == null) {
                            break;
                        } else if(rCurrentChar == null || cCurrentChar == null) {
                            routeMatches = false;
                            break;
                        }
                    } else if(part == C_ARGKEY) {
                        if (rCurrentChar != null) {
                            // The closing brace ends the name. The current input character is not
                            // consumed, so the value may turn out empty: route "a{n}" against "a"
                            // gives n="".
                            if (rCurrentChar == '}') {
                                argumentValue = new StringBuffer();
                                part = C_ARGVALUE;
                                rSegmentCharIndex++;
                                continue;
                            } else {
                                argumentKey.append(rCurrentChar);
                                rSegmentCharIndex++;
                                continue;
                            }
                        } else {
                            // A '{' without a closing '}' never matches.
                            routeMatches = false;
                            break;
                        }
                    } else if(part == C_ARGVALUE) {
                        // A placeholder that ends the route segment takes the rest of the input
                        // segment.
                        if(rCurrentChar == null && cCurrentChar != null) {
                            argumentValue.append(cCurrentChar);
                            cSegmentCharIndex++;
                            continue;
                        } else if(rCurrentChar == null && cCurrentChar == null) {
                            linkArgumentList.setArgument(argumentKey.toString(), argumentValue.toString());
                            break;
                        } else if(cCurrentChar == null) {
                            // the route expects more characters after the argument
                            routeMatches = false;
                            break;
                        } else if(rCurrentChar != null && cCurrentChar == rCurrentChar) {
                            linkArgumentList.setArgument(argumentKey.toString(), argumentValue.toString());
                            part = C_COMPARE;
                            continue;
                        } else {
                            argumentValue.append(cCurrentChar);
                            cSegmentCharIndex++;
                            continue;
                        }
                    }

                    if (rCurrentChar != null && cCurrentChar != null && rCurrentChar == '{') {
                        part = C_ARGKEY;
                        rSegmentCharIndex++;
                        argumentKey = new StringBuffer();
                        continue;
                    }

                    // A literal character mismatch rejects the route.
                    if (cCurrentChar != rCurrentChar) {
                        routeMatches = false;
                        break;
                    }

                    rSegmentCharIndex++;
                    cSegmentCharIndex++;
                }

                if(!routeMatches) {
                    break;
                }
            }

            // A route made of only slashes has no segments, so it never matches, even against "/"
            // or "".
            if(routeMatches) {
                return new Pair<>(route, linkArgumentList);
            }
        }

        return null;
    }

    /**
     * Works on a copy because the list from Arrays.asList is fixed-size and removeAll on it would
     * throw.
     */
    private static List<String> withoutEmpty(List<String> segments) {
        List<String> result = new ArrayList<>(segments);
        result.removeAll(Collections.singleton(""));
        return result;
    }

    private static final class Route {

        final List<String> segments;

        final LinkAction action;

        private Route(String uri, LinkAction linkAction) {
            // The pattern is split like a request path so that segment counts are comparable.
            this.segments = withoutEmpty(Arrays.asList(uri.split("/")));
            this.action = linkAction;
        }
    }
}
