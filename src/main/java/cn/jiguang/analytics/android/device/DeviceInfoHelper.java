/*
 * Looks up a device hardware address, hashes text to a lowercase hex digest, and checks whether
 * the calling package holds a permission. The service name, command, permission, digest algorithm
 * and log tag are read by index from lookupStrings, which the static initializer fills once at
 * class load. getDeviceMac relies on hasPermission and ValueUtils.isEmpty.
 */
package cn.jiguang.analytics.android.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;

import cn.jiguang.analytics.android.log.LogUtil;

public final class DeviceInfoHelper {
    /**
     * Slot roles as used below: 0 digest algorithm, 1 failure message, 2 log tag, 3 system service
     * name, 4 command, 5 permission, 6 debug-log prefix.
     */
    private static final String[] lookupStrings;
    /**
     * Below platform level 23, the Wi-Fi connection's address replaces the paramString fallback
     * only when it is non-blank, and the fallback is kept if the permission is missing or a call
     * throws. From level 23 on, the trimmed first output line of the command is returned instead,
     * so a failure or empty output gives an empty string and the fallback is dropped.
     */
    public static String getDeviceMac(Context paramContext, String paramString)
    {
        if (Build.VERSION.SDK_INT < 23) {
            if (hasPermission(paramContext, lookupStrings[5])) {
                try {
                    WifiManager wifimanager = (WifiManager) paramContext.getSystemService(lookupStrings[3]);
                    String tempMac = wifimanager.getConnectionInfo().getMacAddress();
                    if (!ValueUtils.isEmpty(tempMac)) {
                        paramString = tempMac;
                    }
                } catch (Exception e) {
                    // A null connection info also lands here, leaving paramString unchanged.
                    LogUtil.errorWithThrowable(lookupStrings[2], "", e);
                }
            }
        } else {
            String mac = "";
            InputStreamReader inputstreamreader = null;
            LineNumberReader reader = null;
            try {
                Process process = Runtime.getRuntime().exec(lookupStrings[4]);
                inputstreamreader = new InputStreamReader(process.getInputStream());
                reader = new LineNumberReader(inputstreamreader);
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    mac = line.trim();
                    StringBuilder append = new StringBuilder(lookupStrings[6]).append(mac);
                    LogUtil.debug(lookupStrings[2], append.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each close has its own catch, so a failure closing the inner stream still lets
                // the wrapping reader be closed.
                if (inputstreamreader != null) {
                    try {
                        inputstreamreader.close();
                    } catch (IOException ioexception1) {
                        ioexception1.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioexception3) {
                        ioexception3.printStackTrace();
                    }
                }
            }
            paramString = mac;
        }
        return paramString;
    }

    /**
     * On any exception, including a null argument, it logs and returns an empty string instead of
     * a digest.
     */
    public static String md5(String paramString)
    {
        try
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance(lookupStrings[0]);
            char[] message = paramString.toCharArray();
            byte[] bytes = new byte[message.length];
            for (int i = 0; i < message.length; i++) {
                // Only the low 8 bits of each char are kept, so 'A' gives 0x41 and U+4E2D gives
                // 0x2D.
                bytes[i] = ((byte)message[i]);
            }
            byte[] digest = localMessageDigest.digest(bytes);
            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                // The mask maps the signed byte into 0..255, so byte -1 becomes 255 and prints
                // "ff", while 10 gets the leading zero and prints "0a".
                int j = digest[i] & 0xFF;
                if (j < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(j));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Log.d(lookupStrings[2], lookupStrings[1]);
        }
        return "";
    }

    public static boolean hasPermission(Context paramContext, String paramString)
    {
        // 0 is the value PackageManager returns for a granted permission, so any other result
        // gives false.
        return paramContext.getPackageManager().checkPermission(paramString, paramContext.getPackageName()) == 0;
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String encoded)
    {
        // Each char is XORed with one of five values picked by its index modulo 5, so indexes 0
        // and 5 share a value; XOR undoes itself, and the result is interned.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int letter;
            switch (index % 5) {
                case 0:
                    letter = 53;
                    break;
                case 1:
                    letter = 29;
                    break;
                case 2:
                    letter = 88;
                    break;
                case 3:
                    letter = 92;
                    break;
                default:
                    letter = 110;
                    break;
            }
            chars[index] = (char) (letter ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Runs once at class initialization, before any static method can use the array.
     */
    static
    {
        String[] strings = new String[7];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        lookupStrings = strings;
    }
}
