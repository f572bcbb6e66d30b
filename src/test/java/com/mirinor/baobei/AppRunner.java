package com.mirinor.baobei;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiFunction;

import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import replacement.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server and the app under Robolectric the way Android starts it (the
 * Application the manifest names, then the launcher activity), and plays Android's part after that:
 * it starts each activity the app asks for, finishes the ones the app finishes, and runs the main
 * looper while the server answers.
 */
public class AppRunner {

    public final Application app = RuntimeEnvironment.getApplication();
    public final ReplacementServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** an activity started for a result -> the activity that asked for it */
    private final Map<ActivityController<? extends Activity>, Activity> callers = new HashMap<>();
    /** static, as xUtils keeps the time of the last click across tests */
    private static long lastClick;
    /** The intents the app started for other apps (dialling, sharing), in order. */
    public final List<Intent> outside = new ArrayList<>();

    public AppRunner() throws IOException {
        // x.Ext.init keeps the first Application it is given; each test runs in a fresh one
        ReflectionHelpers.setStaticField(org.xutils.x.Ext.class, "app", app);
        server = ReplacementServer.start();
    }

    public void stop() {
        server.stop();
    }

    /**
     * Has the server answer a path with what the given function returns, which gets the request and
     * the server's own route for the path. An Integer (502) is that HTTP status with no body: the
     * request fails and reaches the app's onError, as a lost connection does.
     */
    public void answer(String path, BiFunction<ReplacementServer.Request, ReplacementServer.Route, Object> answer) {
        ReplacementServer.Route own = ReflectionHelpers.<Map<String, ReplacementServer.Route>>getField(server, "routes").get(path);
        server.route(path, request -> answer.apply(request, own));
    }

    /** Starts the launcher activity, as the home screen does, and waits for its first replies. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity in front of the current one, as Android does for startActivity. */
    public Activity start(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.get().finish();
            }
        }
        Activity below = current();
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        if (below != null && requestCode(intent) >= 0) {
            callers.put(controller, below);
        }
        controller.setup();
        if (below != null && !below.isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
        idle();
        return controller.get();
    }

    /** The activity in front, or null. */
    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    /** Clicks a view of the activity in front and waits for what follows. */
    public void click(int id) {
        click(current().findViewById(id));
    }

    /** xUtils drops a click that comes within 300 ms (real time) of the one before, as a double tap. */
    public void click(View view) {
        spaceClicks();
        view.performClick();
        lastClick = System.currentTimeMillis();
        idle();
    }

    /** Taps a row of a list (xUtils drops an item click as soon after a tap as a click). */
    public void clickRow(AdapterView<?> list, View row, int position) {
        spaceClicks();
        list.performItemClick(row, position, position);
        lastClick = System.currentTimeMillis();
        idle();
    }

    /** Taps the row at a position of a list, as the list's adapter makes it. */
    public void clickRow(AdapterView<?> list, int position) {
        clickRow(list, list.getAdapter().getView(position, null, list), position);
    }

    /** Scrolls a list to its last row and lets it come to rest there, as a fling does. */
    public void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        advance(100);
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static void spaceClicks() {
        long wait = lastClick + 350 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (its clock standing still) until the server has answered every request
     * and nothing new arrived for a while, starting and finishing activities as the app asks.
     */
    public void idle() {
        run(0);
    }

    /** Lets the given time pass on the app's clock, then idles. */
    public void advance(long millis) {
        run(millis);
        idle();
    }

    private void run(long millis) {
        long quietSince = System.currentTimeMillis();
        long passed = 0;
        int seen = -1;
        while (true) {
            long step = Math.min(100, millis - passed);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            passed += step;
            follow();
            int count = server.requests();
            if (count != seen || server.busy() || requesting() || passed < millis) {
                seen = count;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                return;
            }
            sleep(10);
        }
    }

    /** Whether one of xUtils' worker threads ("xTID#n") is at work rather than waiting for a task. */
    private static boolean requesting() {
        // a request queued for a worker that has not taken it yet
        ThreadPoolExecutor pool = ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, "HTTP_EXECUTOR")
                .getThreadPoolExecutor();
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            return true;
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("xTID")) {
                boolean waiting = false;
                for (StackTraceElement frame : thread.getValue()) {
                    waiting |= frame.getMethodName().equals("getTask");
                }
                if (!waiting) {
                    return true;
                }
            }
        }
        return false;
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                outside.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                boolean front = i == stack.size() - 1;
                controller.pause().stop().destroy();
                stack.remove(i);
                Activity caller = callers.remove(controller);
                // with the app's targetSdkVersion 28 a stopped caller gets its result before onRestart/onStart
                // (Robolectric's restart() runs onRestart and onStart)
                if (caller != null) {
                    shadowOf(caller).receiveResult(controller.getIntent(), shadowOf(controller.get()).getResultCode(),
                            shadowOf(controller.get()).getResultIntent());
                }
                if (front && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    /** The request code the app started an intent with (-1 for startActivity or a start of the runner's own). */
    private static int requestCode(Intent intent) {
        try {
            Object target = ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            return ReflectionHelpers.getField(target, "requestCode");
        } catch (RuntimeException notStartedByTheApp) {
            return -1;
        }
    }

    /** The texts a screen shows: its visible text views (an empty field by its hint) and its dialog. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().length() > 0) {
                out.append(shown.toString().trim().replace('\n', ' ')).append(" | ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
