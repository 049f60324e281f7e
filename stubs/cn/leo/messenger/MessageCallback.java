// In-process replacement for the messenger library (not served here).
package cn.leo.messenger;

import android.os.Bundle;

public interface MessageCallback {
    void onMsgCallBack(Bundle bundle);
}
