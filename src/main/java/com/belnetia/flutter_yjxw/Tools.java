/*
 * Static helpers shared across the app: reading the installed package's version name and code,
 * reading the login token that Flutter's shared_preferences store keeps, opening the dialer,
 * comparing dotted version strings and turning text into MD5 hex strings. The MD5 helpers differ
 * in case and charset. getMD5 hashes platform-default bytes and returns upper-case hex through
 * bytesToHex. MD5Util hashes UTF-8 bytes and returns lower-case hex. The user field is one static
 * slot shared by every caller.
 */
package com.belnetia.flutter_yjxw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.belnetia.flutter_yjxw.base.BaseApp;
import com.belnetia.flutter_yjxw.net.UserBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Tools {
    public static final String SALT = "YOUR_SALT";
    /**
     * Starts as null and holds whatever was last assigned, visible to all callers.
     */
    public static UserBean user;
    /**
     * Looks up this app's own package through the application held by BaseApp, so it needs no
     * Context argument.
     */
    public static String getVersionName() {

        // Stays null when the lookup throws NameNotFoundException, so callers must handle a null
        // name.
        String versionName = null;
        try {
            versionName = BaseApp.Companion.getApp().getApplicationContext().getPackageManager().
                    getPackageInfo(BaseApp.Companion.getApp().getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Uses the same package lookup as getVersionName but goes through the given context and reads
     * the int versionCode. The initial 1 is what callers get if the lookup fails.
     */
    public static int getVersionCode(Context context) {
        int version = 1;
        try {
            version = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads the file that the Flutter shared_preferences plugin writes, where keys carry a
     * "flutter." prefix, so this sees the token the Dart side saved as loginToken. An absent key
     * yields an empty string.
     */
    public static String getToken() {
        return BaseApp.Companion.getApp().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.loginToken", "");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
     * call. No new-task flag is set, so the context should be an Activity.
     */
    public static void callPhone(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:0000-00000000"));
        context.startActivity(intent);
    }

    /**
     * True only when version is strictly newer than otherVersion, compared numerically part by
     * part, so "1.10" beats "1.9". An empty argument gives false, and a non-numeric part throws
     * NumberFormatException.
     */
    public static boolean compareVersions(String version, String otherVersion) {
        if (TextUtils.equals(version, "")
                || TextUtils.equals(otherVersion, "")) {
            return false;
        }
        // String.split drops trailing empty strings, so "1.2." gives two parts, the same as "1.2".
        final String[] split = version.split("\\.");
        final String[] split2 = otherVersion.split("\\.");
        // With equal part counts the first differing part decides. If every part matches, the loop
        // ends at the final false, e.g. "1.2.3" against "1.2.3".
        if (split.length == split2.length) {
            for (int i = 0; i < split.length; i++) {
                if (Integer.parseInt(split[i]) > Integer.parseInt(split2[i])) {
                    return true;
                } else if (Integer.parseInt(split[i]) < Integer.parseInt(split2[i])) {
                    return false;
                } else {
                    Integer.parseInt(split[i]);
                    Integer.parseInt(split2[i]);
                }
            }
        } else if (split.length > split2.length) {
            // Only the shorter array's length is walked, so indexes into split2 stay in range.
            for (int i = 0; i < split2.length; i++) {
                if (Integer.parseInt(split[i]) > Integer.parseInt(split2[i])) {
                    return true;
                } else if (Integer.parseInt(split[i]) < Integer.parseInt(split2[i])) {
                    return false;
                } else if (Integer.parseInt(split[i]) == Integer.parseInt(split2[i])) {
                    // Once all parts of the shorter version are equal, the longer one is newer
                    // only if an extra part is nonzero, e.g. "2.1" versus "2".
                    if (i == split2.length - 1) {
                        // 共同部分相等时，检查较长版本号多出的部分是否全为0
                        for (i++; i < split.length; i++) {
                            // The inner loop reuses i and continues from the first extra part. For
                            // "2.0" against "2", the 2s match at i = 0 and i moves to 1. "0"
                            // parses to zero, and since 1 is the last index the method returns
                            // false.
                            if (Integer.parseInt(split[i]) != 0) {
                                return true;
                            }
                            if (i == split.length - 1) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        } else {
            // version is shorter here; equal common parts mean otherVersion is the same or newer,
            // so the answer is false.
            for (int i = 0; i < split.length; i++) {
                // For "1.9" against "1.9.1", parts 1 and 9 match, and the match at split's last
                // index returns false.
                if (Integer.parseInt(split[i]) > Integer.parseInt(split2[i])) {
                    return true;
                } else if (Integer.parseInt(split[i]) < Integer.parseInt(split2[i])) {
                    return false;
                } else if (Integer.parseInt(split[i]) == Integer.parseInt(split2[i])) {
                    // A single-part version skips the early return and lets the loop run out to
                    // the same final false, e.g. "2" against "2.5".
                    if (split.length == 1) {

                    } else {
                        if (i == split.length - 1) {
                            return false;
                        }
                    }
                }

            }
        }

        // Reached when equal-length versions match in every part, or when a single-part version
        // equals the first part of a longer one.
        return false;
    }

    /**
     * 获取大写的MD5值
     */
    public static String getCapsMD5(String text) {
        // getMD5 already returns upper case, so this gives the same string as getMD5.
        return Tools.getMD5(text).toUpperCase();
    }

    /**
     * Hashes String.getBytes() in the platform default charset, so for non-ASCII text the digest
     * can differ from MD5Util, which fixes UTF-8. Any exception is printed and leaves the result
     * as the empty string, including a NullPointerException from a null argument.
     */
    public static String getMD5(String string) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] bytes = messageDigest.digest();
            result = bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, byte
            // -1 becomes 255, which prints as "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 print as one hex digit, so the leading zero keeps each byte at two
            // characters; byte 10 gives "0a". A 16-byte MD5 digest therefore becomes 32
            // characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toLowerCase();
    }

    public static String MD5Util(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] byteData = md.digest();

            // 移位, 输出字符串
            StringBuilder sb = new StringBuilder();
            // Masking with 0xFF gives 0..255. OR-ing with 0xFFFFFF00 forces an eight-digit hex
            // string, and substring(6) keeps the last two. For example, byte 10 gives "ffffff0a"
            // and then "0a".
            for (byte byteDatum : byteData) {
                // 每个字节补齐为两位十六进制
                sb.append(Integer.toHexString((byteDatum & 0xFF) | 0xFFFFFF00).substring(6));
            }
            // Lower-case hex, unlike getMD5.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when getting the digest or hashing throws.
        return "";
    }
}
