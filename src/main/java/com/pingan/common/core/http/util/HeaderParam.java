package com.pingan.common.core.http.util;

/**
 * Constant header names and values used when building requests, among them a Referer header and a
 * gzip Accept-Encoding line.
 */
public class HeaderParam {

    //request head
    public static final String HEADER_MAP = "headerMap";
    public static final String REFERER = "Referer";
    public static final String REFERER_URL = "https://www.app-host.example";
    public static final String GZIP = "Accept-Encoding:gzip";

}
