package app.util2;

/** Receives the JalsaLio card stage once it has been fetched. */
public interface StageCallback<T> {
    void onSuccess(T result);
}
