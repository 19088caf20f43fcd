package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

// The debug log, the channel-name mapping, the text helpers and the asset copy.
@RunWith(RobolectricTestRunner.class)
public class CrackHelpersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    // Deletes what firstMissing named: what the test made of a path, none of what was there before.
    private static void deleteFrom(File top) throws Exception {
        if (top == null) {
            return;
        }
        try (Stream<Path> paths = Files.walk(top.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    private static File firstMissing(File file) {
        return file.exists() ? null : file.getParentFile().exists() ? file : firstMissing(file.getParentFile());
    }

    @Test
    public void logWritesUnderItsTag() {
        crack.TMLog("hello");
        crack.putsintLog(42);
        assertEquals(Arrays.asList("hello", "42"), logs("TMLogTag"));
    }

    @Test
    public void debugFilesGetLinesInGb2312AndWriteErrorsAreLogged() throws Exception {
        File file = new File("/mnt/sdcard/Pictures/debugDIYP.txt");
        File made = firstMissing(file);
        File blocked = new File("/storage/emulated/0/DIYP.txt");
        File blockedMade = firstMissing(blocked);
        boolean canWrite = file.getParentFile().mkdirs() || file.getParentFile().isDirectory();
        blocked.mkdirs(); // a folder where the file goes: that write fails whether or not it could be made
        try {
            crack.puts1("频道");
            if (canWrite) {
                assertArrayEquals("频道\r\n".getBytes("gb2312"), Files.readAllBytes(file.toPath()));
            }
            crack.putsTest("line");
            assertEquals(Collections.nCopies(canWrite ? 1 : 2, "file write error"), logs("debug"));
        } finally {
            deleteFrom(made);
            deleteFrom(blockedMade);
        }
    }

    @Test
    public void channelNamesAreMappedAndLinesEndInCrlf() {
        assertEquals("line B\r\nline D\r\n", crack.TMTVData("names\r\nA-B\r\nC-D\r\nTMTVTVline A\nline C\n"));
        assertEquals("line A\n", crack.TMTVData("line A\n"));
    }

    @Test
    public void textHelpers() throws Exception {
        assertEquals("b", crack.FindStr("a[b]c]", "[", "]"));
        assertEquals("b]c", crack.FindStr("a[b]c", "[", ""));
        assertEquals("bc", crack.FindStr("a[bc", "[", "]"));
        assertArrayEquals(new byte[] {0x0a, (byte) 0xff}, crack.hexStringToBytes("0aFf"));
        assertNull(crack.hexStringToBytes(""));
        assertEquals("03-01", crack.calculateDate("2024-02-28", 2));
        assertEquals("频道", crack.getFromBase64("6aKR6YGT"));
        assertEquals("", crack.getFromBase64(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", crack.TMMD5("abc"));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(crack.getCurTimeLong() - now) <= 1);
        assertEquals("ab", crack.TMReplace("a\nb"));
        assertEquals("a\r\nb", crack.TMReplace1("a\nb"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().toString(), crack.getSDPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", crack.getSDPath());
    }

    @Test
    public void aesTextIsDecryptedAndBadCiphertextGivesEmpty() throws Exception {
        String key = "0123456789abcdef";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal("频道 list".getBytes("utf-8"))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals("频道 list", crack.MyAESCJZB(key + "://" + hex));
        assertEquals("", crack.MyAESCJZB(key + "://00"));
    }

    @Test
    public void hostAssetIsCopiedToCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] data = "News,http://own/1\r\n".getBytes("UTF-8");
        File zip = folder.newFile("host.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/channels.txt"));
            out.write(data);
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        Context host = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        crack.copyAssetFileToCache(host, "channels.txt");
        assertArrayEquals(data, Files.readAllBytes(new File(app.getCacheDir(), "channels.txt").toPath()));
        assertThrows(FileNotFoundException.class, () -> crack.copyAssetFileToCache(host, "none.txt"));
    }
}
