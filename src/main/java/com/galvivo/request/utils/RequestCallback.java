package com.galvivo.request.utils;

import androidx.annotation.NonNull;

/**
 * Receives a request's result or the error that stopped it; both do nothing unless overridden.
 */
public class RequestCallback<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(@NonNull Throwable e) {
    }
}
