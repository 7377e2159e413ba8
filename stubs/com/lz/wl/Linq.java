// Stand-in for the maker's client library com.lz.wl (not served by any registry): small list queries.
package com.lz.wl;

import java.util.ArrayList;
import java.util.List;

public class Linq<T> {

    public interface Func<T, R> {
        R apply(T t);
    }

    private final List<T> list;

    private Linq(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Func<? super T, ? extends R> func) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(func.apply(t));
        }
        return new Linq<>(result);
    }

    public T first() {
        return list.isEmpty() ? null : list.get(0);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
