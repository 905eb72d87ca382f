// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

/**
 * The content of a message; one subclass per message type.
 */
public abstract class EMMessageBody {
}
