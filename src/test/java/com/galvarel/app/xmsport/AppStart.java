package com.galvarel.app.xmsport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.utils.utils.ThreadManager;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.utils.AndroidSpUtils;

import io.localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The app's start under Robolectric, its host here: builds the Application named in the manifest,
 * starts the launcher activity, accepts the first-run agreement as a user taps it, lets the splash
 * go on to the main screen and taps each of the five tabs. As Android does, it creates the services the app
 * starts and lists the app's task with the resumed activity on top. Prints each screen's visible texts and
 * writes a screenshot to target/start/. Run by `mvn -q test -Dtest=AppStart` (README); with
 * `-Dbackend=DIR[:DIR...]` the backend stand-in answers from those data folders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity main = startToMain();
        ViewGroup tabs = main.findViewById(R.id.tab_selector);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle(1);
            show("tab" + (i + 1), main.getWindow().getDecorView());
        }
    }

    private static Runnable stopBackend;

    /** The main screen of the last start, null before it is reached: a test ends it as the user leaving it would. */
    static ActivityController<? extends Activity> mainScreen;

    /** Ends the last start as the user leaving it would: the main screen closes, and the IM and push clients log out. */
    static void leave() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
        ThreadManager.getThreadPollProxy().cancelRunningTask();
        PushUtils.getInstance().unRegisterReceiveMessageListener();
        PushUtils.getInstance().getThirdImClient().logout();
        IMUtils.getInstance().getThirdImClient().logout();
    }

    /** Launcher activity → first-run dialog (agreed) → main screen; returns the main activity. */
    static Activity startToMain() throws Exception {
        Activity splash = startSplash();
        Intent next = null;
        for (int s = 0; s < 30 && next == null; s++) {
            Thread.sleep(500); // the domain probes and the backend answer in real time
            idle(1);
            next = shadowOf(splash).getNextStartedActivity();
        }
        mainScreen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup();
        Activity main = mainScreen.get();
        idle(1);
        show("main", main.getWindow().getDecorView());
        return main;
    }

    /** Launcher activity → first-run dialog (agreed); returns the launcher activity. */
    static Activity startSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (stopBackend != null) {
            stopBackend.run(); // the last start's backend: a fresh start finds no other server up
        }
        mainScreen = null;
        services.clear();
        servicesSeen = 0;
        keepTheRunningTaskOnTheResumedActivity((Application) app);
        // The API domain setting: a backend on this machine, serving the folders of -Dbackend or empty.
        String folders = System.getProperty("backend");
        AndroidSpUtils.put(TYDomainProviderConfig.SP_INIT_DOMAINS, "127.0.0.1:"
                + (folders == null || folders.isEmpty() ? emptyBackend() : servedBackend(folders)));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        idle(1);
        show("splash", splash.getWindow().getDecorView());
        Dialog first = ShadowDialog.getLatestDialog();
        if (first != null && first.isShowing()) {
            show("first-run-dialog", first.getWindow().getDecorView());
            ((CheckBox) first.findViewById(R.id.rbRead)).setChecked(true);
            first.findViewById(R.id.tv_title_publish_sure).performClick();
        }
        return splash;
    }

    /**
     * Answers every request as a backend with no content would: code 200 and an empty object, and
     * an empty menu configuration, which the splash needs before it goes on. Returns its port.
     */
    static int emptyBackend() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean menu = exchange.getRequestURI().getPath().endsWith("/support/menu/list");
            byte[] body = ("{\"code\":200,\"msg\":\"\",\"data\":" + (menu ? "\"{}\"" : "{}") + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        stopBackend = () -> server.stop(0);
        return server.getAddress().getPort();
    }

    /**
     * The backend stand-in serving the given folders (':'-separated, relative ones from the project folder),
     * followed by the start's own folder (test resource "backend": the splash's menu configuration). Returns its port.
     */
    static int servedBackend(String folders) throws Exception {
        List<File> dirs = new ArrayList<>();
        for (String folder : folders.split(":")) {
            dirs.add(new File(folder).getAbsoluteFile());
        }
        dirs.add(new File(AppStart.class.getResource("/backend").toURI()));
        LocalBackend backend = new LocalBackend(dirs);
        stopBackend = backend::stop;
        return backend.port();
    }

    /** Services the app started, by class, created as Android creates a started service the first time. */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    private static int servicesSeen;

    /**
     * Android lists the app's task with the activity on top (ActivityManager.getRunningTasks); Robolectric lists
     * none, so the host's task list follows the activity resumed last.
     */
    private static void keepTheRunningTaskOnTheResumedActivity(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setTasks(Collections.singletonList(task));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Lets time pass; then does Android's part for the services started meanwhile: a service is created on its first
     * start and each start gives it onStartCommand (Robolectric only records the intent).
     */
    static void idle(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        while (servicesSeen < started.size()) {
            Intent intent = started.get(servicesSeen++);
            ServiceController<?> service = services.get(intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
                services.put(intent.getComponent().getClassName(), service);
            }
            service.withIntent(intent).startCommand(0, servicesSeen);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + ": " + texts);
        File dir = new File("target/start");
        dir.mkdirs();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
