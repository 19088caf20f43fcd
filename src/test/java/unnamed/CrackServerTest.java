package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The server login settings, channel list, icons and download, against a server on 127.0.0.1
// that answers 404 for what it does not hold.
@RunWith(RobolectricTestRunner.class)
public class CrackServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private String host;

    @Before
    public void serverStarts() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        crack.TMUrlHost = host;
        crack.TMUrlHostImg = host + "/images/";
        crack.TMDIYPContext = RuntimeEnvironment.getApplication();
        crack.TMExternalDir = folder.getRoot().getPath();
    }

    @After
    public void serverStops() {
        server.stop(0);
    }

    @Test
    public void serverLoginFillsSettings() throws Exception {
        JSONObject login = new JSONObject().put("adtext", "Server notice").put("showtime", "5")
                .put("imgstart", "http://own/s.png").put("imgend", "http://own/e.png")
                .put("epgurl", "http://own/epg").put("tmua", "ServerAgent");
        files.put("/login.php", login.toString().getBytes("UTF-8"));
        crack.TMDIYPInit1();
        CrackSettingsTest.assertSettings(login);
    }

    @Test
    public void channelListIsBuiltInForDatacAndDownloadedForHttp() throws Exception {
        String datac = crack.TMChannelUrl("list");
        assertEquals(host + "/datac.php?tm=YOUR_TM_TOKEN", datac);
        String list = crack.TMDIYPChannelUrl(datac);
        String[] lines = list.split("\r\n");
        assertTrue(lines.length >= 2);
        for (String line : lines) {
            assertTrue(line, line.matches("[^,\\\\\r\n]+,http://tv\\.example/\\S+"));
        }
        assertTrue(list.endsWith("\r\n"));

        files.put("/list.txt", "Own,http://own/1\r\n".getBytes("UTF-8"));
        String own = crack.TMChannelUrl(host + "/list.txt");
        assertEquals(host + "/list.txt", own);
        assertEquals("Own,http://own/1\r\n", crack.TMDIYPChannelUrl(own));
    }

    @Test
    public void iconIsDownloadedOnceThenServedFromCache() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        files.put("/images/ch1.png", png);
        crack.TMBeachMarkFiles(crack.TMExternalDir);
        assertTrue(new File(crack.TMExternalDir, "BenchMark").isDirectory());

        assertNull(crack.TMDownICO(null, "ch1"));
        String path = crack.TMExternalDir + "/BenchMark/ch1.abc";
        for (int i = 0; i < 100 && !path.equals(crack.TMDownICOStr); i++) {
            Thread.sleep(50);
        }
        assertEquals(path, crack.TMDownICOStr);
        assertArrayEquals(png, Files.readAllBytes(new File(path).toPath()));
        assertEquals(path, crack.TMDownICO(null, "ch1"));
        assertEquals("given", crack.TMDownICO("given", "ch1"));

        crack.TMExternalDir = null;
        assertNull(crack.TMDownICO(null, "ch1"));
    }

    @Test
    public void downloadGivesBodyOf200AndEmptyOtherwise() throws Exception {
        files.put("/page.txt", "body".getBytes("UTF-8"));
        assertEquals("body", crack.TMTV19lou(host + "/page.txt"));
        assertEquals("", crack.TMTV19lou(host + "/missing.txt"));
        assertEquals("", crack.TMTV19lou("not a url"));
    }
}
