/*
 * Robolectric tests of the built app. The first starts whatever activity the launcher intent
 * names, then checks the manifest theme against the theme the running activity ends up with. The
 * second checks, by reflection, that every generated R constant maps back to its type and name.
 */
package com.lanrilor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void launcherOpensMainActivityUnderSplashThenAppTheme() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Looking the class up from the launch intent makes the test fail if the launcher entry points
    // elsewhere.
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    assertEquals(MainActivity.class, activity.getClass());
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    assertEquals(R.style.Theme_App_SplashScreen,
        app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
    TypedValue value = new TypedValue();
    // With resolveRefs false, value.data holds the referenced resource id instead of the resolved
    // color.
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, false);
    assertEquals(R.color.colorPrimary, value.data);
    activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, false);
    // A windowBackground different from the splash background shows setTheme replaced the splash
    // theme.
    assertNotEquals(R.color.splashscreen_background, value.data);
  }

  @Test
  public void everyFieldOfRNamesItsResource() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // R turns dots in resource names into underscores, so Theme.App.SplashScreen becomes
        // Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }
}
