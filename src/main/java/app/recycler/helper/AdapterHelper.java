package app.recycler.helper;

import app.recycler.contract.AdapterContract;

/**
 * Helper that each app.recycler.BaseAdapter builds for itself.
 */
public class AdapterHelper {
    public final AdapterContract adapter;

    public AdapterHelper(AdapterContract adapter) {
        this.adapter = adapter;
    }
}
