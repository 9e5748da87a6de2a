/*
 * Contract for a reader handler: it is initialized with a Context, then queried for its limit,
 * label, active state and message.
 */
package app.account;

import android.content.Context;

public interface ReaderHandler {
    int getLimit();

    void initialize(Context context);

    String getLabel();

    boolean isActive();

    String getMessage();
}
