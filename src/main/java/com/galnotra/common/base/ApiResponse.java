package com.galnotra.common.base;

/**
 * The back-office server's reply: a code ("200" on success), a message and the data.
 */
public class ApiResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
