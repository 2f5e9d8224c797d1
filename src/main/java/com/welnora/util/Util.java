package com.welnora.util;

import java.util.Random;

public class Util {

	/**
	 * Returns 0 to 99 inclusive.
	 */
	public static int numeroAleatrio(){
		
		return new Random().nextInt(100);
	}
	
	public static int calculaTamanoTextura(int width, int height){
    	
    	/**
    	 * Tamano de textura: 1024 si ambas dimensiones son menores a 1024, si no 2048
    	 */
    	int tamanoImagen = 2048 ;
    	
    	// For example, 800x600 gives 1024, and 1024x600 gives 2048 because the test is strict.
    	if (width < 1024 && height < 1024)
    		tamanoImagen = 1024;
    			
    	if (width > 1024 || height > 1024)
    		tamanoImagen = 2048;
    	
    	return tamanoImagen;
  	
	}
	
	
}
