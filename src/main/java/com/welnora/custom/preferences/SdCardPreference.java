package com.welnora.custom.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnora.util.Util;

/**
 * Preference shown as a single clickable text label. Its stored int is replaced with a random
 * value from 0 to 99 when the initial value is set and on every tap, and when the default is read
 * while a preference manager is attached.
 */
public class SdCardPreference extends Preference implements View.OnClickListener{
	  
	  public SdCardPreference(Context context) {
		super(context);
	  }
	
	  public SdCardPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	  }

	  public SdCardPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	  }

  
	  /** 
	   * Generar el diseño a mostrar en la preference
	   */
	  @Override
	  protected View onCreateView(ViewGroup parent) 
	  {
		  //Generamos todo el diseño de formulario de preferencias.	
		  LinearLayout layout = new LinearLayout(getContext());
		  TextView view = new TextView(getContext());
		  
		  //Generamos los parametros del TextView.
		  LinearLayout.LayoutParams parametrosTexto = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		  parametrosTexto.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;		  
		  parametrosTexto.weight = 1;
		  
		  // Generamos el padding para nuestra ventana
		  layout.setPadding(15, 30, 10, 30);
		  layout.setOrientation(LinearLayout.HORIZONTAL);

		  // Texto que se muestra en la preference.
		  view.setText("My Pictures");
		  view.setWidth(100);
		  view.setTextSize(20f);
		  view.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
		  view.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		  view.setLayoutParams(parametrosTexto);
		  
		  // Insertamos el evento onclick en nuestro TextView.
		  view.setOnClickListener(this);		  
		  
		  //Insertamos TextView al layout con todo el formulario de preferencias.
		  layout.addView(view);
		  layout.setId(android.R.id.widget_frame);
		  
		  return layout;
	  }
	  
	  @Override
	  protected Object onGetDefaultValue(TypedArray ta, int index) {
	    // The XML default falls back to 50, but validateValue returns 1 for any input, so this
	    // method always returns 1.
	    int dValue = ta.getInt(index, 50);
	    
	    // Writes a random value under this key before the default is handed back, when the
	    // preference is already attached to a preference manager.
	    updatePreference(0);
	    Log.i("updatePreference = ","onGetDefaultValue");
	    
	    return validateValue(dValue);
	  }

	  @Override
	  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		  
	    updatePreference(0);
	    Log.i("updatePreference = ","onSetInitialValue");
	    
	    // The random value written just above is overwritten with 0 when there is no stored value
	    // to restore.
	    if (!restoreValue) {
	      persistInt(0);
	    }
	  }
	  
	  // Validacion del valor de la preference.
	  private int validateValue(int value) {
		  
		  return 1;
	  }

	  /**
	   * Guarda un valor aleatorio en la preference; el parametro no se usa. Sin preference manager
	   * (al leer el valor por defecto del XML) no hay editor y no guarda nada.
	   * @param newValue
	   */
	  private void updatePreference(int newValue) 
	  {	    
		  Log.i("updatePreference = "," esta es  una prueba........");
		  SharedPreferences.Editor editor = getEditor();
		  if (editor == null) return;
		  editor.putInt(getKey(), Util.numeroAleatrio());
		  editor.commit();		  
	  }

	@Override
	public void onClick(View v) {
		  // Each tap on the label stores a fresh random value.
		  updatePreference(0);
		
	}

}
