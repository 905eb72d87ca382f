// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

/**
 * SDK options. The stand-in reads none of them.
 */
public class EMOptions {
}
