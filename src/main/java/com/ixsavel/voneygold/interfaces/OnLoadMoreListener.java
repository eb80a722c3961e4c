package com.ixsavel.voneygold.interfaces;

/**
 * Called by a list adapter when its end is reached and the next page should be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
