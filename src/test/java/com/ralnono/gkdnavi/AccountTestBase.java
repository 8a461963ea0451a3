/*
 * Gives account tests a fresh account server for each test, plus helpers that run the app's
 * asynchronous HTTP calls as if they were synchronous. Before each test a new server is started
 * and its URL is published through the "gkd.server" system property. The signed-in state in
 * CurrentUserInfo and GpsLib is also cleared, so no token carries over from one test to the next.
 * The call helper hands a callback to one RequestMethods call, and await then pumps the main
 * looper until that callback has stored a reply. newUser and signIn are both built on call.
 */
package com.ralnono.gkdnavi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsavex.gps.GpsLib;
import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.request.UserSingleupPagebean;
import com.ralnono.gkd.contacts.CurrentUserInfo;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkd.httputils.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.AccountServer;

/** Runs the app's account code against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    /**
     * Shared counter appended by unique, so two names made when nanoTime gives the same remainder
     * still differ.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();
    protected AccountServer server;

    /**
     * Read when the test instance is built, before setup runs, so the after-hook can put back the
     * handler that existed before the app replaced it.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void startServer() throws Exception {
        server = AccountServer.start();
        System.setProperty("gkd.server", server.url());
        CurrentUserInfo.access_token = null;
        CurrentUserInfo.userInfo = null;
        GpsLib.setToken(null);
    }

    @After
    public void restoreCrashHandler() {
        // MainTabActivity's start installs the app's crash log, which ends the process.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Runs the main looper until the condition holds (the HTTP callbacks arrive on it). */
    protected static void await(BooleanSupplier condition) {
        // Ten-second deadline. Each pass idles the main looper and then sleeps 5 ms, so replies
        // posted from background threads get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes one RequestMethods call and waits for its reply. */
    protected static <T> T call(Consumer<HttpUtil.Callback<T>> request) {
        AtomicReference<T> reply = new AtomicReference<>();
        // reply::set stores the callback's value. A null reply cannot be told apart from no reply,
        // so a request whose callback delivers null ends in the timeout assertion.
        request.accept(reply::set);
        await(() -> reply.get() != null);
        return reply.get();
    }

    protected static String unique(String name) {
        // The parts are joined as text, not added: "bob" with a remainder of 12345 and a count of
        // 3 gives "bob123453".
        return name + System.nanoTime() % 100000 + COUNT.incrementAndGet();
    }

    /** A new account (user name name, e-mail name@example.com, password "secret1"). */
    protected static UserInfoBean newUser(String name) {
        UserSingleupPagebean reply = call(cb -> RequestMethods.userSingle(name, "secret1", name + "@example.com", cb));
        return reply.data;
    }

    /** A new account that is then the signed-in user. */
    protected static UserInfoBean signIn(String name) {
        UserInfoBean user = newUser(name);
        // Saves the new account through CurrentUserInfo with the Robolectric application as its
        // context.
        CurrentUserInfo.saveUserinfo(org.robolectric.RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
