// The start runner: starts the app as its host does, under Robolectric. It runs the back-end
// stand-in (Backend, which points the app at itself), lets Robolectric create App from the
// manifest, creates and resumes the manifest's launcher activity and prints the texts of the
// screen it shows. Not named *Test, so surefire runs it only when asked:
//   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.get();
        System.out.println("back-end stand-in: " + backend.url() + " (config " + backend.configUrl() + ")");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName launcher = launch.getComponent();
        System.out.println("launcher activity: " + launcher.getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Lets the screen's requests to the stand-in come back before reading the screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Intent service = shadowOf(app).peekNextStartedService();
        System.out.println("started service: " + (service == null ? "none" : service.getComponent().getClassName()));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
