/*
 * Inflates every layout listed in the binder mapper's name-to-id table with the app theme. It then
 * checks reflectively that each binding's final, non-static view and nested-binding fields were
 * bound, and that a binding pass leaves nothing pending. A last check uses the profile layout to
 * confirm that values set after the first pass on included bindings reach their views once the
 * main looper runs.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding2.ProfileBaseBinding;
import app.databinding2.ToolbarBackBinding;

/** Every layout LayoutBinderMapper maps inflates through DataBindingUtil into its binding with all views found. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each entry maps a layout name, used here as the assertion message, to the layout id that
        // is inflated.
        for (Map.Entry<String, Integer> entry : LayoutBinderMapper.InnerLayoutIdLookup.sKeys.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, entry.getValue(), null, false);
            assertNotNull(entry.getKey(), binding);
            // The walk climbs from the concrete binding class up to, but not including,
            // ViewDataBinding, so fields declared in generated subclasses and in their base
            // binding classes are all checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean isView = View.class.isAssignableFrom(field.getType())
                            || ViewDataBinding.class.isAssignableFrom(field.getType());
                    // Only final instance fields typed as a View or a nested binding are required
                    // to be non-null; other fields are ignored.
                    if (isView && Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                        assertNotNull(entry.getKey() + "." + field.getName(), field.get(binding));
                    }
                }
            }
            // After an explicit pass, a binding that still reports pending work would mean a
            // rebind loop or a failed pass.
            binding.executePendingBindings();
            assertTrue(entry.getKey(), !binding.hasPendingBindings());
        }

        // Variables set later show after the next pass, in the included layouts too.
        ProfileBaseBinding profile = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, null, false);
        profile.executePendingBindings();
        // setVariable returns true only when the included binding accepts that variable id, so a
        // false here means the included layout no longer declares it.
        assertTrue(profile.actionBarLayout.setVariable(32, "个人信息"));
        profile.birthdayRow.setTitle("生日");
        // Changing a value on an included binding marks the outer profile binding as pending,
        // which is why the rebind has to be run before the texts are read.
        assertTrue(profile.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle(); // the rebind posted to the main looper
        assertEquals("个人信息", ((ToolbarBackBinding) profile.actionBarLayout).titleView.getText().toString());
        assertEquals("生日", profile.birthdayRow.titleView.getText().toString());
    }
}
