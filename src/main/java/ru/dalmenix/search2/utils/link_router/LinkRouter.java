/*
 * Matches slash-separated links against registered route patterns and runs the action of the first
 * pattern that fits. Patterns and links are split on "/" the same way through withoutEmpty:
 * patterns once when added, links on each call. parseRouteAndArguments tries routes in the order
 * they were added, requires equal segment counts, and walks each pair of segments character by
 * character, collecting "{name}" values into a fresh LinkArgumentList. hasRoute only tests for a
 * match, while perform also runs the action.
 */
package ru.dalmenix.search2.utils.link_router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Роутер для навигации по ссылкам.
 * <p>
 * Ссылка разбивается на сегменты по разделителю "/".
 * Роут подходит, если число сегментов совпадает и каждый сегмент совпадает с шаблоном роута.
 * Аргументы в шаблоне задаются синтаксисом "{name}" и попадают в LinkArgumentList.
 */
public class LinkRouter {
    private final ArrayList<Route> routes = new ArrayList<>();

    /**
     * List.remove(Object) drops only the first empty string, so "/a/b" gives [a, b] but "/a//b"
     * gives [a, , b]; String.split already drops trailing empties. The copy is needed because
     * Arrays.asList has a fixed size.
     */
    @NonNull
    private static List<String> withoutEmpty(@NonNull List<String> strings) {
        List<String> arrayList = new ArrayList<>(strings);
        arrayList.remove("");
        return arrayList;
    }

    private static final class Route {
        final List<String> segments;
        final LinkAction action;

        private Route(@NonNull String pattern, @NonNull LinkAction action) {
            this.segments = withoutEmpty(Arrays.asList(pattern.split("/")));
            this.action = action;
        }
    }

    @Nullable
    private Pair<Route, LinkArgumentList> parseRouteAndArguments(List<String> urlSegments) {
        for (Route route : this.routes) {
            // A new list per route, so values captured by a route that fails on a later segment
            // are thrown away with it.
            LinkArgumentList linkArgumentList = new LinkArgumentList();
            // Arguments never span a "/", so segment counts must be equal before any characters
            // are compared.
            if (route.segments.size() != urlSegments.size()) {
                continue;
            }
            // Starts true only for a route with no segments, which the size check pairs with a
            // link that has none, such as "/". Otherwise it turns true only when the last segment
            // ends without the labelled break.
            boolean executed = route.segments.isEmpty();
            segments:
            for (int segmentIndex = 0; segmentIndex < route.segments.size(); ++segmentIndex) {
                int routeIndex = 0;
                int urlIndex = 0;
                // i is the matching mode: 0 compares literal characters, 1 reads an argument name
                // from the pattern up to '}', and 2 copies link characters into the value.
                int i = 0;
                StringBuffer stringBuffer = null;
                StringBuffer stringBuffer1 = null;
                while (true) {
                    // A null Character marks the end of that segment's string.
                    Character c1 = route.segments.get(segmentIndex).length() > routeIndex ? route.segments.get(segmentIndex).charAt(routeIndex) : null;
                    Character c2 = urlSegments.get(segmentIndex).length() > urlIndex ? urlSegments.get(segmentIndex).charAt(urlIndex) : null;
                    if (i == 0) {
                        if (c1 == null && c2 == null) {
                            // ok
                            break;
                        }
                        if (c1 == null || c2 == null) {
                            // fail
                            break segments;
                        }
                        // The link index stays put while the name is read, because the name exists
                        // only in the pattern.
                        if (c1.charValue() == '{') {
                            i = 1;
                            stringBuffer = new StringBuffer();
                            routeIndex += 1;
                            continue;
                        }
                        if (c1.charValue() != c2.charValue()) {
                            // fail
                            break segments;
                        }
                        routeIndex += 1;
                    } else if (i == 1) {
                        // A '{' with no closing '}' in the pattern fails the route.
                        if (c1 == null) {
                            // fail
                            break segments;
                        }
                        if (c1.charValue() == '}') {
                            i = 2;
                            stringBuffer1 = new StringBuffer();
                            routeIndex += 1;
                            continue;
                        }
                        stringBuffer.append(c1);
                        routeIndex += 1;
                        continue;
                    } else {
                        if (i != 2) {
                            continue;
                        }
                        // Pattern text remains after the argument but the link segment has ended,
                        // for example "{id}.json" against "42".
                        if (c1 != null && c2 == null) {
                            // fail
                            break segments;
                        }
                        // An argument at the end of a pattern segment takes the rest of the link
                        // segment: "item{id}" on "item42" gives id=42.
                        if (c1 == null && c2 == null) {
                            linkArgumentList.setArgument(stringBuffer.toString(), stringBuffer1.toString());
                            break;
                        }
                        // The value stops at the first link character equal to the pattern
                        // character after '}'. Neither index advances, so mode 0 then matches that
                        // character: "{a}-{b}" on "x-y-z" gives a=x and b=y-z.
                        if (c1 != null && c2.charValue() == c1.charValue()) {
                            linkArgumentList.setArgument(stringBuffer.toString(), stringBuffer1.toString());
                            i = 0;
                            continue;
                        }
                        stringBuffer1.append(c2);
                    }
                    urlIndex += 1;
                }
                // Reached for the last segment only if no earlier segment failed, since a failure
                // leaves the outer loop through the label.
                if (segmentIndex == urlSegments.size() - 1) {
                    executed = true;
                }
            }
            if (executed) {
                return new Pair<>(route, linkArgumentList);
            }
        }
        return null;
    }

    private boolean perform(List<String> urlSegments) {
        Pair<Route, LinkArgumentList> pair = parseRouteAndArguments(urlSegments);
        if (pair == null) {
            return false;
        }
        // An action that throws is logged and still counts as handled, so this returns true
        // whenever a route matched.
        try {
            pair.first.action.execute(pair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void addRoute(@NonNull String syntax, @NonNull LinkAction link) {
        this.routes.add(new Route(syntax, link));
    }

    /**
     * Each pattern becomes its own route sharing the one action, tried in array order.
     */
    public void addRoutes(@NonNull String[] syntaxList, @NonNull LinkAction link) {
        for (String syntax : syntaxList) {
            this.routes.add(new Route(syntax, link));
        }
    }

    /**
     * Runs the same matching as perform but never calls the action; null gives false.
     */
    public boolean hasRoute(@Nullable String urlString) {
        if (urlString == null) {
            return false;
        }
        return parseRouteAndArguments(withoutEmpty(Arrays.asList(urlString.split("/")))) != null;
    }

    public boolean perform(@NonNull String urlString) {
        return perform(withoutEmpty(Arrays.asList(urlString.split("/"))));
    }
}
