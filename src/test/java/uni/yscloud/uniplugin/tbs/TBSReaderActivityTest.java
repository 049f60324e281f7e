/*
 * Robolectric tests that open the reader the way a host does: TBSModule.openFile runs on a plain
 * page activity, then the reader activity is built from the Intent that call started. The shared
 * reader singleton keeps the last open Bundle, callback, size and position, plus a running close
 * count. These values outlive each open and each test, so close counts are compared as deltas and
 * position is reset before it is checked.
 */
package uni.yscloud.uniplugin.tbs;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uni.yscloud.uniplugin.tbs.view.TbsReaderView;

@RunWith(RobolectricTestRunner.class)
public class TBSReaderActivityTest {
    /**
     * getInstance returns one object for the whole process, so this is the same reader the
     * activity uses.
     */
    private final TbsFileInterfaceImpl reader = TbsFileInterfaceImpl.getInstance();
    /**
     * Holds every event the page callback receives, in order; JUnit creates a new test instance
     * for each test, so it starts empty every time.
     */
    private final JSONArray events = new JSONArray();

    /** The host's part: a page calls TBSModule.openFile, and the Intent it started opens the reader. */
    static ActivityController<TBSReaderActivity> open(String path, String options, UniJSCallback callback) {
        // Static so that ExampleHost can reuse it; the page activity exists only so the module can
        // start the reader from it.
        Activity page = Robolectric.setupActivity(Activity.class);
        TBSModule module = new TBSModule();
        // openFile reads its context from mUniSDKInstance, so this must be set before the call.
        module.mUniSDKInstance = new AbsSDKInstance(page);
        module.openFile(JSON.parseObject(options).fluentPut("path", path), callback);
        // Robolectric records the start request instead of launching the activity, so the test
        // builds the reader itself.
        var started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TBSModule.REQUEST_CODE, started.requestCode);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have a size.
        var controller = Robolectric.buildActivity(TBSReaderActivity.class, started.intent).setup();
        // Runs the main-looper work posted so far; delayed steps still wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private TBSReaderActivity open(String options) {
        // The file name has two dots, so the extension must come from the last one: docx.
        return open("/sdcard/docs/report.v2.docx", options, events::add).get();
    }

    @Test
    public void opensTheFileWithItsSettings() {
        // Flips every flag from its default: selection and page mode on, screenshots off.
        TBSReaderActivity activity = open("{enableselect:true,pagemodel:true,enableshot:false}");
        Bundle opened = reader.openBundle;
        assertEquals("/sdcard/docs/report.v2.docx", opened.getString("filePath"));
        assertEquals("docx", opened.getString("fileExt"));
        assertEquals(activity.getExternalFilesDir("temp").getAbsolutePath(), opened.getString("tempPath"));
        // The reader is expected to get the reader view's laid-out height, which must already be
        // above zero.
        int height = activity.findViewById(R.id.tbsReaderView).getHeight();
        assertTrue(height > 0);
        assertEquals(height, opened.getInt("set_content_view_height"));
        assertTrue(opened.getBoolean("file_reader_enable_long_press_menu"));
        assertTrue(opened.getBoolean("file_reader_is_ppt_page_mode_default"));
        // enableshot false is expected to set FLAG_SECURE on the reader window.
        assertEquals(FLAG_SECURE, activity.getWindow().getAttributes().flags & FLAG_SECURE);

        // There is no dot after the last slash, despite v1.0 in the directory, so the extension is
        // empty; default options add no flag keys.
        activity = open("/sdcard/v1.0/README", "{}", events::add).get();
        assertEquals("", reader.openBundle.getString("fileExt"));
        assertEquals(4, reader.openBundle.size()); // path, extension, temp path and height: no flags
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_SECURE);
    }

    @Test
    public void navbarShowsTitleColoursAndBackText() {
        // The title text takes textcolor, and the status bar takes background.
        var activity = open("{navbar:{text:'Report',textcolor:'#FF0000',background:'#00FF00',backtext:'Back'}}");
        TextView docname = activity.findViewById(R.id.docname);
        assertEquals("Report", docname.getText().toString());
        assertEquals(Color.RED, docname.getCurrentTextColor());
        assertEquals(Color.GREEN, activity.getWindow().getStatusBarColor());
        assertEquals("Back", ((TextView) activity.findViewById(R.id.txt_back)).getText().toString());

        // Unparseable colours fall back to white title text and to the theme's colorPrimary on the
        // status bar.
        activity = open("{navbar:{textcolor:'red-ish',background:'nope'}}");
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.docname)).getCurrentTextColor());
        assertEquals(activity.getColorPrimary(), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void watermarkAndStartPositionFollowTheLoad() {
        TbsReaderView view = open("{watermark:{text:'Secret'},startposition:3}").findViewById(R.id.tbsReaderView);
        assertEquals("Secret", view.getWaterView().getText().toString());
        assertEquals(View.INVISIBLE, view.getWaterView().getVisibility());
        // 300 ms of main-looper time runs the delayed post-load steps, which show the watermark
        // and make the jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, view.getWaterView().getVisibility());
        // startposition counts from 1, so 3 reaches the reader as progress 2.
        assertEquals(2, reader.position.getInt("progress"));

        open("{startposition:1}");
        // Clears the jump left by the earlier open, so a null afterwards shows that start position
        // 1 made no jump.
        reader.position = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(reader.position);
    }

    @Test
    public void eventsReachTheCallback() {
        open("{}");
        Bundle page = new Bundle();
        page.putInt("cur_page", 2);
        page.putInt("page_count", 9);
        // A Bundle given as args is expected to reach the page as a JSON object with the same
        // keys.
        reader.callback.onCallBackAction(5048, page, null);
        // Action 12 is fired by the reader during open; it comes first and carries no args.
        assertEquals(JSON.parseArray("[{action:12},{action:5048,args:{cur_page:2,page_count:9}}]"), events);
    }

    @Test
    public void closesOnceHoweverItIsClosed() {
        Bundle exit = new Bundle();
        exit.putInt("typeId", 1);
        // Way 0 is the back button, 1 the module's closeFile, and 2 the reader reporting exit
        // action 7000.
        for (int way = 0; way < 3; way++) {
            var controller = open("/sdcard/a.pdf", "{}", events::add);
            // Drops the load event so that only close events are compared.
            events.clear();
            // closeCount runs across opens, so the check is made against the count before this
            // close.
            int closed = reader.closeCount;
            if (way == 0) controller.get().findViewById(R.id.ll_back).performClick();
            if (way == 1) new TBSModule().closeFile();
            if (way == 2) reader.callback.onCallBackAction(7000, exit, null);
            // The extra pause and resume cycles must not close the reader a second time.
            controller.pause().resume().pause();
            assertEquals(closed + 1, reader.closeCount);
            // Only the reader's own exit echoes its event (typeDes 0) first; every way then ends
            // with one 7000 event with typeDes 1.
            String readerExit = way == 2 ? "{action:7000,args:{typeId:1,typeDes:0}}," : "";
            assertEquals(JSON.parseArray("[" + readerExit + "{action:7000,args:{typeId:1,typeDes:1}}]"), events);
        }
    }

    @Test
    public void rotationHandsTheSizeOn() {
        var controller = open("/sdcard/a.pdf", "{}", events::add);
        // Switches to landscape, then delivers the configuration change; the reader is expected to
        // receive the new display width and height.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(controller.get().getResources().getConfiguration());
        var metrics = controller.get().getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, reader.width);
        assertEquals(metrics.heightPixels, reader.height);
    }
}
