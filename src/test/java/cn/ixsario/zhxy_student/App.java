package cn.ixsario.zhxy_student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixsario.zhxy_student.server.SchoolServer;
import cn.ixsario.zhxy_student.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app as Android would under Robolectric, against the school server replacement. */
public class App {
    /**
     * Started on first use and reused after that.
     */
    private static SchoolServer server;

    public static synchronized SchoolServer server() throws IOException {
        if (server == null) {
            server = SchoolServer.start();
        }
        return server;
    }

    private static com.sun.net.httpserver.HttpServer other;

    /**
     * Points the app at another server until {@link #restore()}: one that answers every request with this
     * status and body (an error page, a reply the app can't read), or with status 0 none at all (the network is down).
     */
    public static void answerEveryRequest(final int status, String body) throws IOException {
        server();
        final byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port.
        other = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        int port = other.getAddress().getPort();
        // With status 0 the server is stopped as soon as its port is known, so requests to that
        // port are refused as if the network were down.
        if (status == 0) {
            other.stop(0);
            other = null;
        }
        System.setProperty("zhxy.server", "http://127.0.0.1:" + port);
    }

    /** Points the app back at the school server replacement. */
    public static void restore() throws IOException {
        System.setProperty("zhxy.server", server().origin());
        if (other != null) {
            other.stop(0);
            other = null;
        }
    }

    /** Lets the main looper run, time passing, until the condition holds (answers come from the server on other threads). */
    public static void until(BooleanSupplier condition) {
        // Gives up after 10 s of real time with an AssertionError, which StartApp catches.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round runs 20 ms of main-looper time and then sleeps 10 ms of real time, so
            // request threads can make progress.
            pass(20);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until no request is on its way (each runs on a thread of its own), then lets the screens take the answers. */
    public static void settle() {
        // A request counts as running while any thread has HttpClientUtil or xUtils HttpUtils
        // frames on its stack.
        until(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(App::requesting));
        // Handles answers that were posted to the main looper just before the last request thread
        // ended.
        pass(20);
    }

    /** A request's thread, or one just started that has not run its first frame yet (request threads are not daemons). */
    private static boolean requesting(Map.Entry<Thread, StackTraceElement[]> thread) {
        // A started thread that has not run yet shows an empty stack. Daemon threads are left out
        // because request threads are not daemons.
        if (thread.getValue().length == 0 && !thread.getKey().isDaemon()) {
            return true;
        }
        for (StackTraceElement frame : thread.getValue()) {
            if (frame.getClassName().startsWith(cn.ixsario.zhxy_student.util.HttpClientUtil.class.getName())
                    || frame.getClassName().startsWith(com.lidroid.xutils.HttpUtils.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass on the main looper (delayed posts, animations). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that this one started, created and shown; null when none was started. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each start is seen only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the service the app (or a stand-in) started last, as Android would; false when none was started. */
    @SuppressWarnings("unchecked")
    public static boolean runService() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            return false;
        }
        Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        // Runs onHandleIntent on the test thread, so whatever the service posts exists once this
        // returns.
        Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
        return true;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs a seeded user in through LoginActivity; returns the MainActivity it opens. */
    public static Activity login(String phone, String password) throws IOException {
        server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // LoginActivity finishes once the login is accepted; a rejected login times out here.
        until(() -> login.isFinishing());
        Activity main = next(login);
        settle();// what the main screen asks for first is answered before the test goes on
        return main;
    }

    /** The activity's name and every text it shows. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, the same way the screen does.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                sb.append(" | ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }
}
