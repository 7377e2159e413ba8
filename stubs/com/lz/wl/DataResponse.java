// Stand-in for the maker's client library com.lz.wl (not served by any registry): a service answer.
package com.lz.wl;

public class DataResponse<T> {

    private boolean success;
    private String message;
    private T data;

    public static <T> DataResponse<T> ok(T data) {
        DataResponse<T> response = new DataResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    public static <T> DataResponse<T> fail(String message) {
        DataResponse<T> response = new DataResponse<>();
        response.message = message;
        return response;
    }

    public boolean success() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
