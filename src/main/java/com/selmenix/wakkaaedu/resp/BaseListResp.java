package com.selmenix.wakkaaedu.resp;

/**
 * Paging part of a list result: the marker of the next page and whether there is one.
 */
public class BaseListResp {
    private String marker;
    private boolean hasMore;

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
