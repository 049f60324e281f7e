/*
 * A full-size frame that holds the reader's drawing layout and, optionally, a centred text
 * watermark. Later children draw on top, so the watermark, added after tbsLayout, covers whatever
 * is placed inside it.
 */
package uni.yscloud.uniplugin.tbs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import uni.yscloud.uniplugin.tbs.bean.Watermark;
import uni.yscloud.uniplugin.tbs.utils.TypeUtils;

/*The reader draws into tbsLayout; the watermark lies over it.*/
public class TbsReaderView extends FrameLayout {
    /**
     * Created in the constructor and never replaced.
     */
    private final FrameLayout tbsLayout;
    private TextView waterView;

    public TbsReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tbsLayout = new FrameLayout(context);
        addView(tbsLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public FrameLayout getTbsLayout() {
        return tbsLayout;
    }

    /**
     * Null until setWaterMark has run.
     */
    public TextView getWaterView() {
        return waterView;
    }

    /*Hidden until the activity shows it once the document has loaded.*/
    public void setWaterMark(Watermark watermark) {
        // Each call adds another view; getWaterView then returns only the newest one.
        waterView = new TextView(getContext());
        waterView.setText(watermark.getText());
        // A null or unparseable colour gives light grey.
        waterView.setTextColor(TypeUtils.getColor(watermark.getTextcolor(), Color.LTGRAY));
        waterView.setGravity(Gravity.CENTER);
        waterView.setVisibility(INVISIBLE);
        addView(waterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
