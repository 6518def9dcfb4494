// Stand-in for the Facebook SDK's LoginButton (no Facebook here): the app only names the type in
// a field it never sets, so it has no members.
package com.facebook.login.widget;

public class LoginButton {
}
