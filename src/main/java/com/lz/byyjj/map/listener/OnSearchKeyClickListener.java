package com.lz.byyjj.map.listener;

/**
 * Tap on a hot-search keyword, reported by its position.
 */
public interface OnSearchKeyClickListener {
    void onKeyClick(int position);
}
