// Stand-in for OkGo's HttpMethod enum (OkGo is not served by any registry here): only the
// constants this app uses.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET,
    POST
}
