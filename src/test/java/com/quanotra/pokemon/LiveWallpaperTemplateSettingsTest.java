/*
 * Robolectric tests for the settings screen. open() clears the static IMAGEN and builds a fresh
 * activity, so each test starts from the XML defaults and an empty background path. The first
 * tests check that values land in the wallpaper's preferences file and are mirrored as strings
 * into the "perfil" file. pick() fakes the gallery: it registers a media provider that answers any
 * query with one file path, clicks "My Pictures", checks the pick intent and returns a content
 * URI. The image tests then read any crop request that follows and check the path left in IMAGEN
 * and in perfil's "_urlImagen".
 */
package com.quanotra.pokemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnora.custom.preferences.SdCardPreference;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateSettingsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LiveWallpaperTemplateSettings settings;

	@Before
	public void open() {
		// IMAGEN is static and outlives the activity, so a path set by an earlier test would
		// otherwise break the checks for "".
		LiveWallpaperTemplateSettings.IMAGEN = "";
		// setup() drives the lifecycle through resume, so the screen is inflated and listening
		// before any test acts on it.
		settings = Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup().get();
	}

	private CheckBoxPreference box(String key) {
		return (CheckBoxPreference) settings.findPreference(key);
	}

	/**
	 * Perfil keeps every value as text, so a box reads back as "true" or "false" and the slider as
	 * "2"; null means the key was never written.
	 */
	private String perfil(String key) {
		return settings.getSharedPreferences("perfil", Context.MODE_PRIVATE).getString(key, null);
	}

	/**
	 * Each call writes an all-black JPEG under the same name, overwriting the last one; only its
	 * size matters to the crop decision.
	 */
	private File jpg(int width, int height) throws Exception {
		File file = new File(folder.getRoot(), "picked.jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Taps "My Pictures" and has the gallery hand back the given file. */
	private ShadowActivity pick(final File file) throws Exception {
		// The authority "media" matches the URI handed back below, so the app's query lands here;
		// the URI, selection, arguments and order are all ignored.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// MatrixCursor.addRow throws unless the row has as many values as the projection
				// has columns, so the app must ask for exactly one column, which receives the
				// path.
				MatrixCursor cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] {file.getPath()});
				return cursor;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		// getView builds the preference's layout under a throwaway parent; its first child is the
		// control whose click must start the gallery, and performClick runs that listener at once.
		View myPictures = settings.findPreference("_imagenes").getView(null, new LinearLayout(settings));
		((ViewGroup) myPictures).getChildAt(0).performClick();
		ShadowActivity activity = shadowOf(settings);
		// Pops the oldest start recorded for a result; null means none, which later tests use to
		// prove that no crop was requested.
		ShadowActivity.IntentForResult gallery = activity.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
		activity.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		return activity;
	}

	@Test
	public void opensThePreferencesOnTheWallpapersFile() {
		assertEquals(LiveWallpaperTemplate.SHARED_PREFS_NAME, settings.getPreferenceManager().getSharedPreferencesName());
		SharedPreferences file = settings.getSharedPreferences(LiveWallpaperTemplate.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// The fallback passed is false, so true here proves that the XML defaults were written to
		// the file when the screen opened; likewise the slider reads 2, not the fallback 0.
		assertTrue(file.getBoolean("_eliminarTacto", false));
		assertTrue(file.getBoolean("_establecerGravedad", false));
		assertFalse(box("_saltoMeme").isChecked());
		assertEquals(2, file.getInt("seekBarPreference", 0));
		assertTrue(settings.findPreference("_imagenes") instanceof SdCardPreference);
	}

	@Test
	public void aChangeIsCopiedIntoThePerfilFileThatTheWallpaperReadsAtStart() {
		// Changing one box copies the whole set, not just that key: the untouched proximity,
		// gravity and slider values also appear in perfil, as strings.
		box("_escaladoImagenes").setChecked(true);
		assertEquals("true", perfil("_escaladoImagenes"));
		assertEquals("false", perfil("_sensorAproximacion"));
		assertEquals("true", perfil("_establecerGravedad"));
		assertEquals("2", perfil("seekBarPreference"));
	}

	@Test
	public void deleteAndJumpExcludeEachOther() {
		box("_saltoMeme").setChecked(true);
		assertFalse(box("_eliminarTacto").isChecked());
		assertEquals("false", perfil("_eliminarTacto"));
		box("_eliminarTacto").setChecked(true);
		assertFalse(box("_saltoMeme").isChecked());
		assertEquals("false", perfil("_saltoMeme"));
	}

	@Test
	public void aScreenSizedPickedImageGoesToTheCropAppAndBecomesTheBackground() throws Exception {
		// An image exactly the settings' width by height goes to cropping; the smaller-image test
		// shows that one pixel narrower is kept as it is.
		ShadowActivity activity = pick(jpg(LiveWallpaperTemplateSettings.width, LiveWallpaperTemplateSettings.height));
		ShadowActivity.IntentForResult crop = activity.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(crop.intent.getIntExtra("outputX", 0), crop.intent.getIntExtra("aspectX", 0));
		assertEquals(crop.intent.getIntExtra("outputY", 0), crop.intent.getIntExtra("aspectY", 0));
		String output = crop.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath();
		// The crop output is expected beside the picked file, named fondoPantalla plus a one- or
		// two-digit number; on failure the message shows the actual path.
		assertTrue(output, output.matches(folder.getRoot().getPath() + "/fondoPantalla\\d{1,2}\\.png"));
		// The returned data is empty, so the app must take the path from the EXTRA_OUTPUT it sent.
		activity.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertEquals(output, LiveWallpaperTemplateSettings.IMAGEN);
		assertEquals(output, perfil("_urlImagen"));
	}

	@Test
	public void aCancelledCropLeavesTheBackgroundAsItWas() throws Exception {
		ShadowActivity activity = pick(jpg(LiveWallpaperTemplateSettings.width, LiveWallpaperTemplateSettings.height));
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("", LiveWallpaperTemplateSettings.IMAGEN);
		assertNull(perfil("_urlImagen"));
	}

	@Test
	public void aSmallerPickedImageIsUsedAsItIsAndKept() throws Exception {
		File file = jpg(LiveWallpaperTemplateSettings.width - 1, LiveWallpaperTemplateSettings.height);
		assertNull(pick(file).getNextStartedActivityForResult());
		assertEquals(file.getPath(), LiveWallpaperTemplateSettings.IMAGEN);
		assertEquals(file.getPath(), perfil("_urlImagen"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPickedFileThatIsNoImageChangesNothing() throws Exception {
		File file = folder.newFile("notes.jpg");
		Files.write(file.toPath(), "not an image".getBytes());
		assertNull(pick(file).getNextStartedActivityForResult());
		assertEquals("", LiveWallpaperTemplateSettings.IMAGEN);
		assertNull(perfil("_urlImagen"));
	}

	@Test
	public void myPicturesWithAnXmlDefaultIsBuiltBeforeItHasAPreferenceManager() {
		new SdCardPreference(settings, Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "_imagenes").addAttribute(android.R.attr.defaultValue, "5").build());
	}

	@Test
	public void resizeImageStretchesToTheGivenSize() {
		// 200x100 to 400x50 doubles the width and halves the height, so the ratio is not kept.
		Bitmap resized = LiveWallpaperTemplateSettings.resizeImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 400, 50);
		assertEquals(400, resized.getWidth());
		assertEquals(50, resized.getHeight());
	}
}
