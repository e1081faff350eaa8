package com.ixvato.photopiclens.network;

import java.util.List;

/**
 * Reply of the content server: message 0 means success, data holds the items and totalCount the
 * number of items the server has in all (for paging).
 */
public class FotosResponse<T> {
    private int message;
    private List<T> data;
    private int totalCount;

    public int getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
