// In-process replacement for the messenger library (not served here): a post reaches its key's subscriber.
package cn.leo.messenger;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MagicMessenger {
    private static final Map<String, MessageCallback> SUBSCRIBERS = new HashMap<>();

    public static void subscribe(String key, MessageCallback callback) {
        SUBSCRIBERS.put(key, callback);
    }

    public static void post(String key, Bundle bundle) {
        MessageCallback callback = SUBSCRIBERS.get(key);
        if (callback != null) {
            callback.onMsgCallBack(bundle);
        }
    }
}
