/*
 * Gives the package static logging calls that all forward to one shared CommonTagLogger, so every
 * message carries that logger's tag. Each method passes its content and category unchanged to the
 * BaseLogger method of the matching level, and holds no state of its own.
 */
package cn.jiguang.analytics.android.log;

import cn.jiguang.api.BaseLogger;

public final class LogUtil {

  /**
   * The one logger behind every call in this class; replacing it changes the tag for all callers
   * at once.
   */
  private static BaseLogger logger = new CommonTagLogger();

  public static void verbose(String content, String category) {
    logger.v(content, category);
  }

  public static void debug(String content, String category) {
    logger.d(content, category);
  }

  public static void debugDev(String content, String category) {
    logger.dd(content, category);
  }

  public static void info(String content, String category) {
    logger.i(content, category);
  }

  public static void warn(String content, String category) {
    logger.w(content, category);
  }

  public static void warnDev(String content, String category) {
    logger.ww(content, category);
  }

  public static void error(String content, String category) {
    logger.e(content, category);
  }

  public static void errorDev(String content, String category) {
    logger.ee(content, category);
  }

  /**
   * The only entry point that forwards a Throwable; the other error variants log text alone.
   */
  public static void errorWithThrowable(String content, String category, Throwable throwable) {
    logger.e(content, category, throwable);
  }
}
