// Plays Android's and Unity's parts for the start command and the tests: starts the game-server stand-in,
// goes from the manifest's launcher to the game activity, and reads what Unity received from its log.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.base.BaseActivity;
import com.base.R;
import com.base.utils.MetaParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class Host {

    public static ActivityController<BaseActivity> startGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MetaParser meta = MetaParser.Create(app);
        GameServer.start(meta.getString("LoginUrl"), meta.getString("PayUrl"));
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity privacy = launch(shadowOf(splash).getNextStartedActivity()).get();
        privacy.findViewById(R.id.agree).performClick();
        return launch(shadowOf(privacy).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup();
    }

    /** The data of the last message with this id that Unity received, or null. */
    public static JSONObject unity(int cmd) throws JSONException {
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            JSONObject message = new JSONObject(item.msg.substring(item.msg.indexOf(' ') + 1));
            last = message.getInt("cmd") == cmd ? message.getJSONObject("data") : last;
        }
        return last;
    }

    /** Runs the UI thread for a second, or until Unity has received a message with this id (never for 0). */
    public static JSONObject awaitUnity(int cmd) throws Exception {
        for (int i = 0; i < 20 && unity(cmd) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return unity(cmd);
    }
}
