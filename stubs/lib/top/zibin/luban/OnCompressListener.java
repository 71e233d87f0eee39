// Stand-in for Luban (image compression, not served by any registry): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Told when compression starts, and then of the compressed file or of what went wrong. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
