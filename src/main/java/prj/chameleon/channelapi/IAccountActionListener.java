/*
 * Callback the channel layer keeps after login to report that the account was logged out.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
