/*
 * Adds per-position bind and update calls to the item callback contract.
 */
package callbacks;

import api.ApiResponse;

public interface ExtendedItemCallbacks extends ItemCallbacks {
    void bindItem(int position, ApiResponse<?, ?> item);

    void updateItem(int position, ApiResponse<?, ?> item);
}
