/*
 * Callbacks reporting selection, change, move, insertion and removal of items by integer position.
 */
package callbacks;

import api.ApiResponse;

public interface ItemCallbacks {

    void onSelectionChanged(int item);
    void onItemChanged(int item);
    void onItemMoved(int position);
    void onItemInserted(int position, ApiResponse<?, ?> item);
    void onItemRemoved(int position);
}
