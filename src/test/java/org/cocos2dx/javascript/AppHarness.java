package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qc.qcsmallsdk.utils.PermissionManager;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.MetaInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import stub.server.SdkServer;

/**
 * Runs the app as the start console does: the server stand-in, AppActivity under Robolectric, the
 * main looper idled while the SDK's threads answer, clicks and permission answers as a user and
 * the system would give them. Shared by the tests and the console.
 */
public final class AppHarness {
    /** The SDK's singletons and the stand-ins' records; reset() zeroes their static state. */
    private static final String[] STATEFUL = {
            "org.cocos2dx.javascript.JSBinding", "org.cocos2dx.javascript.AppActivity",
            "org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge", "com.velvonex.api.ChannelApi",
            "com.velvonex.core.parse.channel.ChannelManager", "com.velvonex.core.parse.project.ProjectManager",
            "com.velvonex.core.parse.init.InitManager", "com.velvonex.core.agreement.AgreementAction",
            "com.velvonex.core.agreement.PrivacyAction", "com.velvonex.core.agreement.UserProtocolAction",
            "com.velvonex.core.announcement.AnnouncementAction", "com.velvonex.core.account.AccountAction",
            "com.velvonex.base.widget.dialog.DialogUtils", "com.velvonex.base.utils.LoadingDialog",
            "com.velvonex.base.webview.BoxJsInterfaceImpl", "com.velvonex.base.network.HttpHelper",
            "com.velvonex.base.db.DBHelper", "com.velvonex.base.db.UserDao", "com.velvonex.base.db.AccountDao",
            "com.velvonex.core.order.OrderAction",
            "com.velvonex.core.utils.SwitchXinChenUtil", "com.velvonex.base.plugin.PluginManager",
            "com.velvonex.base.utils.ToastUtil", "com.qc.qcsmallsdk.QcSmallApi",
            "com.qc.qcsmallsdk.small.SmallManager", "com.bytedance.applog.AppLog",
            "com.bytedance.applog.GameReportHelper", "com.bytedance.applog.WhalerGameHelper",
    };

    private static ActivityController<AppActivity> controller;
    private static ShadowActivity.PermissionsRequest answered;
    private static Activity opened;

    private AppHarness() {
    }

    /** Zeroes the SDK's static state left by an earlier app run, then starts the server afresh. */
    public static void reset() {
        for (String name : STATEFUL) {
            try {
                zeroStatics(Class.forName(name));
            } catch (ClassNotFoundException ignored) {
                // a class that this build doesn't have holds no state
            }
        }
        for (Field field : PermissionManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isArray()) {
                set(PermissionManager.getInstance(), field, List.class.isAssignableFrom(field.getType()) ? new ArrayList<>() : zero(field));
            }
        }
        controller = null;
        answered = null;
        opened = null;
        RequestUrl.init(RuntimeEnvironment.getApplication());
        server().reset();
    }

    /** The server stand-in, on the port of the app's JH_BASE_URL setting. */
    public static SdkServer server() {
        return SdkServer.start(Uri.parse(MetaInfo.getBaseUrl(RuntimeEnvironment.getApplication())).getPort());
    }

    /** Launches the app's launcher activity: created, started, resumed and shown. */
    public static AppActivity launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    public static ActivityController<AppActivity> controller() {
        return controller;
    }

    public static List<String> scripts() {
        return Cocos2dxJavascriptJavaBridge.scripts();
    }

    /** Idles the main looper until cond holds; fails after ms milliseconds. */
    public static void idleUntil(BooleanSupplier cond, long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + ms + " ms; scripts: " + scripts());
            }
            sleep();
        }
    }

    /** Runs call on the engine's GL thread, as the game's script calls JSBinding; idles the main looper until it returns. */
    public static void onGLThread(Callable<?> call) throws Exception {
        FutureTask<?> task = new FutureTask<>(call);
        AppActivity.app.runOnGLThread(task);
        idleUntil(task::isDone, 10000);
        try {
            task.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** Idles the main looper for ms milliseconds, so that answers in flight arrive. */
    public static void idle(long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top, or null when only the activity shows. */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Opens an activity of the app that it asked for (e.g. the box page), as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        opened = Robolectric.buildActivity(type, intent).setup().get();
        return opened;
    }

    /** The opened activity while it runs, else AppActivity. */
    public static Activity topActivity() {
        return opened != null && !opened.isFinishing() ? opened : AppActivity.app;
    }

    /** The top window's root view: the top dialog's, else the top activity's. */
    public static View topView() {
        Dialog dialog = topDialog();
        return (dialog != null ? dialog.getWindow() : topActivity().getWindow()).getDecorView();
    }

    /** The view with that id name (the app's, else android's) in the top window, or null. */
    public static View find(String idName) {
        return find(topView(), idName);
    }

    private static View find(View view, String idName) {
        if (view.getId() != View.NO_ID && idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Clicks the view with that id name in the top window; fails when it isn't there. */
    public static void click(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new AssertionError("no view " + idName + " in the top window");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permission request that the app made and nobody answered yet, or null. */
    public static ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) AppActivity.app).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    /** Answers the pending permission request as the system does after the user's choice. */
    public static void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) {
            throw new AssertionError("no permission request is pending");
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(AppActivity.app.getApplication()).grantPermissions(request.requestedPermissions);
        }
        AppActivity.app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void grantPermissions() {
        answerPermissions(true);
    }

    /** JSBinding.Init as the game calls it, agreeing each agreement dialog and granting, until init is done. */
    public static void initSdk() {
        JSBinding.Init();
        idleUntil(() -> {
            if (pendingPermissions() != null) {
                grantPermissions();
            } else if (topDialog() != null && find("jh_agree") != null) {
                click("jh_agree");
            }
            return sdkInitDone();
        }, 10000);
    }

    public static boolean sdkInitDone() {
        try {
            Field field = JSBinding.class.getDeclaredField("isSDKInit");
            field.setAccessible(true);
            return field.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void zeroStatics(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                continue;
            }
            if (Modifier.isFinal(modifiers)) {
                Object value = get(field);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
                continue;
            }
            set(null, field, zero(field));
        }
    }

    /** null, false or 0: the value a field of that type starts with. */
    private static Object zero(Field field) {
        return Array.get(Array.newInstance(field.getType(), 1), 0);
    }

    private static Object get(Field field) {
        try {
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static void set(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
