package ru.dalmenix.search2.utils.link_router;

import java.util.HashMap;

/**
 * Argument values keyed by the placeholder names of the matched route.
 */
public class LinkArgumentList {

    private final HashMap<String, String> arguments = new HashMap<>();

    /**
     *
     * @param name name of the argument
     * @param value value of the argument
     */
    public void setArgument(String name, String value) {
        // A repeated name overwrites the earlier value.
        arguments.put(name, value);
    }


    /**
     * @param name name of the argument
     * @return String representation of the value passed within the request path
     */
    public String getAsString(String name) {
        return arguments.get(name);
    }


    /**
     * @param name name of the argument
     * @return Integer representation of the value passed within the request path
     */
    public Integer getAsInteger(String name) {
        String value = arguments.get(name);
        // Returns null for an absent name. Throws NumberFormatException for a value that is not an
        // integer, including an empty value.
        return value != null ? Integer.parseInt(value) : null;
    }


    /**
     * @param name name of the argument
     * @return Long representation of the value passed within the request path
     */
    public Long getAsLong(String name) {
        String value = arguments.get(name);
        // Same rules as getAsInteger, parsed as a long.
        return value != null ? Long.parseLong(value) : null;
    }
}
