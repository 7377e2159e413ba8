// Stand-in for the maker's client library com.lz.wl (not served by any registry): one page of a list.
package com.lz.wl;

import java.util.List;

public class PagedList<T> {

    private final List<T> content;

    public PagedList(List<T> content) {
        this.content = content;
    }

    public List<T> getContent() {
        return content;
    }
}
