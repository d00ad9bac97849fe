/*
 * Holds a URL with string maps for request headers and body.
 */
package com.vallavio.babybook.common.base;

import java.util.HashMap;

public class Request {

    public String url;
    public HashMap<String, String> headMap;
    public HashMap<String, String> bodyMap;

}
