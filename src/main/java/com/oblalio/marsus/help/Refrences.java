/*
 * Holder of string constants: one static reference string and one per-instance string field.
 */
package com.oblalio.marsus.help;

/**
 *  All Refrences of The Project
 */
public class Refrences {
	
	public static final String MultiLanguageRefrence1 = "https://blog.example/change-language-programmatically-in-android/";

	public String aa = "https://www.googleapis.com/geolocation/v1/geolocate?key=";

}
