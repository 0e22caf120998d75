import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.simulatorgame.puzzle.LongSdk;
import com.oblatix.simulatorgame.puzzle.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: plays the Unity engine's part and no more. Android (Robolectric) builds MainActivity from
 * the manifest, which first creates MultiDexApplication; then each line of the file named by -Dcalls is
 * a static call as Unity's Java bridge makes it: a method name and its arguments, separated by tabs. A
 * bare name is LongSdk's; EASProSDK.TrackEvent names the other bridge class. An Activity parameter gets
 * the current activity, as Unity passes it. Each call prints its result, what the game heard, what the
 * stand-ins logged and the activities the app started. Run: mvn -q test -Dtest=UnityHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int logsShown = 0;

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        report("start");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\t", -1);
            int dot = words[0].indexOf('.');
            Class<?> owner = dot < 0 ? LongSdk.class : Class.forName("com.oblatix.simulatorgame.puzzle." + words[0].substring(0, dot));
            Method method = find(owner, words[0].substring(dot + 1), words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 1], method.getParameterTypes()[i], controller.get());
            }
            Object result = method.invoke(null, args);
            shadowOf(Looper.getMainLooper()).idle();
            report(String.join(" ", words) + (method.getReturnType() == void.class ? "" : " -> " + result));
            for (Intent started; (started = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("    started: " + started.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0)));
            }
        }
        controller.pause().stop().destroy();
        report("close");
    }

    private static Method find(Class<?> owner, String name, int arity) throws NoSuchMethodException {
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new NoSuchMethodException(owner.getSimpleName() + "." + name + " with " + arity + " arguments");
    }

    private static Object convert(String text, Class<?> type, Activity activity) {
        if (type == int.class) {
            return Integer.parseInt(text);
        }
        if (type == float.class) {
            return Float.parseFloat(text);
        }
        return type == Activity.class ? activity : text;
    }

    /** Prints the call, then what the game heard and what the stand-ins logged since the last one. */
    private void report(String call) {
        System.out.println("> " + call);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
            System.out.println((item.tag.equals("Unity") ? "    game heard: " : "    " + item.tag + ": ") + item.msg);
        }
        logsShown = logs.size();
    }
}
