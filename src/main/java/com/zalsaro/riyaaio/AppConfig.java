/*
 * Holds the server endpoint strings, the ad and SDK identifiers, and one connectivity helper. Most
 * endpoints are built by appending a script path to baseUrl, so changing the base, or setting the
 * api.url system property, moves all of them at once. geoIpUrl is separate from that base. The
 * values are instance fields, so a caller creates an AppConfig and reads them, as Withdrow does
 * for userDataUrl, paymentRequestUrl and interstitialPlacementId.
 */
package com.zalsaro.riyaaio;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {


     /**
      * System.getProperty returns its second argument when the property is unset, so the default
      * host applies unless api.url is defined for the process.
      */
     String baseUrl = System.getProperty("api.url", "https://server.example/api/v1");
     /**
      * Java evaluates field initializers in textual order and rejects a simple-name forward
      * reference, so baseUrl must stay above every field that concatenates it.
      */
     String loginUrl = baseUrl + "/userLogin.php";
     String registerUrl = baseUrl + "/userRegister.php";
     String geoIpUrl = System.getProperty("geo.url", "https://freegeoip.app/json/");
     String appApiUrl = baseUrl+"/app-api.php";
     String userDataUrl = baseUrl+"/getuserdata.php";
     String topUsersUrl = baseUrl+"/topuserlist.php";
     String paymentRequestUrl = baseUrl+"/paymentrequest.php";
     String linkUrl = baseUrl+"/link.php";
     String link1Url = baseUrl+"/link1.php";
     String rateUpdateUrl = baseUrl+"/updratescor.php";
     String paymentListUrl = baseUrl+"/userpaymentlist.php";
     String newsUrl = baseUrl+"/newslist.php";


     String quizUrl = baseUrl+"/quiz.php";
     String passwordResetUrl = baseUrl+"/passwordreset.php";
     String unityGameId = "YOUR_UNITY_GAME_ID";
     String fcmAppId = "YOUR_FCM_APP_ID";
    public String adColonyAppId = "YOUR_ADCOLONY_APP_ID";
    public String adColonyZoneId = "YOUR_ADCOLONY_ZONE_ID";


    protected String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    protected String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    protected String uuidToken = "YOUR_UUID_TOKEN";
    String appId = "YOUR_APP_ID";





    // Checks whether a VPN connection is active or being established
    protected boolean isNetworkConnected(Activity activity) {
        // getNetworkInfo returns null when no VPN network is known, and the null check turns that
        // case into false instead of an exception.
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
