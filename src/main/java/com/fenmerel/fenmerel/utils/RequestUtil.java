package com.fenmerel.fenmerel.utils;

import com.fenmerel.fenmerel.model.file.Fields;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Signs request parameters and turns them into a query string.
 */
public class RequestUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * MD5 of the parameters sorted by name and joined as "k1=v1&k2=v2", followed by
     * Fields.PIVATEKEY. A "sign" entry already in the map is left out.
     */
    public static String createSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return Md5Util.encoder(text + Fields.PIVATEKEY);
    }

    /**
     * "?k1=v1&k2=v2" in the map's order, names and values URL-encoded.
     */
    public static String createUrl(Map<String, String> params) {
        StringBuilder url = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append(url.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    /**
     * 16 random lower-case letters and digits, so no two requests carry the same parameters.
     */
    public static String createRandomStr() {
        Random random = new Random();
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            str.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return str.toString();
    }
}
