/*
 * Static helpers for network state checks, URL and Base64 codecs, null-tolerant string and
 * collection tests, quiet closing of streams, directory creation and recursive deletion, JSON and
 * SHA-1 conversion, and display measurements. No state is kept between calls. Many methods swallow
 * or print exceptions and return the input, null or a default instead of throwing, so callers must
 * check for those values. The empty and blank checks guard most of the other methods.
 */
package ads.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.log.Logger;

public class CommonUtil {

    /**
     * True only when a context is given, an active network exists and it reports connected; no
     * active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null)
            return false;

        NetworkInfo info = getNetworkInfo(context);
        if (info != null) {
            return info.isConnected();
        }

        return false;
    }

    /**
     * Returns null when there is no active network or when the service lookup throws, including
     * for a null context, since every exception here is swallowed.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm;
        NetworkInfo ni = null;

        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // ignore
        }

        return ni;
    }

    /**
     * Null or empty input comes back unchanged; otherwise the text is form-encoded as UTF-8, so "a
     * b&c" becomes "a+b%26c".
     */
    public static String urlEncode(String s) {
        if (isEmpty(s)) {
            return s;
        }

        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Reverses urlEncode, so "a+b%26c" decodes to "a b&c"; null or empty input is returned
     * unchanged.
     */
    public static String urlDecode(String s) {
        if (isEmpty(s)) {
            return s;
        }

        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Builds the text with the platform default charset; malformed Base64 yields null, while null
     * or empty input is returned unchanged.
     */
    public static String decodeBase64(String str) {
        if (isEmpty(str))
            return str;

        String target = null;
        try {
            target = new String(Base64.decode(str, Base64.NO_WRAP));
        } catch (Exception e) {
            // ignore
        }
        return target;
    }

    public static Bitmap decodeBitmap(String encodedString) {
        if (isEmpty(encodedString)) {
            return null;
        }

        // Malformed Base64 is not caught here, so the IllegalArgumentException from Base64.decode
        // reaches the caller.
        byte[] byteArray = Base64.decode(encodedString, Base64.DEFAULT);

        BitmapFactory.Options options = new BitmapFactory.Options();

        // A mutable bitmap lets callers draw on the decoded image; decodeByteArray returns null
        // when the bytes are not an image.
        options.inMutable = true;

        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }

    public static void deleteDirectory(String filePath) {
        if (isEmpty(filePath)) {
            return;
        }

        File targetFile = new File(filePath);
        if (!targetFile.exists() || !targetFile.isDirectory()) {
            return;
        }

        deleteRecursively(targetFile);
    }

    /**
     * Returns false for an empty path or any existing path, even an existing directory; otherwise
     * reports whether mkdirs created it along with its parents.
     */
    public static boolean makeDirectory(String filePath) {
        if (isEmpty(filePath)) {
            return false;
        }

        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            return false;
        }
        return targetFile.mkdirs();
    }

    public static boolean isEmpty(String s) {
        return isBlankOrEmpty(s, false);
    }

    public static boolean isBlank(String s) {
        return isBlankOrEmpty(s, true);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Blank trims first, so " " is blank but not empty; null counts as both.
     */
    private static boolean isBlankOrEmpty(String s, boolean checkBlank) {
        if (checkBlank) {
            if (s != null)
                return s.trim().length() == 0;
            else
                return true;
        }

        return s == null || s.length() == 0;
    }

    public static boolean isCollectionEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    public static List<String> filterNotEmpty(String... strings) {
        List<String> list = new ArrayList<String>();
        if (strings == null)
            return list;

        for (String str : strings) {
            if (isNotEmpty(str)) {
                list.add(str);
            }
        }

        return list;
    }

    /**
     * Like filterNotEmpty but also drops whitespace-only strings, so ("a", " ", null) gives ["a"].
     */
    public static List<String> filterNotBlank(String... strings) {
        List<String> list = new ArrayList<String>();
        if (strings == null)
            return list;

        for (String str : strings) {
            if (isNotBlank(str)) {
                list.add(str);
            }
        }

        return list;
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(FileOutputStream fileOutputStream) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the text after the last slash and returns its last dot-separated part with a leading
     * dot, so "/img/photo.min.png" gives ".png" and "/img/README" gives "".
     */
    public static String getFileExtension(URL url) {
        String[] paths = url.getFile().split("/", -1);

        String[] fileNames = paths[paths.length - 1].split("\\.", -1);
        if (fileNames.length > 1) {
            return "." + fileNames[fileNames.length - 1];
        }

        return "";
    }

    public static void forceGc() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; listFiles returns null on I/O errors, which the loop guard skips.
     */
    public static void deleteRecursively(File target) {
        if (target == null)
            return;

        if (target.exists()) {
            if (!target.isDirectory()) {
                target.delete();
            } else {
                File[] files = target.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteRecursively(files[i]);
                }

                target.delete();
            }
        }
    }

    /**
     * Returns null for a null or empty map, and also when building the JSON fails, after logging
     * the message.
     */
    public static String toJsonString(HashMap<String, String> properties) {
        String result = null;
        if (properties == null || properties.isEmpty()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            result = jsonObject.toString();
        } catch (Exception ex) {
            Logger.log("*****error is " + ex.getMessage());
        }

        return result;
    }

    /**
     * Scales by screen density, so 16 dp at density 2.0 gives 32.0 px, unrounded.
     */
    public static float dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    /**
     * A null activity or a failing lookup yields an unfilled DisplayMetrics rather than null.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();

        if (activity == null) {
            return dm;
        }

        try {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }

    /**
     * The decor view reports 0 by 0 until the window has been laid out.
     */
    public static int[] getScreenSize(Activity activity) {
        View mainView = activity.getWindow().getDecorView();
        return new int[] { mainView.getWidth(), mainView.getHeight() };
    }

    /**
     * Returns 40 lowercase hex characters for the UTF-8 bytes of s, or null if SHA-1 or UTF-8 is
     * unavailable; s must not be null.
     */
    public static String sha1(String s) {
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            byte[] bytes = s.getBytes("UTF-8");
            crypt.update(bytes, 0, bytes.length);

            byte[] data = crypt.digest();
            return toHex(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte gives two characters, high nibble then low: the loop body runs twice as cnt goes 0
     * then 1, and the mask strips sign extension, so byte 0xAF (−81) becomes "af".
     */
    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            int halfByte = (b >>> 4) & 0x0F;
            int cnt = 0;
            do {
                sb.append((char) (halfByte >= 0 && halfByte <= 9 ? '0' + halfByte : 'a' + (halfByte - 10)));
                halfByte = b & 0x0F;
            } while (cnt++ < 1);
        }
        return sb.toString();
    }

}
