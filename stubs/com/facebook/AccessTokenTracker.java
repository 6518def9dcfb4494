// Stand-in for the Facebook SDK's AccessTokenTracker (no Facebook here): the app only names the
// type, so it has no members.
package com.facebook;

public abstract class AccessTokenTracker {
}
