// Stand-in for the OneSignal push SDK: only what this app calls; init() only records the context.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    /** The application context init() ran with; null until init() is called. */
    public static Context initializedContext;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Context app = context.getApplicationContext();
            initializedContext = app != null ? app : context;
        }
    }
}
