// Stand-in for the Agora RTC SDK's user info (uid and user account of a channel member).
package io.agora.rtc2;

public class UserInfo {
}
