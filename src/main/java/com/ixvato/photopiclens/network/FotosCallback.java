package com.ixvato.photopiclens.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Passes the parsed reply to success and any network, HTTP or parse failure to error.
 */
public abstract class FotosCallback<T> implements Callback<FotosResponse<T>> {

    protected abstract void success(FotosResponse<T> response);

    protected abstract void error(RetrofitError error);

    @Override
    public void success(FotosResponse<T> fotosResponse, Response response) {
        success(fotosResponse);
    }

    @Override
    public void failure(RetrofitError error) {
        error(error);
    }
}
