/*
 * Supplies the common log tag to BaseLogger. A static initializer builds the tag once by XOR-ing
 * each character with a key chosen by its position modulo 5, and getCommonTag returns that
 * interned string.
 */
package cn.jiguang.analytics.android.log;

import cn.jiguang.api.BaseLogger;

public final class CommonTagLogger extends BaseLogger {

  /**
   * Set exactly once by the static initializer below, so every instance reports the same tag.
   */
  private static final String commonTag;

  @Override
  public String getCommonTag() {
    return commonTag;
  }

  // The tag is kept XOR-obfuscated and decoded when the class loads.
  static {
    char[] charArray = "".toCharArray();
    int length = charArray.length;
    int i = 0;
    do {
      char c = charArray[i];
      char charAt;
      // The key repeats every five characters, so index 5 uses the same key as index 0, and index
      // 7 the same as index 2.
      switch (i % 5) {
        case 0:
          charAt = 'S';
          break;
        case 1:
          charAt = 23;
          break;
        case 2:
          charAt = '{';
          break;
        case 3:
          charAt = 22;
          break;
        default:
          charAt = '\r';
          break;
      }
      charArray[i] = ((char) (charAt ^ c));
      i++;
    } while (i < length);
    // Interning makes repeated tag lookups return the one shared String instance.
    commonTag = new String(charArray).intern();
  }
}
