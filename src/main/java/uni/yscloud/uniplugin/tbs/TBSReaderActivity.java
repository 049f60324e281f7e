/*
 * Shows a document file in the TBS reader inside an activity, configured by a serialized
 * TBSSetting. show() packs the path and settings into the launch intent; onCreate then runs init()
 * to read the settings, style the action bar and apply the secure flag and watermark, and then
 * openFile() to build the reader's start bundle. Reader callbacks are re-posted as bundles through
 * MagicMessenger under TBSModule.KEY_TBS_EVENT. When the activity is finishing, onPause tears the
 * reader down and posts a final 7000 event. The static instance lets close() finish the open page
 * from elsewhere.
 */
package uni.yscloud.uniplugin.tbs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import cn.leo.messenger.MagicMessenger;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import uni.yscloud.uniplugin.tbs.bean.Navbar;
import uni.yscloud.uniplugin.tbs.bean.TBSSetting;
import uni.yscloud.uniplugin.tbs.bean.Watermark;
import uni.yscloud.uniplugin.tbs.utils.FileUtils;
import uni.yscloud.uniplugin.tbs.utils.TypeUtils;
import uni.yscloud.uniplugin.tbs.view.TbsReaderView;

public class TBSReaderActivity extends BaseActivity{
    /*文档路径*/
    private static final String KEY_PATH = "path";
    /*配置参数*/
    private static final String KEY_ARGUMENT = "argument";
    /*TBS文档展示组件*/
    private TbsReaderView mReaderView;
    /**
     * Guards destroyReader so teardown and its final event happen once, even if onPause runs again
     * while finishing.
     */
    private boolean isDestroyed = false;

    private static String TAG = "OfficeReaderHelper";

    /*加载水印*/
    private Watermark watermark = null;
    /**
     * The initial values are the defaults kept when no TBSSetting was passed: screenshots allowed,
     * long-press menu off, start at page 1, page mode off.
     */
    private Navbar navbar = null;
    private boolean enableshot = true;
    private boolean enableselect = false;
    /**
     * One-based. The callback for action 12 passes startposition-1 as progress, so 5 becomes 4;
     * values of 1 or less skip the jump.
     */
    private int startposition = 1;
    private boolean pagemodel = false;

    private TBSSetting property;

    public static final String KEY_EVENT = "event";
    //控件已加载
    public static final String KEY_LOADED = "loaded";

    /**
     * Holds the open reader so close() can finish it from outside. It is cleared in destroyReader.
     */
    public static Activity instance;

    /**
     * Does nothing when no reader is open, or after destroyReader has cleared instance.
     */
    public static void close(){
        if (instance != null) {
            instance.finish();
        }
    }

    private void destroyReader() {
        if (isDestroyed) {
            return;
        }

        // The views are detached and the reader closed before the flag is set and listeners are
        // told.
        mReaderView.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;

        // Builds the same shape as the callback's 7000 branch, with typeId and typeDes both 1, so
        // listeners see the exit the same way.
        Bundle callbackBundle = new Bundle();
        callbackBundle.putInt("action", 7000);
        JSONObject args = new JSONObject();
        args.put("typeId",1);
        args.put("typeDes",1);
        callbackBundle.putString("args", args.toString());
        MagicMessenger.post(TBSModule.KEY_TBS_EVENT,callbackBundle);

        instance = null;
    }

    /**
     * The path goes in with putSerializable and comes back in openFile through getStringExtra,
     * which works because a String is stored. REQUEST_CODE lets the caller match the result.
     */
    public static void show(Activity activity,String url,TBSSetting property){
        Intent intent = new Intent(activity,TBSReaderActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ARGUMENT,property);
        bundle.putSerializable(KEY_PATH,url);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent,TBSModule.REQUEST_CODE);
    }

    public void init(){
        instance = this;
        // Expects extras set by show(); if the setting is absent, the field defaults stay in
        // force.
        property = (TBSSetting)getIntent().getExtras().getSerializable(KEY_ARGUMENT);
        if (property != null){
            watermark = property.getWatermark();
            navbar = property.getNavbar();
            enableshot = property.getEnableshot();
            startposition = property.getStartposition();
            enableselect = property.getEnableselect();
            pagemodel = property.getPagemodel();
        }

        // FLAG_SECURE keeps the window content out of screenshots and screen recording when
        // enableshot is false.
        if (!enableshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The custom bar layout must contain docname, txt_back and img_back, or the setters below
        // fail.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setCustomView(R.layout.actionbar_custom);
        TextView docname = mActionBar.getCustomView().findViewById(R.id.docname);
        TextView backtext = mActionBar.getCustomView().findViewById(R.id.txt_back);
        ImageView backimg = mActionBar.getCustomView().findViewById(R.id.img_back);

        if (navbar != null && navbar.getTextcolor() != null){
            // TypeUtils.getColor falls back to white when the text colour cannot be used.
            docname.setTextColor(TypeUtils.getColor(navbar.getTextcolor(),Color.WHITE));
        }

        if (navbar != null && navbar.getBackground() != null){
            // The system bar and the action bar get the same colour, falling back to the theme's
            // primary colour, so the two match.
            initSystemBarTint(TypeUtils.getColor(navbar.getBackground(),getColorPrimary()));
            mActionBar.setBackgroundDrawable(new ColorDrawable(TypeUtils.getColor(navbar.getBackground(),getColorPrimary())));
        }else{
            initSystemBarTint(getColorPrimary());
            mActionBar.setBackgroundDrawable(new ColorDrawable(getColorPrimary()));
        }

        if (navbar != null && navbar.getText() != null){
            docname.setText(navbar.getText());
        }

        if (navbar != null && navbar.getBacktext() != null){
            // The back label is set visible only here, and only when a back text is given.
            backtext.setVisibility(View.VISIBLE);
            backtext.setText(navbar.getBacktext());
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onPause with isFinishing() true, which runs destroyReader.
                finish();
            }
        });


        // The watermark is attached before openFile runs; its view is made visible later, after
        // action 12.
        mReaderView = findViewById(R.id.tbsReaderView);
        if (watermark != null){
            mReaderView.setWaterMark(watermark);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /*屏幕发生切换时会调用这个方法*/
        super.onConfigurationChanged(newConfig);

        DisplayMetrics dm = new DisplayMetrics();
        // The current display size is read after the change and passed on so the reader can
        // relayout.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        /*通知阅读器，窗口大小发生变化*/
        TbsFileInterfaceImpl.getInstance().onSizeChanged(width, height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbsreader);
        // init() must run first, because openFile reads mReaderView and the flags it sets.
        init();
        openFile();

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch ( id ) {
            case android.R.id.home:
                // The home button finishes the activity, the same way the custom back area does.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Teardown runs only on a real exit, not on every pause such as going to the background.
        if (isFinishing()){
            destroyReader();
        }
    }

    private void openFile(){
        String path = getIntent().getStringExtra(KEY_PATH);
        // The extension derived from the path is what the reader receives as fileExt.
        String extension = FileUtils.getFileExtension(path);

        Log.i(TAG,path);
        /*设置TbsReaderCallback监听，可监听阅读器的返回按钮点击*/
        ITbsReaderCallback callback = new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                Log.i(TAG, "actionType=" + actionType + "，args=" + args + "，result=" + result);

                Bundle callbackBundle = new Bundle();
                callbackBundle.putInt("action", actionType);
                // For action 5048, the page numbers are copied into JSON args. Actions other than
                // 5048 and 7000 are posted with only the action key.
                if (actionType == 5048){
                    // The cast assumes args is a Bundle for this action.
                    Bundle bundle = (Bundle)args;
                    JSONObject data = new JSONObject();
                    data.put("cur_page",bundle.getInt("cur_page"));
                    data.put("page_count",bundle.getInt("page_count"));

                    callbackBundle.putString("args", data.toString());
                }
                if (actionType == 7000){
                    Bundle bundle = (Bundle) args;
                    JSONObject data = new JSONObject();
                    data.put("typeId",bundle.getInt("typeId"));
                    data.put("typeDes",bundle.getInt("typeDes"));

                    callbackBundle.putString("args", data.toString());
                }

                MagicMessenger.post(TBSModule.KEY_TBS_EVENT,callbackBundle);

                // Any Bundle args with typeId 1 closes the page, after the event has already been
                // posted. The later destroyReader() then posts one more 7000 event.
                if (args instanceof Bundle){
                    Bundle bundle = (Bundle)args;
                    /*退出按钮点击*/
                    if (bundle.getInt("typeId") == 1) {
                        finish();
                    }
                }

                // After a 300 ms delay, the watermark is shown and the reader jumps to the start
                // page.
                if (actionType == 12) {
                    //显示水印并跳转到起始位置
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mReaderView.getWaterView() != null) {
                                mReaderView.getWaterView().setVisibility(View.VISIBLE);
                            }

                            if (startposition>1){
                                Bundle bundle = new Bundle();
                                bundle.putInt("progress",startposition-1);
                                // For example, startposition 3 sends progress 2.
                                TbsFileInterfaceImpl.getInstance().gotoPosition(bundle);
                            }
                        }
                    }, 300);
                }
            }
        };

        /*向插件传递初始化数据*/
        Bundle bundle = new Bundle();
        /*传递文件路径*/
        bundle.putString("filePath", path);
        /*文件格式信息，文件后缀*/
        bundle.putString("fileExt", extension);
        /*临时目录路径*/
        bundle.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());

        // These keys are only added when enabled; absent keys leave the reader's own defaults.
        if (enableselect){
            bundle.putBoolean("file_reader_enable_long_press_menu",true);
        }

        if (pagemodel){
            //设置默认的预览模式
            bundle.putBoolean("file_reader_is_ppt_page_mode_default",true);
        }

        // Posting defers until the view is laid out, so getHeight() returns the measured height
        // rather than 0.
        mReaderView.post(new Runnable() {
            @Override
            public void run() {
                int height = mReaderView.getHeight();
                // The same bundle built above is captured and completed with the height just
                // before the reader opens.
                bundle.putInt("set_content_view_height",height);

                /*初始化加载插件*/
                TbsFileInterfaceImpl.getInstance().openFileReader(TBSReaderActivity.this, bundle, callback, mReaderView.getTbsLayout());
            }
        });

    }
}
