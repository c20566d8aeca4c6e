package com.pelbelia.common.event;

/**
 * The server said the login expired; the login has been cleared.
 */
public class LoginInvalidEvent {
}
