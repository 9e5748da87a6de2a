package app.recycler.contract;

/**
 * The side of an adapter that AdapterHelper works on.
 */
public interface AdapterContract {
}
