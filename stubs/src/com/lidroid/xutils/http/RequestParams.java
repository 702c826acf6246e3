// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: the body parameters and files of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    public final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    // query parameters stay in the URL as written; as in xUtils the list is null until one is added
    public List<String> getQueryStringParams() {
        return null;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }
}
