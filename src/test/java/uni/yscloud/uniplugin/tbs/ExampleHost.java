/*
 * Opens the file named by the doc system property through the module, as a page would, and prints
 * each event. It then lets 300 ms pass for the post-load steps and closes the file.
 */
package uni.yscloud.uniplugin.tbs;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The uni-app host's part: a page opens the document -Ddoc, then closes it, printing each event. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() {
        var reader = TBSReaderActivityTest.open(System.getProperty("doc"),
                "{navbar:{text:'Document',backtext:'Back'},watermark:{text:'Confidential'},startposition:2}",
                data -> System.out.println("event: " + data));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        new TBSModule().closeFile();
        // The pause follows closeFile, as it does in the close tests.
        reader.pause();
    }
}
