/*
 * A single-method contract; each implementation decides by severity what reaches the user.
 */
package com.renrovo.failure.interfaces;

import com.renrovo.failure.Failure;

/**
 * Receives the player's failures and tells the user about the severe ones.
 */
public interface IFailureManager {
    void sendFailure(Failure failure);
}
