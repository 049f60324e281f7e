/*
 * Lets uni-app pages open a document in the reader activity and close it again. openFile turns the
 * options into a TBSSetting, subscribes the page's callback to reader events under KEY_TBS_EVENT,
 * and then starts the reader from the calling page. Each event Bundle later posted under that key
 * becomes {action, args} for the callback.
 */
package uni.yscloud.uniplugin.tbs;

import android.app.Activity;
import android.os.Bundle;

import cn.leo.messenger.MagicMessenger;
import cn.leo.messenger.MessageCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import uni.yscloud.uniplugin.tbs.bean.TBSSetting;

public class TBSModule extends UniModule {
    /*阅读器事件的消息键*/
    public static final String KEY_TBS_EVENT = "tbs_event";
    /**
     * The reader activity is started for a result with this code.
     */
    public static final int REQUEST_CODE = 1000;

    /*打开 options.path，阅读器的每个事件以 {action, args} 回调*/
    @UniJSMethod(uiThread = true)
    public void openFile(JSONObject options, final UniJSCallback callback) {
        // SupportNonPublicField lets fastjson fill the private fields, which have no setters; keys
        // the page omits keep TBSSetting's defaults.
        TBSSetting setting = JSON.parseObject(options.toJSONString(), TBSSetting.class, Feature.SupportNonPublicField);
        MagicMessenger.subscribe(KEY_TBS_EVENT, new MessageCallback() {
            @Override
            public void onMsgCallBack(Bundle bundle) {
                JSONObject event = new JSONObject();
                event.put("action", bundle.getInt("action"));
                if (bundle.containsKey("args")) {
                    // args arrives as a JSON string and is parsed, so the page receives an object.
                    event.put("args", JSON.parseObject(bundle.getString("args")));
                }
                callback.invokeAndKeepAlive(event);
            }
        });
        // The page's context must be an Activity, or this cast throws.
        TBSReaderActivity.show((Activity) mUniSDKInstance.getContext(), options.getString("path"), setting);
    }

    @UniJSMethod(uiThread = true)
    public void closeFile() {
        TBSReaderActivity.close();
    }
}
