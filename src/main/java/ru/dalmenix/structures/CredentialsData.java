/*
 * Mutable holder for login, password, two tokens and user id; fields start null or 0.
 */
package ru.dalmenix.structures;

@Deprecated
public class CredentialsData
{
    public String login;
    public String password;
    public String token;
    public String nextToken;
    public long userId;
}
