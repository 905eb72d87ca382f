// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
