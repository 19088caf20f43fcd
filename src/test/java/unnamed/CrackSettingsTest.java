package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The built-in login settings, the notice banner and the setting fallbacks.
@RunWith(RobolectricTestRunner.class)
public class CrackSettingsTest {

    private Application app;
    private JSONObject login;

    @Before
    public void hostStarts() throws Exception {
        app = RuntimeEnvironment.getApplication();
        crack.TMDIYPContext = app;
        crack.TMDIYPadtextIS = false;
        crack.TMDIYPadtextNub = 0;
        login = new JSONObject(TMT.TTestLogin());
    }

    // The settings fields and the saved splash address hold what the login JSON gives.
    static void assertSettings(JSONObject login) throws Exception {
        assertEquals(login.getString("adtext"), crack.TMDIYPadtext);
        assertEquals(login.getString("showtime"), crack.TMDIYPshowtime);
        assertEquals(login.getString("imgstart"), crack.TMDIYPimgstart);
        assertEquals(login.getString("imgend"), crack.TMDIYPimgend);
        assertEquals(login.getString("epgurl"), crack.TMDIYPepgurl);
        assertEquals(login.getString("tmua"), crack.TMDIYPtmua);
        assertEquals(login.getString("imgstart"),
                crack.TMDIYPContext.getSharedPreferences("XLIVE", 0).getString("SplashPng1", null));
    }

    @Test
    public void builtInLoginFillsSettings() throws Exception {
        crack.TMDIYPInit();
        assertFalse(crack.TMDIYPadtext.isEmpty());
        assertSettings(login);
    }

    @Test
    public void bannerShowsNoticeThenHidesOnceCountPassesShowtime() throws Exception {
        crack.TMDIYPInit();
        TextView view = new TextView(app);
        view.setVisibility(View.GONE);
        crack.TMDIYPGG(view);
        assertEquals(login.getString("adtext"), view.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        for (int i = 0; i < Integer.parseInt(login.getString("showtime")); i++) {
            crack.TMDIYPGG(view);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        crack.TMDIYPGG(view);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals("", crack.TMDIYPadtext);

        crack.TMDIYPadtext = "Again";
        crack.TMDIYPadtextIS = false;
        crack.TMDIYPGG1(view);
        assertEquals("Again", view.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void bannerWithoutNoticeLeavesViewAlone() {
        TextView view = new TextView(app);
        view.setText("old");
        view.setVisibility(View.GONE);
        crack.TMDIYPadtext = null;
        crack.TMDIYPGG(view);
        crack.TMDIYPadtext = "";
        crack.TMDIYPGG(view);
        crack.TMDIYPGG1(view);
        assertEquals("old", view.getText().toString());
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(crack.TMDIYPadtextIS);
    }

    @Test
    public void fallbacksAnswerSettingsForMissingValues() throws Exception {
        crack.TMDIYPInit();
        assertEquals(login.getString("epgurl"), crack.TMEPG("none"));
        assertEquals("none", crack.TMDIYPepgurlText);
        assertEquals("HTTP://own/epg", crack.TMEPG("HTTP://own/epg"));
        assertEquals(login.getString("imgend"), crack.TMPngEnd(""));
        assertEquals(login.getString("imgend"), crack.TMPngStart1(""));
        assertEquals(login.getString("tmua"), crack.TMUA(""));
        assertEquals("Agent", crack.TMUA("Agent"));
        assertEquals("Agent", crack.TMDIYPtmuaText);
        assertEquals(login.getString("imgstart"), crack.TMPngStart(""));
        assertEquals("", crack.TMPngStart("http://own/start.png"));
        crack.TMPngStartSave("saved.png");
        assertEquals("saved.png", crack.TMPngStart("file"));
    }
}
