/*
 * Unchecked exception that carries a non-null message and no cause.
 */
package com.rentetor.rentetor.model.exception;

import androidx.annotation.NonNull;

public class RentetorLordatraException extends RuntimeException {

    public RentetorLordatraException(@NonNull String message) {
        super(message);
    }

}
