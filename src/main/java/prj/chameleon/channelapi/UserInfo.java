/*
 * Holds the logged-in player; sessionID carries the reply's "token" value.
 */
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
