package app.recycler.contract;

/**
 * The side of an adapter that AdapterHelper reports back to.
 */
public interface AdapterCallback {
}
