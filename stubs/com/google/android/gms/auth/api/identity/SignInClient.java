// Stand-in for Google One Tap sign-in: every request fails.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class SignInClient {
    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        return new Task<>(null, new ApiException(GoogleSignIn.API_UNAVAILABLE, "One Tap sign-in is not available"));
    }
}
