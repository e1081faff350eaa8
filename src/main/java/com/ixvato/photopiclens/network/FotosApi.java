package com.ixvato.photopiclens.network;

import com.ixvato.photopiclens.model.BackgroundItem;
import com.ixvato.photopiclens.model.DownloadItem;
import com.ixvato.photopiclens.model.StickerItem;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The content server. Each reply is a FotosResponse in JSON; the callback runs on the main thread.
 */
public interface FotosApi {

    @GET("/backgrounds")
    void getBackgroundList(Callback<FotosResponse<BackgroundItem>> callback);

    @GET("/stickers")
    void getStickerList(Callback<FotosResponse<StickerItem>> callback);

    /**
     * One page of shapes: at most limit items, starting at item offset.
     */
    @GET("/shapes")
    void getShapeList(@Query("limit") int limit, @Query("offset") int offset,
                      Callback<FotosResponse<DownloadItem>> callback);
}
