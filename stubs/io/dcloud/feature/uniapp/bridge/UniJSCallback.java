// Stand-in for the uni-app host's SDK (not served): the page's callback.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
