// Stand-in for Google One Tap sign-in: the result of a started sign-in (never produced here).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public abstract class BeginSignInResult {
    public abstract PendingIntent getPendingIntent();
}
