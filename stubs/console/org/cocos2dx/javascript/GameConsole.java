/*
 * Stand-in for the Cocos engine's script side (the engine is not rebuilt here). It starts the SDK's
 * server stand-in and AppActivity under Robolectric (Android's host here), then reads one command a
 * line from standard input and does what the game's script or the player would do:
 *   <JSBinding method> [argument]   calls JSBinding's static method by name on the engine's GL
 *                                   thread, as the game's script does (Init, login,
 *                                   pay {"price":6,...}, getAppId, ...)
 *   loginResponse                   with no argument: the game server's answer for the last
 *                                   authorize code, as the server stand-in verifies it
 *   click <id name>                 clicks that view in the top window (a dialog's, else the app's)
 *   permissions grant|deny          answers the pending permission request as the system would
 *   server <method> [words...]      calls the server stand-in's public method with those words
 *                                   (setAnnouncement 公告 内容, setSwitch is_show_privacy false, ...)
 *   js <method> [argument]          calls the top page's JS interface ("unionMessage") as its
 *                                   script would (postMessage {"action":1}, getAnnouncement, ...)
 *   activity pause|resume|stop|restart|start
 *                                   drives the activity's lifecycle (e.g. back from settings)
 *   screen                          prints what the top window shows
 *   quit                            ends the run (so does the end of the input)
 * Every evalString the app sends back is printed as "[evalString] ...", each new screen as
 * "[screen] ...", and what the QC SDK and the SDK log as "[log] ...". An activity of the app that
 * the app starts (the box page) opens on top; any other start is printed as "[activity] ...". Run by the README's start command, not by the tests (its name has no Test).
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvonex.base.webview.BaseJsImpl;

import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {
    private String lastScreen = "";
    private String lastToast;
    private int logsShown;

    @Test
    public void run() throws Exception {
        AppHarness.reset();
        AppHarness.launch();
        System.out.println("[console] AppActivity started, server on 127.0.0.1:" + AppHarness.server().port());
        showScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            System.out.println("> " + line);
            try {
                execute(line);
                AppHarness.idle(800);
                openStarted();
                AppHarness.idle(200);
            } catch (Throwable e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("[error] " + cause);
            }
            showScreen();
        }
    }

    private void execute(String line) throws Exception {
        int space = line.indexOf(' ');
        String command = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? null : line.substring(space + 1).trim();
        switch (command) {
            case "click":
                AppHarness.click(argument);
                return;
            case "permissions":
                AppHarness.answerPermissions("grant".equals(argument));
                return;
            case "js":
                int split = argument.indexOf(' ');
                View page = findPage(AppHarness.topView());
                if (page == null) {
                    System.out.println("[console] no page in the top window");
                    return;
                }
                Object bridge = shadowOf((WebView) page).getJavascriptInterface(BaseJsImpl.BASE_INTERFACE);
                call(bridge.getClass(), bridge, split < 0 ? argument : argument.substring(0, split), split < 0
                        ? Collections.<String>emptyList() : Collections.singletonList(argument.substring(split + 1)));
                return;
            case "activity":
                AppHarness.controller().getClass().getMethod(argument).invoke(AppHarness.controller());
                return;
            case "screen":
                lastScreen = "";
                return;
            case "server":
                List<String> words = Arrays.asList(argument.split("\\s+"));
                call(SdkServer.class, AppHarness.server(), words.get(0), words.subList(1, words.size()));
                return;
            case "loginResponse":
                callOnGLThread(command, Collections.singletonList(
                        argument != null ? argument : AppHarness.server().loginResponse(lastAuthorizeCode())));
                return;
            default:
                callOnGLThread(command, argument == null
                        ? Collections.<String>emptyList() : Collections.singletonList(argument));
        }
    }

    /** Calls JSBinding's method on the engine's GL thread, as the game's script does, and waits for it. */
    private static void callOnGLThread(String name, List<String> words) throws Exception {
        AppHarness.onGLThread(() -> {
            call(JSBinding.class, null, name, words);
            return null;
        });
    }

    /** Calls the public method of that name and count of arguments, each word as its parameter's type. */
    private static void call(Class<?> type, Object target, String name, List<String> words) throws Exception {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == words.size()) {
                Object[] args = new Object[words.size()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> parameter = method.getParameterTypes()[i];
                    String word = words.get(i);
                    args[i] = parameter == boolean.class ? (Object) Boolean.parseBoolean(word)
                            : parameter == int.class ? (Object) Integer.parseInt(word)
                            : parameter == float.class ? (Object) Float.parseFloat(word) : word;
                }
                method.setAccessible(true);
                Object result = method.invoke(target, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("[return] " + result);
                }
                return;
            }
        }
        System.out.println("[console] unknown command: " + name);
    }

    private static String lastAuthorizeCode() throws JSONException {
        String prefix = "NativeCallback.SDKMgr.onLoginSuccess(";
        String code = null;
        for (String script : AppHarness.scripts()) {
            if (script.startsWith(prefix)) {
                code = (String) new JSONTokener(script.substring(prefix.length())).nextValue();
            }
        }
        return code;
    }

    /** The first web page in that view tree, or null. */
    private static View findPage(View view) {
        if (view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View page = findPage(((ViewGroup) view).getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /** Opens what the app started: its own activities on top, anything else only printed. */
    private static void openStarted() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue;
            }
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                AppHarness.open(intent);
            } else {
                System.out.println("[activity] " + intent);
            }
        }
    }

    /** Prints the top window when it changed: its kind, then each text and page it shows. */
    private void showScreen() {
        Dialog dialog = AppHarness.topDialog();
        StringBuilder screen = new StringBuilder((dialog == null ? AppHarness.topActivity() : dialog).getClass().getSimpleName());
        describe(AppHarness.topView(), screen);
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.println("[screen] " + lastScreen);
        }
        if (AppHarness.pendingPermissions() != null) {
            System.out.println("[permissions] asked: " + String.join(", ", AppHarness.pendingPermissions().requestedPermissions));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.tag.equals("QcSmallSdk") || item.tag.startsWith("velvonex")) {
                System.out.println("[log] " + item.tag + ": " + item.msg);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("[toast] " + toast);
        }
    }

    private static String label(View view, String kind) {
        String idName = AppHarness.idName(view);
        return idName.isEmpty() ? kind : idName + " " + kind;
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n    ").append(label(view, "text")).append(": ").append(((TextView) view).getText());
        } else if (view instanceof WebView) {
            out.append("\n    ").append(label(view, "page")).append(": ")
                    .append(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
