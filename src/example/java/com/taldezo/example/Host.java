/*
 * Runs a native extension inside a Robolectric test, standing in for the AIR runtime. start copies
 * System.out into a buffer, builds a bare activity and sets a Wi-Fi network, then creates the
 * extension's context and reads its function map once. Every step a user or the device could take
 * (call, pick, permissions, home) ends in settle. settle advances the main looper, turns started
 * intents into built activities or a pending picker, and tears down screens that are finishing.
 * events, quiet and await read the captured output. start must run before the other methods, since
 * activity, context and functions are null until then.
 */
package com.taldezo.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The AIR runtime's part, under Robolectric: it builds the AIR app's activity, creates the extension
 * and its context, hands the context the activity and calls functions by name. Between calls it lets
 * Android run: posted work, activities that were started, and the end of those that finished.
 */
public class Host {

    /**
     * The bare activity built in start and handed to the context; network reads its connectivity
     * service, so network needs start to have built it.
     */
    public Activity activity;
    public FREContext context;
    /** The last intent started without a component, such as the image picker's. */
    public Intent picker;
    /**
     * Function map read once in start; call looks names up here, so an unknown name gives null and
     * a NullPointerException inside call.
     */
    private Map<String, FREFunction> functions;
    /**
     * Controllers of the activities settle opened, in opening order; screen() reads the last one
     * and settle removes those that finish.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * A copy of every byte written to System.out after start; events, quiet and await read it.
     */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

    /**
     * The real standard output, taken when the class loads and before start replaces it, so the
     * tee writes to the console as well as to seen, never into itself.
     */
    private static final PrintStream OUT = System.out;

    public void start(FREExtension extension) throws Exception {
        // Replaces System.out with a tee to OUT and seen; autoflush and UTF-8 match the UTF-8
        // decoding in events.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Single-byte writes go through the array path so both sinks always get the same
                // bytes.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                OUT.write(b, off, len);
                seen.write(b, off, len);
            }
        }, true, "UTF-8"));
        // The device plays every audio file it is given for one second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs the activity through create, start and resume, so the extension gets an
        // activity that is already shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The network is set before the extension initializes, so code that reads connectivity
        // during init sees Wi-Fi.
        network("WIFI");
        extension.initialize();
        context = extension.createContext("");
        // The activity is handed over before getFunctions, so functions and the statics set there
        // find getActivity non-null.
        context.setActivity(activity);
        functions = context.getFunctions();
    }

    /**
     * Wraps each string argument in an FREObject, in order, runs the named function, settles, and
     * returns the result as a string or null; for example call("RecordFunction", "record", "a1")
     * passes two objects.
     */
    public String call(String name, String... args) throws Exception {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        FREObject result = functions.get(name).call(context, objects);
        // Settling before returning means an activity the function started, such as the call
        // screen, is already built when the caller checks screen().
        settle();
        return result == null ? null : result.getAsString();
    }

    /** Lets one second of the main thread's time pass, and opens and closes activities as Android would. */
    @SuppressWarnings("unchecked")
    public void settle() throws Exception {
        // idleFor runs every task posted to the main thread that falls due within the next second,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent;
        // Drains the application's queue of started intents one at a time until none remain.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent with no component, such as ACTION_PICK, names no class that can be built,
            // so it is kept for pick instead.
            if (intent.getComponent() == null) {
                picker = intent;
            } else {
                // Loads the class the component names and builds it with the same intent, so the
                // new activity can read its extras.
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                screens.add(Robolectric.buildActivity(screen, intent).setup());
            }
        }
        // Loops over a copy, because removing from screens while iterating it directly would throw
        // ConcurrentModificationException.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                // Runs the rest of the lifecycle Android would run for a finished activity, so its
                // onPause, onStop and onDestroy code runs.
                screen.pause().stop().destroy();
                screens.remove(screen);
            }
        }
        // This last idle runs the work that the new screens and the lifecycle calls above posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity opened last and still open, or null. */
    public Activity screen() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** The user's answer in the image picker: the chosen image's URI, or null for a cancel. */
    public void pick(String uri) throws Exception {
        // A cancel sends no data intent, and the screen then sees only RESULT_CANCELED.
        Intent chosen = uri == null ? null : new Intent().setData(Uri.parse(uri));
        // The result goes to the open screen and is matched against the picker intent it started.
        // This needs both a screen and a picker from an earlier settle.
        shadowOf(screen()).receiveResult(picker, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, chosen);
        settle();
    }

    /**
     * The user's answer to the open screen's last permission request: the camera and the microphone
     * each granted or denied.
     */
    public void permissions(boolean camera, boolean microphone) throws Exception {
        // Reads the request the open screen made last; with no screen, or no request yet, this
        // fails.
        ShadowActivity.PermissionsRequest request = shadowOf(screen()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            // Any permission other than the camera and RECORD_AUDIO counts as denied.
            boolean granted = permission.equals(Manifest.permission.CAMERA) ? camera
                    : permission.equals(Manifest.permission.RECORD_AUDIO) && microphone;
            if (granted) {
                // Granted permissions are also granted to the application, so later
                // checkSelfPermission calls agree with the answer.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Calls the screen's callback directly, with results in the same order as the requested
        // permissions.
        screen().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** The user presses the home key, which closes the system dialogs. */
    public void home() throws Exception {
        // Mimics the broadcast the home key sends; HomeReceiver reacts only when reason is
        // "homekey".
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle();
    }

    /** The device's network: a connected one of the given type (WIFI or MOBILE), or none for null. */
    public void network(String type) {
        NetworkInfo network = null;
        if (type != null) {
            // State CONNECTED, subtype 0, available and connected; any type other than "WIFI"
            // becomes TYPE_MOBILE.
            network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    type.equals("WIFI") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, true);
            // The type name is set by reflection so that getTypeName returns exactly the given
            // string, which Utils.getNetWork reports.
            ReflectionHelpers.setField(network, "mTypeName", type);
        }
        // A null here clears the active network, so getConnectedNetwork returns null and
        // getNetWork reports "NONE".
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Everything the context printed, status events included. */
    public String events() {
        return new String(seen.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Settles until nothing new has been printed for about a second, for at most ten seconds, so that
     * the work the extension started on its own threads ends and its events are out.
     */
    public void quiet() throws Exception {
        // Each round sleeps 100 ms, then settles. still counts rounds in a row with no new output,
        // and any growth resets it to 0. The loop ends after 10 quiet rounds or 100 rounds; output
        // appearing in round 3 means it ends no earlier than round 13.
        for (int i = 0, still = 0; i < 100 && still < 10; i++) {
            int printed = seen.size();
            Thread.sleep(100);
            settle();
            still = seen.size() == printed ? still + 1 : 0;
        }
    }

    /** Settles until the status event code has been seen, for at most five seconds. */
    public boolean await(String code) throws Exception {
        // The trailing " |" stops a code from matching a longer code that starts the same way.
        // There are 50 rounds of 100 ms plus settling.
        for (int i = 0; i < 50 && !events().contains("status: " + code + " |"); i++) {
            Thread.sleep(100);
            settle();
        }
        // Checks once more after the loop, so an event that appeared during the last settle still
        // counts.
        return events().contains("status: " + code + " |");
    }
}
