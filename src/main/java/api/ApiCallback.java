package api;

/**
 * Receives a backend answer, or the error that stopped it.
 */
public abstract class ApiCallback {

    public abstract void onSuccess(Object response) throws Throwable;

    public void onError(Throwable e) {
    }
}
