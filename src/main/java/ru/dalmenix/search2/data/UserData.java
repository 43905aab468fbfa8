/*
 * Holds a login string and a numeric user id, both unset by default.
 */
package ru.dalmenix.search2.data;

public class UserData {

    public String login;
    public long userId;

}
