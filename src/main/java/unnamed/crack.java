package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class crack {

    public static Context TMDIYPContext;
    public static String  TMDIYPadtext;
    public static String  TMDIYPimgstart;
    public static String  TMDIYPimgend;
    public static String  TMDIYPtmuaText;
    public static String  TMDIYPepgurl;
    public static String  TMDIYPtmua;
    public static String  TMDownICOStr;
    public static String  TMExternalDir;
    public static String  TMRadioText;
    public static String  TMDIYPepgurlText;
    public static String  TMUrlS;
    public static String  TMDIYPshowtime;
    public static int     TMDIYPadtextNub;
    public static String  TMUrlHost    = "127.0.0.1";
    public static String  TMUrlHostImg = "http://tv.example/images/";
    public static boolean TMDIYPadtextIS;

    public static void puts(String string) {
    }

    public static void puts1(String string) {
        try {
            FileOutputStream outputStream = new FileOutputStream("/mnt/sdcard/Pictures/debugDIYP.txt", true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "gb2312");

            outputStreamWriter.write(string);
            outputStreamWriter.write("\r\n");
            outputStreamWriter.flush();
            outputStreamWriter.close();
            outputStream.close();
        } catch (Exception e) {
            Log.e("debug", "file write error");
        }
    }

    public static void putsTest(String string) {
        try {
            FileOutputStream outputStream = new FileOutputStream("/storage/emulated/0/DIYP.txt", true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "gb2312");

            outputStreamWriter.write(string);
            outputStreamWriter.write("\r\n");
            outputStreamWriter.flush();
            outputStreamWriter.close();
            outputStream.close();
        } catch (Exception e) {
            Log.e("debug", "file write error");
        }
    }

    public static void putsint(int number) {
        crack.puts(String.valueOf(number));
    }

    public static void putsintLog(int number) {
        crack.TMLog(String.valueOf(number));
    }

    public static void TMLog(String string) {
        Log.e("TMLogTag", string);
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    // Returns the text after start up to the next end (or to the end of text when end is empty or not found); "" when start is not found.
    public static String FindStr(String text, String start, String end) {
        int ofs1 = text.indexOf(start);
        if (ofs1 == -1) {
            return "";
        }
        int nLen = start.length();
        int ofs2;
        if (!end.isEmpty()) {
            ofs2 = text.indexOf(end, ofs1 + nLen);
            if (ofs2 == -1) {
                ofs2 = text.length();
            }
        } else {
            ofs2 = text.length();
        }
        return text.substring(ofs1 + nLen, ofs2);

    }

    // The first 16 characters are the AES key; the hex-encoded ciphertext starts at index 19.
    public static String MyAESCJZB(String keyAndHex) throws UnsupportedEncodingException {

        byte[] plainBytes = {};
        try {
            String secretKey = keyAndHex.substring(0, 16);
            String value = keyAndHex.substring(19);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            plainBytes = cipher.doFinal(hexStringToBytes(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(plainBytes, "utf-8");
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static void TMBeachMarkFiles(String exdir) {
        String filename = exdir + "/BenchMark/";
        File file = new File(filename);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis() / 1000;
    }

    public static String TMChannelUrl(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            url = TMUrlHost + "/" + "datac.php?tm=YOUR_TM_TOKEN";
        }
        return url;
    }

    public static String TMDIYPChannelUrl(String url) throws UnsupportedEncodingException {

        if (url.indexOf("datac.php?tm") != -1) {
            url = TMUrlHost + "/" + "datac.php?tm";
            url = MyAESCJZB(TMReplaceBOM(TMT.TTestData()));
            url = crack.TMReplaceHH(url);

        } else {
            url = TMTV19lou(url);
        }
        return url;
    }

    public static void TMDIYPGG(TextView view) {
        if (crack.TMDIYPadtext == null) {
            return;
        }
        if (crack.TMDIYPadtext.length() < 1) {
            return;
        }

        if (!crack.TMDIYPadtextIS) {
            crack.TMDIYPadtextIS = true;
            view.setText(crack.TMDIYPadtext);
            view.setVisibility(View.VISIBLE);
        } else {
            crack.TMDIYPadtextNub++;
            if (crack.TMDIYPadtextNub > Integer.parseInt(crack.TMDIYPshowtime)) {
                view.setVisibility(View.INVISIBLE);
                crack.TMDIYPadtext = "";
            }

        }
    }

    public static void TMDIYPGG1(TextView view) {

        if (crack.TMDIYPadtext.length() < 1) {
            return;
        }

        if (!crack.TMDIYPadtextIS) {
            crack.TMDIYPadtextIS = true;
            view.setText(crack.TMDIYPadtext);
            view.setVisibility(View.VISIBLE);
        } else {
            crack.TMDIYPadtextNub++;
            if (crack.TMDIYPadtextNub > Integer.parseInt(crack.TMDIYPshowtime)) {
                view.setVisibility(View.INVISIBLE);
                crack.TMDIYPadtext = "";
            }

        }
    }

    public static void TMDIYPInit() throws JSONException {
        String logins  = TMUrlHost + "/" + "login.php";
        logins  = TMT.TTestLogin();
        crack.TMDIYPadtext = "";
        crack.TMDIYPshowtime = "0";
        crack.TMDIYPimgend = "";
        crack.TMDIYPepgurl = "";
        crack.TMDIYPtmua = "";

        if (!logins.isEmpty()) {
            JSONObject jsonObject = new JSONObject(logins);

            crack.TMDIYPadtext = jsonObject.optString("adtext", "");
            crack.TMDIYPshowtime = jsonObject.optString("showtime", "");

            String imgStarts = jsonObject.optString("imgstart", "");
            TMPngStartSave(imgStarts);
            crack.TMDIYPimgstart = imgStarts;

            crack.TMDIYPimgend = jsonObject.optString("imgend", "");
            crack.TMDIYPepgurl = jsonObject.optString("epgurl", "");
            crack.TMDIYPtmua = jsonObject.optString("tmua", "");

        }
        return;
    }

    public static void TMDIYPInit1() throws JSONException {
        String logins  = TMUrlHost + "/" + "login.php";
        logins  = TMTV19lou(logins);
        JSONObject jsonObject = new JSONObject(logins);

        crack.TMDIYPadtext = jsonObject.optString("adtext", "");
        crack.TMDIYPshowtime = jsonObject.optString("showtime", "");

        String imgStarts = jsonObject.optString("imgstart", "");
        TMPngStartSave(imgStarts);
        crack.TMDIYPimgstart = imgStarts;

        crack.TMDIYPimgend = jsonObject.optString("imgend", "");
        crack.TMDIYPepgurl = jsonObject.optString("epgurl", "");
        crack.TMDIYPtmua = jsonObject.optString("tmua", "");

        return;
    }

    // Returns the cached icon path if present; otherwise starts a background download and returns null.
    public static Object TMDownICO(Object result, String icoPng) {
        TMDownICOStr = "";
        if (TMExternalDir == null) {
            return null;
        }

        if (result == null) {
            String iconPath = TMExternalDir + "/BenchMark/" + icoPng + ".abc";
            File file = new File(iconPath);
            if (file.exists()) {
                return iconPath;
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String pngUrl = TMUrlHostImg + icoPng + ".png";
                        try {
                            URL url = new URL(pngUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(5000);
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                InputStream inputStream = conn.getInputStream();

                                ByteArrayOutputStream ops = new ByteArrayOutputStream();
                                byte[] data = new byte[1024 * 10];
                                int len;
                                while ((len = inputStream.read(data)) != -1) {
                                    ops.write(data, 0, len);
                                }
                                ops.close();
                                inputStream.close();
                                String iconPath = TMExternalDir + "/BenchMark/" + icoPng + ".abc";

                                File file = new File(iconPath);
                                if (!file.exists()) {
                                    if (!file.createNewFile()) {
                                        return;
                                    }
                                }
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                fileOutputStream.write(ops.toByteArray());
                                fileOutputStream.close();
                                TMDownICOStr = iconPath;

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            return null;
        } else {
            return result;

        }
    }

    public static String TMEPG(String epgurl) {
        TMDIYPepgurlText = epgurl;
        if (!epgurl.toLowerCase().startsWith("http")) {
            epgurl = TMDIYPepgurl;
        }
        return epgurl;
    }

    public static String TMPngEnd(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            url = TMDIYPimgend;
        }
        return url;
    }

    public static void copyAssetFileToCache(Context context, String assetFileName) throws IOException {
        InputStream inputStream = context.getAssets().open(assetFileName);
        ByteArrayOutputStream ops = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len;
        while ((len = inputStream.read(data)) != -1) {
            ops.write(data, 0, len);
        }
        inputStream.close();
        File file = new File(context.getCacheDir() + "/" + assetFileName);
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        fileOutputStream.write(ops.toByteArray());
        fileOutputStream.close();
    }

    public static String TMReplace(String text) {
        return text.replace("\n", "");
    }

    public static String TMReplace1(String text) {
        return text.replace("\n", "\r\n");
    }

    public static String TMReplaceHH(String text) {
        return text.replace("\\r\\n", "\r\n");
    }

    public static String TMReplaceBOM(String text) {
        return text.replace("\uFEFF", "");

    }

    public static String TMPngStart1(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            crack.puts("https://lmg.jj20.com/up/allimg/4k/s/02/2109250006343S5-0-lp.jpg");
            url = TMDIYPimgstart;
            url = TMDIYPimgend;
            crack.puts(url);
        }
        return url;
    }

    public static String TMUA(String ua) {
        TMDIYPtmuaText = ua;
        if (ua.isEmpty()) {
            return TMDIYPtmua;
        }
        return ua;

    }

    public static String TMPngStart(String url) {
        SharedPreferences sp = TMDIYPContext.getSharedPreferences("XLIVE", Context.MODE_PRIVATE);
        if (!url.toLowerCase().startsWith("http")) {
            return sp.getString("SplashPng1", "");
        }
        return "";
    }

    public static void TMPngStartSave(String value) {
        SharedPreferences sp = TMDIYPContext.getSharedPreferences("XLIVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SplashPng1", value);
        editor.commit();
    }

    // Downloads the given URL and returns the body, or "" on any failure.
    public static String TMTV19lou(String address) {

        String body = "";

        try {
            URL url = new URL(address);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5 * 1000);
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream ops = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int len;
                while ((len = inputStream.read(data)) != -1) {
                    ops.write(data, 0, len);
                }
                inputStream.close();
                ops.close();
                body = new String(ops.toByteArray());
            }
        } catch (Exception e) {
            return "";
        }
        return body;
    }

    public static String getSDPath() {
        File sdDir = null;
        String path = "";
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory();
            }
            path = sdDir.toString();
        } catch (Exception ex) {
        }
        return path;

    }

    // Lines before "TMTVTV" are "from-to" pairs that are replaced in the text after it.
    public static String TMTVData(String text) {
        if (text.indexOf("TMTVTV") == -1) {
            return text;
        }

        String[] parts = text.split("TMTVTV");
        text = parts[1];
        String[] pairLines = parts[0].split("\r\n");
        String[] pair;
        String fromName;
        String toName;
        for (int i = 0; i < pairLines.length; i++) {
            if (pairLines[i].indexOf("-") == -1) {
                continue;
            }
            pair = TMReplace(pairLines[i]).split("-");
            fromName = pair[0];
            toName = pair[1];

            text = text.replace(fromName, toName);

        }
        text = TMReplace1(text);
        return text;
    }

    public static String calculateDate(String date, Integer days) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormat.parse(date));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + days, 0,
                0, 0);
        String newDate = dateFormat.format(calendar.getTime());
        if (newDate.length() > 9) {
            return newDate.substring(5, 10);
        }
        return newDate;

    }

    public static String getFromBase64(String s) {
        String result = "";
        if (s != null) {
            try {
                result = new String(Base64.decode(s, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String TMMD5(String src) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(src.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bs) {
                int temp = b & 0xff;
                if (Integer.toHexString(temp).length() < 2) {
                    result.append(0);
                }
                result.append(Integer.toHexString(temp));
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
