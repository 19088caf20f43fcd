package unnamed;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Does the host app's part: mvn -B -q test -Dtest=Example [-Durl=http://...]
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        crack.TMDIYPContext = app;
        crack.TMExternalDir = app.getExternalFilesDir(null).getPath();
        crack.TMBeachMarkFiles(crack.TMExternalDir);

        crack.TMDIYPInit();
        System.out.println("notice: " + crack.TMDIYPadtext);
        System.out.println("splash: " + crack.TMPngStart(""));
        System.out.println("end image: " + crack.TMPngEnd(""));
        System.out.println("epg: " + crack.TMEPG(""));
        System.out.println("user agent: " + crack.TMUA(""));

        String url = System.getProperty("url", "");
        System.out.println("channels:\n" + crack.TMDIYPChannelUrl(crack.TMChannelUrl(url)));

        TextView view = new TextView(app);
        int calls = Integer.parseInt(crack.TMDIYPshowtime) + 2;
        for (int i = 1; i <= calls; i++) {
            crack.TMDIYPGG(view);
            if (i == 1 || i == calls) {
                System.out.println("banner after call " + i + ": '" + view.getText() + "' "
                        + (view.getVisibility() == android.view.View.VISIBLE ? "visible" : "hidden"));
            }
        }
    }
}
