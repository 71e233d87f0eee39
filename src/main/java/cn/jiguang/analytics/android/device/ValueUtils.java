/*
 * Checks strings for blankness and rounds a double by formatting and reparsing it.
 */
package cn.jiguang.analytics.android.device;

public final class ValueUtils
{
    private static String cachedValue;
    private static final String formatPattern;
    public static boolean isEmpty(String paramString)
    {
        // " " is empty here because it trims to length 0.
        return (paramString == null) || (paramString.length() == 0) || (paramString.trim().length() == 0);
    }

    public static double roundDouble(double paramDouble, int paramInt)
    {
        try
        {
            // The format string is formatPattern followed by the digit 2. If formatting or parsing
            // throws, for example when the default locale writes a decimal comma that parseDouble
            // rejects, the input is returned unchanged.
            paramDouble = Double.parseDouble(String.format(formatPattern + 2 + "", new Object[] { Double.valueOf(paramDouble) }));
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return paramDouble;
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int letter;
            switch (index % 5) {
                case 0:
                    letter = 35;
                    break;
                case 1:
                    letter = 33;
                    break;
                case 2:
                    letter = 9;
                    break;
                case 3:
                    letter = 77;
                    break;
                default:
                    letter = 121;
                    break;
            }
            chars[index] = (char) (letter ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Decodes both fields once at class load, before roundDouble can read formatPattern.
     */
    static
    {
        formatPattern = decode("");
        cachedValue = decode("");
    }
}
