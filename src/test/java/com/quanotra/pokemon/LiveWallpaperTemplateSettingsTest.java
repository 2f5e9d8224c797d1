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

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateSettingsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LiveWallpaperTemplateSettings settings;

	@Before
	public void open() {
		LiveWallpaperTemplateSettings.IMAGEN = "";
		settings = Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup().get();
	}

	private CheckBoxPreference box(String key) {
		return (CheckBoxPreference) settings.findPreference(key);
	}

	private String perfil(String key) {
		return settings.getSharedPreferences("perfil", Context.MODE_PRIVATE).getString(key, null);
	}

	/** Taps "My Pictures" and has the gallery hand back an image of the given size. */
	private ShadowActivity pick(int width, int height) throws Exception {
		final File file = new File(folder.getRoot(), "picked.jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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
		View myPictures = settings.findPreference("_imagenes").getView(null, new LinearLayout(settings));
		((ViewGroup) myPictures).getChildAt(0).performClick();
		ShadowActivity activity = shadowOf(settings);
		ShadowActivity.IntentForResult gallery = activity.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		activity.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/internal/images/media/5")));
		return activity;
	}

	@Test
	public void opensThePreferencesOnTheWallpapersFile() {
		assertEquals(LiveWallpaperTemplate.SHARED_PREFS_NAME, settings.getPreferenceManager().getSharedPreferencesName());
		SharedPreferences file = settings.getSharedPreferences(LiveWallpaperTemplate.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		assertTrue(file.getBoolean("_eliminarTacto", false));
		assertTrue(file.getBoolean("_establecerGravedad", false));
		assertFalse(box("_saltoMeme").isChecked());
		assertEquals(2, file.getInt("seekBarPreference", 0));
		assertTrue(settings.findPreference("_imagenes") instanceof SdCardPreference);
	}

	@Test
	public void aChangeIsCopiedIntoThePerfilFileThatTheWallpaperReadsAtStart() {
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
		ShadowActivity.IntentForResult crop = pick(LiveWallpaperTemplateSettings.width, LiveWallpaperTemplateSettings.height).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		String output = crop.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath();
		assertTrue(output, output.matches(folder.getRoot().getPath() + "/fondoPantalla\\d{1,2}\\.png"));
		assertEquals(output, LiveWallpaperTemplateSettings.IMAGEN);
		assertEquals(output, perfil("_urlImagen"));
	}

	@Test
	public void aSmallerPickedImageIsUsedAsItIs() throws Exception {
		ShadowActivity activity = pick(LiveWallpaperTemplateSettings.width - 1, LiveWallpaperTemplateSettings.height);
		assertNull(activity.getNextStartedActivityForResult());
		assertEquals(new File(folder.getRoot(), "picked.jpg").getPath(), LiveWallpaperTemplateSettings.IMAGEN);
	}

	@Test
	public void resizeImageStretchesToTheGivenSize() {
		Bitmap resized = LiveWallpaperTemplateSettings.resizeImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 400, 50);
		assertEquals(400, resized.getWidth());
		assertEquals(50, resized.getHeight());
	}
}
