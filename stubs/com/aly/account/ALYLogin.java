/* Stand-in for the aly account SDK (com.aly.account.ALYLogin), which no registry serves: a login
 * sets the user id ALYAnalysis reports and is logged as an event. */
package com.aly.account;

import com.aly.sdk.ALYAnalysis;

public class ALYLogin {
    public static void guestLogin(String uid) {
        ALYAnalysis.userId = uid;
        ALYAnalysis.log("login_guest", uid);
    }

    public static void facebookLogin(String uid, String name, String token) {
        ALYAnalysis.userId = uid;
        ALYAnalysis.log("login_facebook", uid);
    }
}
