/*
 * Abstract adapter that adds nothing; subclasses still implement onAccountLogout.
 */
package prj.chameleon.channelapi.cbinding;

import prj.chameleon.channelapi.IAccountActionListener;

public abstract class AccountActionListener implements IAccountActionListener {
}
