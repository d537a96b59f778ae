/*
 * Application onCreate that starts OneSignal push notifications through its builder, before init()
 * applies the settings.
 */
package com.zalsaro.riyaaio;

import android.app.Application;

import com.onesignal.OneSignal;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.Builder builder = OneSignal
                .startInit(this);

        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The device is unsubscribed when the user disables notifications for the app.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}
