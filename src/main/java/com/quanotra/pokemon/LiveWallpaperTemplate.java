/*
 * Runs an Android live wallpaper on AndEngine in which tapping the screen drops image sprites into
 * a Box2D world walled in at the camera edges, with gravity optionally following the
 * accelerometer. Resources load into seven atlases holding 100 tiled regions, and each new sprite
 * picks one of them by an index from Util. Settings come from two preference files: the listener
 * on SHARED_PREFS_NAME updates flags live, while recuperarPreferencias reads string values from
 * "perfil" when the scene loads and again when loading completes. Touching a sprite may remove it,
 * push it against the current accelerometer reading, or toggle its scale, and every proximity
 * reading pushes all sprites. Background images are read from a file path by timers that poll
 * until that path is shown.
 */
package com.quanotra.pokemon;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.util.Log;

import com.welnora.util.Util;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.File;
import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Acts as the wallpaper service and also as its own accelerometer, scene-touch, area-touch and
 * preference listener, so all these callbacks share the fields below.
 */
public class LiveWallpaperTemplate extends BaseLiveWallpaperService implements IAccelerometerListener,
		Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener,  SharedPreferences.OnSharedPreferenceChangeListener {
	
	//-Bloque de constantes
	public static final String 				SHARED_PREFS_NAME 			= "livewallpapertemplatesettings";
	
	/**
	 * The camera is 850 by 500 units; the walls in onLoadScene and the sprite spawn point are
	 * derived from these two values.
	 */
	private static int 						CAMERA_WIDTH 				= 850; 
	private static int 						CAMERA_HEIGHT 				= 500;

	//-Bloque de objetos de ANDENGINE
	private Scene 							mScene;
	/**
	 * Created in onLoadScene; onSceneTouchEvent ignores touches while it is still null.
	 */
	private PhysicsWorld					mPhysicsWorld;
	
	/**
	 * Atlas of the current background image; establecerImagenFondo unloads and replaces it on each
	 * successful call, and it is null until the first background is set.
	 */
	private BitmapTextureAtlas				mBackgroundTexture;
	
	/**
	 * Seven atlases of 64 by 1024, one for each file-name list below; crearTexturas places up to
	 * 15 images in each.
	 */
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme1_15;
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme15_30;
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme30_45;
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme45_60;
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme60_75;
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme75_90;
	private BitmapTextureAtlas 				mBitmapTextureAtlas_meme90_100;
	
	//Lista de archivos
	private String [] listaObjetos			= {"uno.png","dos.png","tres.png","cuatro.png","cinco.png"
											   ,"seis.png","siete.png","ocho.png","nueve.png","dies.png","once.png"
											   ,"doce.png","trece.png","catorce.png","quince.png"};
	private String [] listaObjeto1			= {"dieciseis.png","diecisiete.png","dieciocho.png","diecinueve.png","veinte.png"
											   ,"veintiuno.png","veintidos.png","veintitres.png","veinticuatro.png","veinticinco.png"
											   ,"veintiseis.png","veintisiete.png","veintiocho.png","veintinueve.png","treinta.png"};
	private String [] listaObjeto2			= {"treintauno.png","treintados.png","treintatres.png","treintacuatro.png","treintacinco.png"
											   ,"treintaseis.png","treintasiete.png","treintaocho.png","treintanueve.png","cuarenta.png"
											   ,"cuarentauno.png","cuarentados.png","cuarentatres.png","cuarentacuatro.png","cuarentacinco.png"};
	private String [] listaObjeto3			= {"cuarentaseis.png","cuarentasiete.png","cuarentaocho.png","cuarentanueve.png","cincuenta.png"
				   							   ,"cincuentauno.png","cincuentados.png","cincuentatres.png","cincuentacuatro.png"
				   							   ,"cincuentacinco.png","cincuentaseis.png","cincuentasiete.png","cincuentaocho.png"
			   								   ,"cincuentanueve.png","sesenta.png"};
	private String [] listaObjeto4			= {"sesentauno.png","sesentados.png","sesentatres.png","sesentacuatro.png","sesentacinco.png"
											   ,"sesentaseis.png","sesentasiete.png","sesentaocho.png","sesentanueve.png","setenta.png"
											   ,"setentauno.png","setentados.png","setentatres.png","setentacuatro.png","setentacinco.png"};
	private String [] listaObjeto5			= {"setentaseis.png","setentasiete.png","setentaocho.png","setentanueve.png","ochenta.png"
											   ,"ochentauno.png","ochentados.png","ochentatres.png","ochentacuatro.png","ochentacinco.png"
											   ,"ochentaseis.png","ochentasiete.png","ochentaocho.png","ochentanueve.png","noventa.png"};
	/**
	 * The last list holds 10 names, so together with six lists of 15 the region list ends up with
	 * 100 entries, indices 0 to 99, in list order.
	 */
	private String [] listaObjeto6			= {"noventauno.png","noventados.png","noventatres.png","noventacuatro.png","noventacinco.png"
											   ,"noventaseis.png","noventasiete.png","noventaocho.png","noventanueve.png","cien.png"};
	
	//-Bloque de variables
	//Variables para modificar las preferencias del Menu
	private int                       		preferenceCantidadMaximaObjetos     = 0;
	/**
	 * Starts at 1, and agregarObjetoNuevo adds a sprite only while it is at most
	 * preferenceCantidadMaximaObjetos. With a limit of 2, the values 1 and 2 pass and the third
	 * request, at 3, is refused; eliminarMeme lowers it again.
	 */
	private int							  	cantidadMaximaObjetosActual			= 1;
	/**
	 * These flags are set both from the boolean keys of SHARED_PREFS_NAME and from the string
	 * values in the "perfil" file, so whichever source was read last decides.
	 */
	private boolean						   	isEscalado						    = false;
	private boolean						   	isSensorAproximacion			    = false;

	private Boolean 					   	isAcelerometroActivo				= true;
	private Boolean 					   	isSaltoDeMemes						= false;
	private Boolean 					   	isEliminarMeme						= true;
	/**
	 * Cleared after the first preference change that reaches the body, so that change adds one
	 * sprite at (50, 50), subject to the usual count limit.
	 */
	private Boolean 					   	isAgregarMemePrueba					= true;

	/**
	 * Path of the background last shown, or "" when none; the polling timers compare against it.
	 */
	private String 						   	urlImagen							= new String("");

	//Objetos de ANDENGINE
	private AnimatedSprite 				   	animatedSprite 						= null;
	/**
	 * Filled by crearTexturas in the order of the calls in onLoadResources;
	 * agregarNuevoAnimatedSprite picks entries from it by index.
	 */
	private ArrayList<TiledTextureRegion>  	tiledTextureRegionMeme 			    = new ArrayList<TiledTextureRegion>(); 
	private SharedPreferences 			   	mPreferences;
	/**
	 * Sprites currently in the world; the proximity listener walks this list and eliminarMeme
	 * removes from it.
	 */
	private ArrayList<AnimatedSprite> 		spritesActuales					    = new ArrayList<AnimatedSprite>();
	
	//Acelerometro
	private float 							mGravityX;
	/**
	 * Last accelerometer reading, stored even when gravity tracking is off, so the jump methods
	 * always push against the latest reading.
	 */
	private float 							mGravityY;
	
	//Sensor de Proximidad
	private Sensor 							sensorDeProximidad 					= null;
	//Timer Handler´s
	private TimerHandler 				   	timerHandlerFondo;
	private TimerHandler 					timerImg 					        = null;
	private SpriteBackground				fondo; 
	
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		// The camera covers 0 to 850 by 0 to 500; the ratio policy scales it to the surface while
		// keeping that aspect ratio.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera).setNeedsSound(true);
		// Touch callbacks run on the update thread, so the touch handlers below change the physics
		// world and the scene on the same thread that steps them.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new org.anddev.andengine.engine.Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		
		//Preferencias del WALLPAPER
		mPreferences = this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// Registration lets later settings edits reach onSharedPreferenceChanged. The immediate
		// call passes a null key and finds mScene still null, because onLoadScene runs after this
		// method, so it has no effect yet.
		mPreferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPreferences, null);			
				
		//Crear objetos Texture Atlas
		mBitmapTextureAtlas_meme1_15 		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_meme15_30 		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_meme30_45 		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_meme45_60		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_meme60_75 		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_meme75_90 		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_meme90_100 		= new BitmapTextureAtlas(64, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		//Ruta de Objetos en la carpeta Assets
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	
		//	crearTexturas
		crearTexturas(mBitmapTextureAtlas_meme1_15,listaObjetos);
		// Each call appends 15 regions (10 for the last list), so the order of these calls fixes
		// which index maps to which image.
		crearTexturas(mBitmapTextureAtlas_meme15_30,listaObjeto1);
		crearTexturas(mBitmapTextureAtlas_meme30_45,listaObjeto2);
		crearTexturas(mBitmapTextureAtlas_meme45_60,listaObjeto3);
		crearTexturas(mBitmapTextureAtlas_meme60_75,listaObjeto4);
		crearTexturas(mBitmapTextureAtlas_meme75_90,listaObjeto5);
		crearTexturas(mBitmapTextureAtlas_meme90_100,listaObjeto6);
		//	Cargar las texturar en memoria
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme1_15);
		// Each atlas has to be loaded into the texture manager before sprites using its regions
		// can be drawn.
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme15_30);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme30_45);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme45_60);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme60_75);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme75_90);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas_meme90_100);
		
		// From here on, accelerometer readings reach onAccelerometerChanged; the vibrator is
		// enabled again in onLoadComplete.
		enableAccelerometerSensor(this);
		mEngine.enableVibrator(this);
	}



	/**
	 * Metodo para crear objetos Textures del ANDENGINE
	 *
	 * @param text		Textura
	 * @param nameFile	Nombre del archivo .png
	 */
	public void crearTexturas(BitmapTextureAtlas text,String [] nameFile){
		// Regions are stacked downward in 64-unit steps from y = 64, one tile each at x = 0. With
		// 15 names the last one starts at y = 960, so images up to 64 pixels tall end exactly at
		// the atlas height of 1024.
		int posicionY = 64;
		for(int i=0; i<nameFile.length; i++){
			// Every region goes into the one shared list regardless of its atlas, so indices keep
			// running across calls.
			tiledTextureRegionMeme.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(text, this, nameFile[i], 0, posicionY, 1, 1));
			posicionY += 64;
		}
	}

	@Override
	public Scene onLoadScene() {
		mScene = new Scene();
		// Reads the "perfil" values so the flags and the count limit are set before the first
		// touch; onLoadComplete reads them again.
		recuperarPreferencias();
		mScene.setOnSceneTouchListener(this);
		// Initial gravity points along +y, which is downward on screen in this coordinate system;
		// onAccelerometerChanged may replace it.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// The four walls are 2 units thick and sit just outside the 850 by 500 view: the ground at
		// y = 500, the right wall at x = 850, and the roof and left wall starting at -2, so
		// falling bodies stay in view.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(-2, -2, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(-2, -2, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH, 0, 2, CAMERA_HEIGHT);

		// The arguments are density 0, elasticity 0.5 and friction 0.5; static bodies do not move,
		// so their density has no effect.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

		mScene.attachChild(ground);
		mScene.attachChild(roof);
		mScene.attachChild(left);
		mScene.attachChild(right);

		// Registering the world as an update handler steps the simulation every frame; without it,
		// bodies and their connected sprites would stay still.
		mScene.registerUpdateHandler(mPhysicsWorld);
		// Only the sprites registered in agregarNuevoAnimatedSprite become touch areas, which is
		// what lets onAreaTouched cast every area to AnimatedSprite.
		mScene.setOnAreaTouchListener(this);
		
		
		
		// Proximity listening starts only after the world and scene exist, since its callback
		// reads spritesActuales and their bodies.
		sensores();
				

		return mScene;
	}




	@Override
	public void onResumeGame() {
	}

	@Override
	public void onPauseGame() {
	}

	@Override
	public void onUnloadResources() {
		// Pairs with the registration in sensores.
		((SensorManager)getSystemService(SENSOR_SERVICE)).unregisterListener(proximitySensorEventListener);
	}



	/*
	 * (non-Javadoc)
	 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs,final String pKey) {
		
		// Changes made before the scene exists are ignored entirely; the start-up state comes from
		// recuperarPreferencias instead.
		if(mScene!=null){
			Log.i("TAG", pKey + "");
			
			isEscalado 			= pSharedPrefs.getBoolean("_escaladoImagenes", false);
			isSensorAproximacion= pSharedPrefs.getBoolean("_sensorAproximacion", false);
			
			if(isAgregarMemePrueba){
				//Validar agregar la imagen de presentacion...
				agregarObjetoNuevo(50, 50);
				isAgregarMemePrueba = false;
			}
	
			// Only a change to "_imagenes" starts the background poll. Each such change registers
			// another timer, and timerImg refers to the newest one. Each timer unregisters itself.
			if(pKey.equals("_imagenes")){
				
				timerImg = new TimerHandler(0.5f, true, new ITimerCallback()
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						// Every half second the timer compares
						// LiveWallpaperTemplateSettings.IMAGEN with urlImagen. An empty value
						// waits, and a different path is loaded. Once establecerImagenFondo has
						// stored that path in urlImagen, the next tick sees a match and removes
						// this timer.
						if(!LiveWallpaperTemplateSettings.IMAGEN.equals("")){
							if(LiveWallpaperTemplateSettings.IMAGEN.equals(urlImagen))
								mScene.unregisterUpdateHandler(pTimerHandler);
							else
								establecerImagenFondo(LiveWallpaperTemplateSettings.IMAGEN,"onSharedPreferenceChanged");
						}
					}

					
				});		
				
				mScene.registerUpdateHandler(timerImg);
			}
				
			/***************************************** BOTON SALTAR ************************************/
			
			isSaltoDeMemes = pSharedPrefs.getBoolean("_saltoMeme", false);
			// isEliminarMeme is read again just below, so the value set here lasts only until
			// then; when delete is on, that later block clears isSaltoDeMemes in turn.
			if(isSaltoDeMemes){
				isEliminarMeme = false;
			}
			/***************************************** BOTON ELIMINAR ************************************/
	
			isEliminarMeme = pSharedPrefs.getBoolean("_eliminarTacto",false);
			if(isEliminarMeme){
				isSaltoDeMemes = false;
			}
			/***************************************** VALOR OBJETOS ************************************/
			
			if(pKey.equals("seekBarPreference")){
				// The limit changes only when this key itself changed. If it is missing, the
				// default of -1 makes agregarObjetoNuevo refuse every new sprite, since the
				// counter starts at 1.
				preferenceCantidadMaximaObjetos = pSharedPrefs.getInt("seekBarPreference", -1);
			}
			/***************************************** LIVE WALLPAPER ************************************/
		
			isAcelerometroActivo = pSharedPrefs.getBoolean("_establecerGravedad", false);
	
		}
	}


	/**
	 * Nothing happens for a null or empty path or for a file that does not exist, so urlImagen
	 * keeps the previous path in those cases.
	 */
	public void establecerImagenFondo(String url,String donde){
		
		Log.i(" SET DE IMAGENNN////////", url + " <----" + donde);
		
		if(url!=null && !url.equals("")){
			File file = new File(url);

			Log.i(" Fondo pantalla existe", file.exists() + " ");
			Log.i(" Fondo pantalla file", file.isFile() + " ");

			if(file.exists()){
				//SPRITE
				int size = Util.calculaTamanoTextura(LiveWallpaperTemplateSettings.width, LiveWallpaperTemplateSettings.height);
				Log.i(" Fondo pantalla size", size +  " url ----" + url);

				// The atlas side comes from the screen size stored in the settings class. The
				// image is drawn from the top-left corner. The previous background is unloaded.
				if(mBackgroundTexture != null)
					mEngine.getTextureManager().unloadTexture(mBackgroundTexture);
				mBackgroundTexture = new BitmapTextureAtlas(size,size, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

				// The source reads from the given file path rather than from the asset folder,
				// which is why the path is checked with exists() first.
				IBitmapTextureAtlasSource bitmapTextureAtlasSource = new FileBitmapTextureAtlasSource(new File(url));

				TextureRegion t = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBackgroundTexture, bitmapTextureAtlasSource, 0, 0);

				// The atlas is loaded only after the region is placed, so the image data is in it
				// when it reaches the texture manager.
				mEngine.getTextureManager().loadTexture(mBackgroundTexture);

				final Sprite face = new Sprite(0,0, t);

				// Wrapping the sprite as the scene background draws it behind all other sprites
				// and keeps it out of the physics world.
				fondo = new SpriteBackground(face);
				mScene.setBackground(fondo);
				
				// Recording the path ends the half-second polling in onSharedPreferenceChanged and
				// lets onResume reload a background.
				urlImagen = url;
			}
		}
	}

	@Override
	public void onLoadComplete() {
		//  Inicializar vibrador
		mEngine.enableVibrator(this);
		Log.i("onLoadCompete", "TERMINO DE CARGAR ");

		// Reads the "perfil" values again, which sets urlImagen from "_urlImagen"; the timer below
		// depends on that value.
		recuperarPreferencias();
		
		// Polls once a second until external storage is mounted and a path is known, then shows
		// that background and removes itself. While urlImagen is "", the timer keeps running.
		timerHandlerFondo = new TimerHandler(1f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				String dir = Environment.getExternalStorageState();
				Log.i("Environment = ", dir + "");

				if(Environment.MEDIA_MOUNTED.equals(dir)) {
					
					if(!Environment.MEDIA_SHARED.equals(dir) && !urlImagen.equals("")){
						establecerImagenFondo(urlImagen,"onLoadComplete");
						mScene.unregisterUpdateHandler(timerHandlerFondo);
					}
				}else{
					Log.i(" SD CARD NO CARGADA.......", "");
				}
			}
		});		

		mScene.registerUpdateHandler(timerHandlerFondo);
	}


	/*
	 * (non-Javadoc)
	 * @see org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener#onSceneTouchEvent(org.anddev.andengine.entity.scene.Scene, org.anddev.andengine.input.touch.TouchEvent)
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean toReturn = false;
		// Touches before the physics world exists are ignored. Only the down action adds a sprite,
		// so a drag does not spawn one sprite per move event.
		if (mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				agregarObjetoNuevo(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				// Returning true marks the event as handled.
				toReturn = true;
			}
		}
		return toReturn;
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean toReturn = false;
		// Each touch down passes the sprite to all three actions, and each action does nothing
		// unless its own flag is set.
		if (pSceneTouchEvent.isActionDown()) {
			//LLamada Borrar Objeto del Mundo
			eliminarMeme((AnimatedSprite)pTouchArea);
			saltarMeme((AnimatedSprite)pTouchArea);
			//Escalar el objeto
			escalarImagenes((AnimatedSprite)pTouchArea);
			toReturn = true;
		}
		return toReturn;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		this.mGravityX = pAccelerometerData.getX();
		this.mGravityY = pAccelerometerData.getY();

		// Gravity follows the device only when tracking is on; otherwise the world keeps its last
		// gravity, starting from the downward value set in onLoadScene.
		if(isAcelerometroActivo){
			// The pooled vector is returned right after use, which avoids a new Vector2 for every
			// sensor event.
			final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getX(), pAccelerometerData.getY());
			this.mPhysicsWorld.setGravity(gravity);
			Vector2Pool.recycle(gravity);
		}



	}


	/**
	 * Metodo para agregar un nuevo sprite al mundo
	 */
	private void agregarObjetoNuevo(float pX, float pY){
		
		//	Validar el tamano maximo de objetos en el mundo vs la cantidad de elementos
		if(cantidadMaximaObjetosActual<=preferenceCantidadMaximaObjetos){
			// Creation is deferred to a one-shot 0.01 s timer, so the sprite is built in a later
			// scene update. The counter is raised right away, so rapid taps still respect the
			// limit.
			TimerHandler timerHandlerCreadorMemes = new TimerHandler(0.01f, false, new ITimerCallback()
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)
				{
					agregarNuevoAnimatedSprite();
				}
			});		

			mScene.registerUpdateHandler(timerHandlerCreadorMemes);
			cantidadMaximaObjetosActual+=1;
		}
		
	}

	/**
	 * Metodo que agrega un nuevo AnimatedSprite el cual es pintado en el mundo
	 */
	private void agregarNuevoAnimatedSprite(){
		// Each sprite starts at x = 250 and y = 425 (half of 500 and half of 850). Its region
		// comes from the index given by Util.numeroAleatrio, which must lie within the 100 loaded
		// regions.
		animatedSprite = new AnimatedSprite(CAMERA_HEIGHT/2.0f, CAMERA_WIDTH/2.0f, tiledTextureRegionMeme.get(Util.numeroAleatrio()));
		animatedSprite.setIdAnimatedSprite(1);
		// A dynamic circle body with density 1. It is stored as the sprite's user data so the jump
		// methods can find the body from the sprite alone.
		final Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, animatedSprite, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f));
		animatedSprite.setUserData(body);
		//	Registrar Sprites en la escena
		mScene.registerTouchArea(animatedSprite);
		mScene.attachChild(animatedSprite);
		// The connector copies the body's position and rotation to the sprite on each physics
		// step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(animatedSprite, body, true, true));
		
		// Listing the sprite is what lets the proximity listener reach it.
		spritesActuales.add(animatedSprite);
		
	}


	//	----------------------------------------------------------
	//	-Inicio de Metodos
	//	----------------------------------------------------------

	@Override
	protected void onResume() {

		// On resume, the background is reloaded only when storage is mounted and a background was
		// shown before. The path used is the current LiveWallpaperTemplateSettings.IMAGEN rather
		// than urlImagen, and the base class is called afterwards.
		String dir = Environment.getExternalStorageState();
		Log.i("Environment = ", dir + "");

		if(Environment.MEDIA_MOUNTED.equals(dir)&& !Environment.MEDIA_SHARED.equals(dir)) {
			if(!urlImagen.equals(""))
				establecerImagenFondo(LiveWallpaperTemplateSettings.IMAGEN,"onResume");
		}
		super.onResume();
	}

	/**
	 * Converts the string values of the "perfil" file into flags. "valorpordefecto" marks a
	 * missing key, and each missing key gets the default in its branch: delete on, jump off,
	 * gravity on, limit 2, proximity off and scaling off. onSharedPreferenceChanged instead
	 * defaults gravity to off.
	 */
	public void recuperarPreferencias(){
		String valorEliminarMeme = recuperarPreferencias("_eliminarTacto");
		String valorSaltoMeme = recuperarPreferencias("_saltoMeme");
		String valorEstablecerGravedad  = recuperarPreferencias("_establecerGravedad");
		String valorObjetos = recuperarPreferencias("seekBarPreference");
		String valorProximidad = recuperarPreferencias("_sensorAproximacion");
		String escala = recuperarPreferencias("_escaladoImagenes");
		String _urlImagen = recuperarPreferencias("_urlImagen");

		// Boolean.parseBoolean yields true only for "true" ignoring case, so any other stored text
		// turns a flag off.
		if(valorEliminarMeme.equalsIgnoreCase("valorpordefecto"))
			isEliminarMeme = true;
		else 
			isEliminarMeme = Boolean.parseBoolean(valorEliminarMeme);

		if(valorSaltoMeme.equalsIgnoreCase("valorpordefecto"))
			isSaltoDeMemes = false;
		else 
			isSaltoDeMemes = Boolean.parseBoolean(valorSaltoMeme);

		if(valorEstablecerGravedad.equalsIgnoreCase("valorpordefecto"))
			isAcelerometroActivo = true;
		else 
			isAcelerometroActivo = Boolean.parseBoolean(valorEstablecerGravedad);


		// Integer.parseInt throws NumberFormatException for a stored value that is not a number.
		if(valorObjetos.equalsIgnoreCase("valorpordefecto"))
			preferenceCantidadMaximaObjetos = 2;
		else 
			preferenceCantidadMaximaObjetos = Integer.parseInt(valorObjetos);


		if(valorProximidad.equalsIgnoreCase("valorpordefecto"))
			isSensorAproximacion = false;
		else 
			isSensorAproximacion = Boolean.parseBoolean(valorProximidad);

		if(escala.equalsIgnoreCase("valorpordefecto"))
			isEscalado = false;
		else 
			isEscalado = Boolean.parseBoolean(escala);

		// A stored path is also copied to LiveWallpaperTemplateSettings.nameImg. A missing or
		// empty one clears urlImagen, which keeps the onLoadComplete timer waiting.
		if(_urlImagen!=null && !_urlImagen.equalsIgnoreCase("valorpordefecto") && !_urlImagen.equalsIgnoreCase("")){
			urlImagen = _urlImagen;
			LiveWallpaperTemplateSettings.nameImg = _urlImagen;
		}
		else
			urlImagen = "";


	}

	/**
	 * Reads from the "perfil" file, not SHARED_PREFS_NAME, and returns "valorpordefecto" for a
	 * missing key. A non-string value stored under the key makes getString throw
	 * ClassCastException.
	 */
	public String recuperarPreferencias(String arg){
		// Cargamos las preferencias
		SharedPreferences preferences = this.getSharedPreferences("perfil", MODE_PRIVATE);
		return preferences.getString(arg, "valorpordefecto");
	}


	private void escalarImagenes(AnimatedSprite pAnimatedSprite){
		// Toggles a sprite between scale 1 and 2 using the sprite's own escalado flag; the circle
		// body keeps the size it was created with.
		if(isEscalado){
			if(pAnimatedSprite.isEscalado()) {
				pAnimatedSprite.setEscalado(false);
				pAnimatedSprite.setScale(1);
			}else{
				pAnimatedSprite.setEscalado(true);
				pAnimatedSprite.setScale(2);
			}
		}
		return;
	}

	private void saltarMeme(AnimatedSprite pAnimatedSprite){
		// Replaces the velocity with the last accelerometer reading times -50. A reading of (2,
		// 9.8) gives (-100, -490), pushing the sprite against the sensed gravity.
		if(isSaltoDeMemes){
			//Recuperar el cuerpo del animated Sprite
			final Body faceBody = (Body)pAnimatedSprite.getUserData();
			//	Aplicar velocidad al objeto
			final Vector2 velocity = Vector2Pool.obtain(this.mGravityX * -50, this.mGravityY * -50);
			//Establecer la nueva velocidad
			faceBody.setLinearVelocity(velocity);
			//recuperar el objeto
			Vector2Pool.recycle(velocity);
		}
	}	

	private void eliminarMeme(AnimatedSprite pAnimatedSprite){
		// The connector is unregistered before its body is destroyed, so the world stops syncing
		// the sprite with a body that no longer exists. The touch area is removed along with the
		// child, so later touches cannot reach the sprite.
		if(isEliminarMeme){
			spritesActuales.remove(pAnimatedSprite);
			// Frees one slot below the limit for agregarObjetoNuevo.
			cantidadMaximaObjetosActual-=1;

			//	Desvincular y eliminar cuerpo del sprite
			final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pAnimatedSprite);
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			mScene.unregisterTouchArea(pAnimatedSprite);
			mScene.detachChild(pAnimatedSprite);
			//Ejecutar garbage Colector
			System.gc();
		}
	}

	/**
	 * Metodo para registrar el sensor de proximidad
	 */
	public void sensores(){
		// The listener is registered only when the device has a proximity sensor; without one,
		// proximity jumps never happen regardless of the setting.
		SensorManager manager = (SensorManager)getSystemService(SENSOR_SERVICE);
		sensorDeProximidad = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if(sensorDeProximidad != null)
			manager.registerListener(proximitySensorEventListener, sensorDeProximidad, 32);
	}

	//SENSOR

	private void aplicaSalto(AnimatedSprite pAnimatedSprite){
		// Applies the same push as saltarMeme but is gated by the proximity setting; the listener
		// calls it for every listed sprite.
		if(isSensorAproximacion){
			//Recuperar el cuerpo del animated Sprite
			final Body faceBody = (Body)pAnimatedSprite.getUserData();
			//	Aplicar velocidad al objeto
			final Vector2 velocity = Vector2Pool.obtain(this.mGravityX * -50, this.mGravityY * -50);
			//Establecer la nueva velocidad
			faceBody.setLinearVelocity(velocity);
			//recuperar el objeto
			Vector2Pool.recycle(velocity);
		}
	}

	/**
	 * Sensor para cuando acercan la mano al celular
	 */
	SensorEventListener proximitySensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Every proximity reading, near or far, pushes all current sprites, because the event
			// values are not checked.
			for(int i=0;i<spritesActuales.size();i++)
				aplicaSalto(spritesActuales.get(i));
		}

	};

}
