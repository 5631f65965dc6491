// The start command (see README): runs the app as Android would and sends, as Unity, each line of the
// commands file named by -Dcommands through MsgProxy.
package stubs;

import com.base.BaseActivity;
import com.base.message.MsgProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ActivityController<BaseActivity> game = Host.startGame();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] command = line.split(" ", 2);
            System.out.println("Unity -> native: " + line + "\n  answer: "
                    + MsgProxy.unityToNative(Integer.parseInt(command[0]), command[1]));
            Host.awaitUnity(0);
        }
        game.pause().stop().destroy();
    }
}
