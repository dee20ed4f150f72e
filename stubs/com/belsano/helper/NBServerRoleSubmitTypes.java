/*
 * Stand-in for the BELSANO channel SDK's role event types (the SDK is not rebuilt here).
 */
package com.belsano.helper;

public enum NBServerRoleSubmitTypes {
    SELECT_SERVER, ENTER_GAME, SELECT_ROLE, CREATE_ROLE, ROLE_LEVELUP
}
