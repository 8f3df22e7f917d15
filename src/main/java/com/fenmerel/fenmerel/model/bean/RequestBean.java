/*
 * Serves as the base for request descriptions. The constructor seeds an insertion-ordered
 * parameter map with four common entries, then calls the subclass's init to add its own.
 */
package com.fenmerel.fenmerel.model.bean;

import com.fenmerel.fenmerel.utils.RequestUtil;
import com.fenmerel.fenmerel.view.base.App;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBean {
    public String url;
    public String mark;
    public Map<String, String> paramas;

    public RequestBean() {
        paramas = new LinkedHashMap<>();
        paramas.put("p", "a");
        paramas.put("r", RequestUtil.createRandomStr());
        paramas.put("t", String.valueOf(System.currentTimeMillis()));
        paramas.put("v", App.versionCode);
        // Runs before the subclass's field initializers, so init must not rely on them.
        init();
    }

    public abstract void init();

}
