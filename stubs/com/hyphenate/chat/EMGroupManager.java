/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), which is not served. The stand-in has no
 * groups.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Nothing to load: there are no groups. */
    public void loadAllGroups() {
    }
}
