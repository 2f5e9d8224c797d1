/*
 * Robolectric tests for the wallpaper service. Time is driven by idling the main looper, where the
 * stub engine updates. device() registers an accelerometer and a proximity sensor before any
 * service starts and clears IMAGEN. start() creates the service and its engine and makes it
 * visible. The helpers then feed input through the engine's touch handler, the wallpaper's live
 * preferences file, the "perfil" strings file that is read at start, and the sensor manager's
 * listeners. Assertions inspect the scene's children, the Box2D bodies held as sprites' user data,
 * and the loaded textures.
 */
package com.quanotra.pokemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = context.getSystemService(SensorManager.class);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
	private LiveWallpaperTemplate wallpaper;
	private WallpaperService.Engine engine;

	@Before
	public void device() {
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(proximity);
		LiveWallpaperTemplateSettings.IMAGEN = "";
	}

	private void start() {
		wallpaper = Robolectric.setupService(LiveWallpaperTemplate.class);
		engine = wallpaper.onCreateEngine();
		engine.onVisibilityChanged(true);
	}

	private Scene scene() {
		return wallpaper.getEngine().getScene();
	}

	/**
	 * Idling advances the clock and runs whatever is due, including the stub engine's update every
	 * 16 ms, so run(3000) gives about 187 updates.
	 */
	private static void run(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private void touch(float x, float y) {
		// A lone ACTION_DOWN; the 50 ms after it give about three updates, enough for a touch that
		// the engine queued to reach the scene.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		run(50);
	}

	private void touch(Shape shape) {
		// Aims at the unscaled centre, which the stub's contains() accepts at any scale.
		touch(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	private List<AnimatedSprite> sprites() {
		List<AnimatedSprite> sprites = new ArrayList<AnimatedSprite>();
		for (Shape child : scene().getChildren()) {
			if (child instanceof AnimatedSprite) {
				sprites.add((AnimatedSprite) child);
			}
		}
		return sprites;
	}

	private void live(String key, Object value) {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(LiveWallpaperTemplate.SHARED_PREFS_NAME, 0).edit();
		(value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putInt(key, (Integer) value)).commit();
		run(100);
	}

	private void perfil(String key, String value) {
		context.getSharedPreferences("perfil", 0).edit().putString(key, value).commit();
	}

	private void sense(Sensor sensor, float x, float y) {
		// The reading's values are {x, y, 0}, and only the listeners registered for that sensor
		// receive it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, 0}).build(), sensor);
	}

	private static float velocityY(Shape sprite) {
		return ((Body) sprite.getUserData()).getLinearVelocity().y;
	}

	private String image(int width, int height) throws Exception {
		File file = new File(folder.getRoot(), "fondo" + width + ".png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	@Test
	public void startLoadsTheImagesTheWallsAndTheProximitySensor() {
		start();
		List<BitmapTextureAtlas> atlases = wallpaper.getEngine().getTextureManager().getTexturesLoaded();
		int regions = 0;
		for (BitmapTextureAtlas atlas : atlases) {
			regions += atlas.getTextureRegions().size();
		}
		assertEquals(7, atlases.size());
		assertEquals(100, regions);
		assertEquals(4, scene().getChildren().size());
		assertTrue(scene().getChildren().get(0) instanceof Rectangle);
		assertTrue(shadowOf(sensors).hasListener(wallpaper.proximitySensorEventListener, proximity));
	}

	@Test
	public void touchOnTheEmptySceneAddsASpriteThatFallsToTheGround() {
		start();
		touch(600, 100);
		run(3000);
		assertEquals(1, sprites().size());
		assertEquals(500 - 48, sprites().get(0).getY(), 1);
	}

	@Test
	public void theDefaultLimitLetsInTwoSpritesAndADeletionFreesASlot() {
		start();
		// Three touches against the default slider value of 2 that the settings test expects, so
		// the third must be refused.
		touch(600, 100);
		touch(600, 100);
		touch(600, 100);
		run(2000);
		assertEquals(2, sprites().size());

		AnimatedSprite touched = sprites().get(1);
		touch(touched);
		assertEquals(1, sprites().size());
		assertFalse(scene().getChildren().contains(touched));
		PhysicsWorld world = ReflectionHelpers.getField(wallpaper, "mPhysicsWorld");
		assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(touched));
		// The removed sprite keeps its body as user data, but the body must have no fixtures left.
		assertEquals(0, ((Body) touched.getUserData()).getFixtureList().size);
		// Touching where the removed sprite was must not fail, and after one more touch the count
		// still ends at the limit of 2.
		touch(touched);
		touch(600, 100);
		assertEquals(2, sprites().size());
	}

	@Test
	public void withJumpOnATouchedSpriteIsThrownAgainstTheAccelerometer() {
		start();
		live("_eliminarTacto", false);
		live("_saltoMeme", true);
		run(2000);
		sense(accelerometer, 0, 9.8f);
		// No touch was made, so get(0) relies on a live preference change adding a sprite, as the
		// live-change test also expects.
		AnimatedSprite sprite = sprites().get(0);
		touch(sprite);
		// Against a downward reading of 9.8, the jump must bring the vertical speed below -50
		// while leaving the sprite in place.
		assertTrue(velocityY(sprite) < -50);
		assertEquals(1, sprites().size());
	}

	@Test
	public void withScaleOnATouchDoublesASpriteAndASecondBringsItBack() {
		start();
		live("_eliminarTacto", false);
		live("_escaladoImagenes", true);
		run(2000);
		AnimatedSprite sprite = sprites().get(0);
		touch(sprite);
		assertEquals(2, sprite.getScale(), 0);
		touch(sprite);
		assertEquals(1, sprite.getScale(), 0);
	}

	@Test
	public void tiltBecomesGravityOnlyWhileGravityIsOn() {
		start();
		touch(600, 100);
		run(2000);
		AnimatedSprite sprite = sprites().get(0);
		sense(accelerometer, -9.8f, 0);
		run(8000);
		assertEquals(850 - 48, sprite.getX(), 2);

		// With gravity off, the opposite tilt must leave the sprite where eight seconds of the
		// first tilt had put it.
		live("_establecerGravedad", false);
		sense(accelerometer, 9.8f, 0);
		run(8000);
		assertEquals(850 - 48, sprite.getX(), 2);
	}

	@Test
	public void withProximityOnEachReadingPushesEverySprite() {
		start();
		sense(accelerometer, 0, 9.8f);
		live("_sensorAproximacion", true);
		run(2000);
		sense(proximity, 0, 0);
		// A single reading must set the sprite's vertical speed to the accelerometer's 9.8 times
		// -50, that is -490.
		assertEquals(-9.8f * 50, velocityY(sprites().get(0)), 0.01);
	}

	@Test
	public void aPickedImageBecomesTheBackgroundOnceItsFileExists() throws Exception {
		start();
		String path = new File(folder.getRoot(), "fondo100.png").getPath();
		LiveWallpaperTemplateSettings.IMAGEN = path;
		live("_imagenes", 7);
		run(1000);
		// IMAGEN names a file that is not yet written, so the background stays empty until the
		// file appears, and it is then loaded within a second.
		assertNull(scene().getBackground());
		image(100, 60);
		run(1000);
		assertEquals(100, scene().getBackground().getSprite().getWidth(), 0);
	}

	@Test
	public void theStoredImageIsLoadedAfterStartOnlyWithStorageMountedAndTheNewestOnResume() throws Exception {
		perfil("_urlImagen", image(100, 60));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		start();
		run(2000);
		assertNull(scene().getBackground());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounting alone is enough: within about a second the stored image is loaded with no other
		// input.
		run(1100);
		assertEquals(100, scene().getBackground().getSprite().getWidth(), 0);

		LiveWallpaperTemplateSettings.IMAGEN = image(200, 60);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// After the visibility toggle the newer IMAGEN is loaded at once, with no idling.
		assertEquals(200, scene().getBackground().getSprite().getWidth(), 0);
		// Seven atlases from start plus one, so the second background replaces the first instead
		// of adding another.
		assertEquals(7 + 1, wallpaper.getEngine().getTextureManager().getTexturesLoaded().size());
	}

	@Test
	public void aLiveChangeAddsOneSpriteAndSetsTheCount() {
		start();
		// The change adds one sprite and raises the limit to 3, so two of the three touches fit: 1
		// + 2 = 3.
		live("seekBarPreference", 3);
		touch(600, 100);
		touch(600, 100);
		touch(600, 100);
		assertEquals(3, sprites().size());
	}

	@Test
	public void proximityAndScaleStoredOffStayOffAtStart() {
		perfil("_sensorAproximacion", "false");
		perfil("_escaladoImagenes", "false");
		perfil("_eliminarTacto", "false");
		start();
		touch(600, 100);
		run(2000);
		AnimatedSprite sprite = sprites().get(0);
		sense(accelerometer, 0, 9.8f);
		sense(proximity, 0, 0);
		assertEquals(0, velocityY(sprite), 0.5);
		touch(sprite);
		assertEquals(1, sprite.getScale(), 0);
	}
}
