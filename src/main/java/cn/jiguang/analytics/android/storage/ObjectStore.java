/*
 * Stores data for the app in two ways. Static synchronized methods write objects and lists to the
 * app's private files with Java serialization and read them back. A lazily created singleton wraps
 * one private SharedPreferences file for long values. The static methods lock on the class
 * monitor, while getInstance and putLong lock on the separate lock object. Failures are logged or
 * printed rather than thrown, so a failed load returns null or an empty list.
 */
package cn.jiguang.analytics.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.analytics.android.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class ObjectStore {
  private static final String[] strings = {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
  };

  private SharedPreferences preferences = null;
  /**
   * Created on the first getInstance call; the Context passed then opens the preferences, and
   * later Contexts are ignored.
   */
  public static ObjectStore instance;

  private ObjectStore(Context context) {
    if (preferences == null) {
      preferences = context.getSharedPreferences(strings[8], Context.MODE_PRIVATE);
    }
  }

  public static ObjectStore getInstance(Context context) {
    synchronized (lock) {
      if (instance == null) {
        instance = new ObjectStore(context);
      }
    }
    return instance;
  }

  /**
   * Loads a serialized object from the app's private files.
   *
   * @param context the application context.
   * @param file    file name.
   */
  public static synchronized Object loadObject(Context context, String file) {
    // Returns null when the context is null or when reading fails for any reason, for example a
    // missing file or a class that cannot be resolved.
    Object object = null;
    ObjectInputStream objectInputStream = null;
    if (null == context) {
      LogUtil.warn(strings[5], strings[4]);
      return null;
    }

    try {
      objectInputStream = new ObjectInputStream(context.openFileInput(file));
      object = objectInputStream.readObject();
    } catch (Exception e) {
      LogUtil.warn(strings[5], strings[6] + e.getMessage());
    } finally {
      // The stream is closed in every case; a failure while closing is only printed.
      if (null != objectInputStream) {
        try {
          objectInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return object;
  }

  /**
   * Persists an object to the app's private files.
   */
  public static synchronized void saveObject(Context context, String file, Object obj) {
    // Unlike saveList this method checks neither the context nor the object, and it only prints
    // I/O errors.
    try {
      ObjectOutputStream outputStream = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE));
      outputStream.writeObject(obj);
      outputStream.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * MODE_PRIVATE replaces any earlier content of the file, so each save writes the whole list
   * again.
   */
  public static synchronized <T> void saveList(Context context, String file, ArrayList<T> obj) {
    LogUtil.verbose(strings[5], strings[3]);
    if (null == context) {
      LogUtil.warn(strings[5], strings[4]);
      return;
    }

    if (null == obj) {
      LogUtil.warn(strings[5], strings[2]);
      return;
    }

    try {
      ObjectOutputStream outputStream = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE));
      outputStream.writeObject(obj);
      outputStream.close();
    } catch (FileNotFoundException e) {
      LogUtil.error(strings[5], strings[1] + e.getMessage());
    } catch (IOException e) {
      LogUtil.error(strings[5], strings[0] + e.getMessage());
    }
  }

  /**
   * Delete file
   *
   * @param context the application context.
   */
  public static synchronized void deleteFile(Context context, String filename) {
    if (null == context) {
      LogUtil.warn(strings[5], strings[4]);
      return;
    }
    // Resolves the name against getFilesDir, the same directory that openFileOutput writes to, so
    // names match those used by the save methods.
    File file = new File(context.getFilesDir(), filename);
    if (file.exists()) {
      file.delete();
    }
  }

  /**
   * Returns null only when the context is null. A missing or unreadable file gives an empty list,
   * and the element type is not checked when the object is cast.
   */
  public static synchronized <T> ArrayList<T> loadList(Context context, String file) {
    ObjectInputStream objectInputStream = null;
    ArrayList<T> object = null;
    if (null == context) {
      LogUtil.warn(strings[5], strings[4]);
      return object;
    }

    // Set before reading so that a failed read returns an empty list rather than null.
    object = new ArrayList<T>();
    try {
      objectInputStream = new ObjectInputStream(context.openFileInput(file));
      object = (ArrayList<T>) objectInputStream.readObject();
    } catch (Exception e) {
      LogUtil.warn(strings[5], strings[7] + e.getMessage());
    } finally {
      if (null != objectInputStream) {
        try {
          objectInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return object;
  }

  /**
   * Does nothing when preferences were never opened; apply() commits the edit in the background.
   */
  public final void putLong(String key, long val) {
    if (preferences == null) {
      return;
    }
    synchronized (lock) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putLong(key, val);
      editor.apply();
    }
  }

  /**
   * Shared by getInstance and putLong. It is a different monitor from the one the static
   * synchronized methods use.
   */
  public static Object lock = new Object();

  /**
   * Returns def both when the key is absent and when preferences were never opened.
   */
  public final long getLong(String key, long def) {
    if (preferences == null) {
      return def;
    }
    return preferences.getLong(key, def);
  }

  // Strings are kept XOR-obfuscated and decoded when the class loads.
  private static String decode(String value) {
    // Same five-step key cycle as in the other classes, with this class's own key values.
    char[] chars = value.toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 95;
          break;
        case 1:
          key = 43;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 33;
          break;
        default:
          key = 51;
          break;
      }
      chars[index] = (char) (key ^ chars[index]);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
