/*
 * Runs the settings screen of a live wallpaper and copies its values as strings into a second
 * preferences file, "perfil", which recuperarPreferencias reads back. onCreate records the screen
 * size and rotation in static fields, loads the preference XML into
 * "livewallpapertemplatesettings" and listens for changes there. A change of "_imagenes" opens the
 * gallery, and the result is handled in onActivityResult. An image at least as large as the screen
 * goes to a crop activity whose output path waits in rutaRecorte. Smaller images become IMAGEN
 * directly.
 */
package com.quanotra.pokemon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;

import com.welnora.util.Util;

import java.io.File;

public class LiveWallpaperTemplateSettings extends PreferenceActivity
   implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final String valorpordefecto = "valorpordefecto";
	/**
	 * Filled by obtenerTamanoVentana in onCreate. They stay 0 until then, and the size check and
	 * crop extras read them.
	 */
	public static int width = 0;
	public static int height = 0;
	public static int ORIENTACION;
	public static String nameImg = "";
	public static String IMAGEN = new String("");
	public static int ORIENTACION_PORTRAIT = 0;
	/** Output path of the crop in progress; it becomes IMAGEN once the crop app saved it. */
	private static String rutaRecorte = "";
	

	   @Override
	protected void onCreate(Bundle icicle) {
	      super.onCreate(icicle);
	      
	      // Must run before any pick result arrives. With width and height still 0, every
	      // decodable image would pass the size check and be cropped.
	      obtenerTamanoVentana();
	      
	      // The name is set before the XML is loaded, so the screen's values and the registered
	      // listener both use this file rather than "perfil".
	      getPreferenceManager().setSharedPreferencesName(
	            "livewallpapertemplatesettings");
	      addPreferencesFromResource(R.xml.wallpaper_settings);
	      getPreferenceManager().getSharedPreferences()
	            .registerOnSharedPreferenceChangeListener(this);
	   }
	   
	   
	   /**
	    * Reads "perfil", not the screen's own file, so only values copied by guardarPreferencias
	    * are found. A missing key returns valorpordefecto.
	    */
	   public String recuperarPreferencias(String nombre){
			
		   SharedPreferences preferenciaConfiguracion = 
					getSharedPreferences("perfil",MODE_PRIVATE);

			return preferenciaConfiguracion.getString(nombre,valorpordefecto);
			
	   }
	   public void guardarPreferencias(String nombre, String valor){
			
			// Abrir las preferencias. Si las preferencias con este nombre no existen se crean.
			SharedPreferences preferenciasPuntuacion =
				getSharedPreferences("perfil",MODE_PRIVATE);
					
			// Para poder añadir valores a las preferencias.
			SharedPreferences.Editor editor = preferenciasPuntuacion.edit();

			editor.putString(nombre, valor);
			
			// Para que los cambios se hagan efectivos.
			editor.commit();	
	   }
	   
	   @Override
	   protected void onResume() {
		   super.onResume();
	   }
	   
	   @Override
	   protected void onDestroy() {
	      getPreferenceManager().getSharedPreferences()
	            .unregisterOnSharedPreferenceChangeListener(this);
	      super.onDestroy();
	      
	   }

	   @Override
	   public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs,
	         String pKey) {
		   
		   // On every change, whatever its key, all four values are copied again as text, such as
		   // "true", "false", or "1" for the seek bar default.
		   Boolean isEscalado = pSharedPrefs.getBoolean("_escaladoImagenes", false);
		   Boolean isAcelerometroActivo = pSharedPrefs.getBoolean("_establecerGravedad", false);
		   Boolean isSensorAproximacion = pSharedPrefs.getBoolean("_sensorAproximacion", false);
		    
		   int cantidadMemes = pSharedPrefs.getInt("seekBarPreference", 1);

		   guardarPreferencias("_establecerGravedad", ""+isAcelerometroActivo);
		   guardarPreferencias("seekBarPreference", ""+cantidadMemes);
		   guardarPreferencias("_escaladoImagenes", ""+isEscalado);
		   guardarPreferencias("_sensorAproximacion", ""+isSensorAproximacion);
		   
		   // The gallery result comes back to onActivityResult under request code 1234.
		   if(pKey.equals("_imagenes")){

			   Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			   startActivityForResult(i,1234);			   
		   }
		   
		   // This checkbox and "_saltoMeme" exclude each other. Unchecking the other fires this
		   // listener again with that key, but its value is false, so it stops there.
		   if(pKey.equals("_eliminarTacto")){
			   boolean isEliminar = pSharedPrefs.getBoolean("_eliminarTacto", false);
			   guardarPreferencias("_eliminarTacto", ""+isEliminar);
			  
			   if (isEliminar) {

				   CheckBoxPreference ch = (CheckBoxPreference)findPreference("_saltoMeme");
				   ch.setChecked(false);
			   }

		   }
		   
		   if(pKey.equals("_saltoMeme")){
			   boolean isSalto = pSharedPrefs.getBoolean("_saltoMeme", false);
			   guardarPreferencias("_saltoMeme", ""+isSalto);
			   
			   if (isSalto) {
				   
				   CheckBoxPreference ch = (CheckBoxPreference)findPreference("_eliminarTacto");
				   ch.setChecked(false);
			   }
			   
		   }
	   }
	   
	   
	   @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 
		 switch(requestCode)
		 {
		 	case 1234:
		 		
		 		if(resultCode == RESULT_OK)
		 		{
		 			Uri selectedImage = data.getData();
		 			String[] filePathColumn = { MediaStore.Images.Media.DATA };
		 		    // The picked content URI is turned into a file path through the MediaStore
		 		    // DATA column.
		 		    Cursor cursor = getContentResolver().query(selectedImage,
		 		                                               filePathColumn,
		 		                                               null,
		 		                                               null,
		 		                                               null);
		 		    cursor.moveToFirst();
		 		    	    
		 		    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		 		    String filePath = cursor.getString(columnIndex);
		 		    cursor.close();
		 		    
		 		    // The crop output sits beside the picked file, for example
		 		    // "/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM/fondoPantalla42.png", with a
		 		    // random number from 0 to 99.
		 		    String path = filePath.substring(0,filePath.lastIndexOf("/")+1);
		 		    path += "fondoPantalla"+Util.numeroAleatrio()+".png";
		 		    
		 		   BitmapFactory.Options opts = new BitmapFactory.Options();
		 		    
		 		   // Reads only the size, without decoding the pixels.
		 		   opts.inJustDecodeBounds = true;
		 		   BitmapFactory.decodeFile(filePath, opts);
		 		   // A file that cannot be read or decoded has no size and leaves the background as
		 		   // it was.
		 		   if(opts.outWidth < 0) break;
		 		   
		 		   // With a 480x800 screen, a 1200x1600 image is cropped, while a 400x1600 image
		 		   // is used uncropped because its width is below 480.
		 		   if(opts.outHeight >=height && opts.outWidth >= width){
		 		   		recortarImagen(selectedImage, path);
		 		   }
		 		   else{IMAGEN = filePath; guardarPreferencias("_urlImagen", IMAGEN);}
		 		   
		 		   Log.i("Imagen Seleccionada = "+IMAGEN," [ "+opts.outWidth+" "+opts.outHeight+" ] ");
		 		}
		 		break;
		 	case 2:
		 		// The crop's output becomes the background only once the crop app saved it.
		 		if(resultCode == RESULT_OK)
		 		{
		 			// rutaRecorte was set by recortarImagen before this result could arrive.
		 			IMAGEN = rutaRecorte;
		 			guardarPreferencias("_urlImagen", IMAGEN);
		 		}
		 		break;
		 }
	 }
	   
	   private void recortarImagen(Uri selectedImage, String path) {
		   Intent intent = new Intent("com.android.camera.action.CROP");
		   intent.setData(selectedImage);
		   
		
		   // Display rotation 0 is treated as portrait, and then the sizes are swapped. For
		   // example, width 480 and height 800 give outputX 850 and outputY 525.
		   if(ORIENTACION == ORIENTACION_PORTRAIT){
			   intent.putExtra("outputX", height+50);
			   intent.putExtra("outputY", width+45);
		   }else{
			   intent.putExtra("outputX", width+45);
			   intent.putExtra("outputY", height+50);
		   }
		   
		   // The aspect extras copy the output size, so the crop frame keeps the same ratio as the
		   // output.
		   intent.putExtra("aspectX", intent.getIntExtra("outputX", 1));
		   intent.putExtra("aspectY", intent.getIntExtra("outputY", 1));
		   intent.putExtra("scale",true);
		   intent.putExtra("noFaceDetection", true);

		   intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(path)));
		   
		   startActivityForResult(intent, 2);
		   
		   // startActivityForResult returns at once, so setting the path after the launch still
		   // comes before case 2 reads it.
		   rutaRecorte = path;
	   }
	   
	   
	   /**
	    * Scales bit to w by h using separate factors, for example 200x100 to 400x50 gives 2.0 and
	    * 0.5. The local width and height hide the static fields.
	    */
	   public static Bitmap resizeImage(Bitmap bit, int w, int h) {
			// Almacenar la anchura de la imagen
			int width = bit.getWidth();
			// Almacenar la altura de la imagen
			int height = bit.getHeight();
			 
			// Calcular la escala
			float scaleWidth = ((float) w) / width;
			float scaleHeight = ((float) h) / height;
			 
			// Crear la matriz de manipulación de las imágenes, primero pasamos el ancho y luego la altura
			Matrix matrix = new Matrix();
			// Cambiar el tamaño
			matrix.postScale(scaleWidth, scaleHeight);
			 
			// Ajuste de una nueva foto
			return Bitmap.createBitmap(bit, 0, 0,width, height, matrix, true);
	   }
	   
	   /**
	    * Size and rotation come from the default display at the moment the screen is created.
	    */
	   private void obtenerTamanoVentana(){

		   Display display = getWindowManager().getDefaultDisplay();
		   width = display.getWidth();
		   height = display.getHeight();
		   ORIENTACION = display.getOrientation();
		   
		   Log.i("ORIENTACION", ""+display.getOrientation());
		   Log.i("width", ""+width);
	   }

	}
