// Stand-in for the Cocos2d-x engine's HTTP connection (org.cocos2dx.lib.Cocos2dxHttpURLConnection):
// only the SSL handling switches the game sets.
package org.cocos2dx.lib;

public class Cocos2dxHttpURLConnection {

    public static boolean sslExp;
    public static boolean canTrueSelfSSL;
    public static boolean canHttpsToHttp;
}
