/*
 * Unchecked exception signalling a PIN timeout, built with a non-null message.
 */
package com.rentetor.minerva.core.model;

import androidx.annotation.NonNull;

public class PINTimeoutExceededException extends RuntimeException{

    public PINTimeoutExceededException(@NonNull String message) {
        super(message);
    }
}
