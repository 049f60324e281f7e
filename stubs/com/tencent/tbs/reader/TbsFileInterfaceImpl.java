// Stand-in for the vendor's document renderer (not served): it shows the file's path, reports action 12
// (loaded), and keeps what each call is given.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TbsFileInterfaceImpl {
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public Bundle openBundle;
    public ITbsReaderCallback callback;
    public int closeCount;
    public int width, height;
    public Bundle position;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public void openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout layout) {
        openBundle = bundle;
        this.callback = callback;
        // This stub shows only the file path as text, whereas the real reader draws the document's
        // contents into the layout.
        TextView page = new TextView(context);
        page.setText(bundle.getString("filePath"));
        layout.addView(page);
        callback.onCallBackAction(12, null, null);
    }

    public void closeFileReader() {
        closeCount++;
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void gotoPosition(Bundle bundle) {
        position = bundle;
    }
}
