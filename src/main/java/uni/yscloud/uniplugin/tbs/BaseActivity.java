/*
 * Gives subclasses two window helpers: one sets the status bar colour, the other reads the theme's
 * colorPrimary, with references resolved, as an int.
 */
package uni.yscloud.uniplugin.tbs;

import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected void initSystemBarTint(int color) {
        getWindow().setStatusBarColor(color);
    }

    protected int getColorPrimary() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
