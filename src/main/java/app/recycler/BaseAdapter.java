/*
 * Base class for RecyclerView adapters that also implement `AdapterContract` and
 * `AdapterCallback`, and gives each adapter its own `AdapterHelper`.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.contract.AdapterCallback;
import app.recycler.contract.AdapterContract;
import app.recycler.helper.AdapterHelper;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements AdapterContract, AdapterCallback {
    /**
     * Built during field initialization with `this`, before any subclass constructor body has run.
     */
    public AdapterHelper helper = new AdapterHelper(this);
}
