// Stand-in for Google Sign-In: a signed-in account (the stand-in never yields one).
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {
    public abstract String getId();

    public abstract String getDisplayName();
}
