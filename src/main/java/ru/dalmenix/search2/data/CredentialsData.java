/*
 * Plain holder for a user's id, login, password and two tokens.
 */
package ru.dalmenix.search2.data;

public class CredentialsData {
    public long userId;
    public String login;
    public String password;
    public String token;
    public String nextToken;
}
