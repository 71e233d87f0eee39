// Stand-in for the JPush SDK (not served by any registry): only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Told how a setTags call went (0 = done). */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
