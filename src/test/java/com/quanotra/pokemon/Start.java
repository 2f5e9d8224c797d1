/*
 * Runs the whole app once with no assertions, so it fails only if something throws, and it prints
 * what was built. Both sensors are added to the sensor manager before the service is created. The
 * engine is then given a second of updates before a single touch and three seconds after it, and
 * the scene's shapes are printed with their size and position. Finally the settings activity is
 * built and its preference tree is printed.
 */
package com.quanotra.pokemon;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as Android does, with Robolectric as the system: the wallpaper service, its
 * engine made visible, a touch on the scene, then the settings screen. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));

		LiveWallpaperTemplate wallpaper = Robolectric.setupService(LiveWallpaperTemplate.class);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onVisibilityChanged(true);
		// One second is about 62 stub updates of 16 ms each.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 100, 0));
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("Wallpaper started, scene:");
		for (Shape shape : wallpaper.getEngine().getScene().getChildren()) {
			System.out.printf("  %s %.0fx%.0f at (%.1f, %.1f)%n", shape.getClass().getSimpleName(),
					shape.getWidth(), shape.getHeight(), shape.getX(), shape.getY());
		}

		LiveWallpaperTemplateSettings settings = Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup().get();
		System.out.println("Settings:");
		print(settings.getPreferenceScreen(), "  ");
	}

	private static void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			CharSequence title = preference.getTitle();
			// An untitled preference shows its class name instead, and a group recurses with two
			// more spaces of indent per level.
			System.out.println(indent + (title != null ? title : preference.getClass().getSimpleName()) + " [" + preference.getKey() + "]");
			if (preference instanceof PreferenceGroup) {
				print((PreferenceGroup) preference, indent + "  ");
			}
		}
	}
}
