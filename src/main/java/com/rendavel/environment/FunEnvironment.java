/*
 * Builds the paths for cached data, all concatenated from one static base directory that
 * initEnvironmentVariables resets from the Context, so it should run before any getter is used.
 * Folder paths end with a slash for direct appending, and getTemporaryVideoPath asks FileManager
 * to create the video cache file on every call.
 */
package com.rendavel.environment;

import android.content.Context;

import java.io.File;

public class FunEnvironment {
	
	private static String APP_DIR = "com.seldarel.funtv/";

	private static final String APP_DATA_FOLDER = "datas2";
	private static final String TEMP_DATA_FOLDER = "temp2";
	public  static final String IMG_CACHE_PATH   = "imgCache2";
	public  static final String TEMP_VIDEO_CACHE = "video2.dat";
	
	private static String FIRST_RUN_FILE = "fdf";
	private static String WHATS_NEW_FILE = "dfdf";	

	public static void initEnvironmentVariables(Context context){
		
		 //Fetcing app directory
		File directory = context.getExternalFilesDir(null);
		if(directory != null){
			// The trailing slash keeps concatenation working: with base /ext/files/, the image
			// cache folder becomes /ext/files/datas2/imgCache2/.
			APP_DIR = directory.getPath().concat("/");
		}
		
		//Creating temporary data folder
		FileManager.createFolder(getTemporaryVideoPath());
		
	}
		
	
	public static String getFirstRunFile(){
		return APP_DIR + FIRST_RUN_FILE;
	}
	
	public static String getWhatsNewFile(){
		return APP_DIR + WHATS_NEW_FILE;
	}
	
	public static String getDataFolderPath(){
		return APP_DIR + APP_DATA_FOLDER + "/";	
	}
	
	public static String getImageCacheFolderPath(){
		return getDataFolderPath() + IMG_CACHE_PATH + "/";	
	}
	
	public static String getTemporaryFolderPath(){
		return getDataFolderPath() + TEMP_DATA_FOLDER + "/";
	}
	
	public static String getTemporaryFilePath(String file){
		return getTemporaryFolderPath() + file;
	}
	
	public static String getTemporaryVideoPath(){
		String tempVedioPath = getTemporaryFilePath(TEMP_VIDEO_CACHE);
		FileManager.createFile(tempVedioPath);
		return tempVedioPath;
	}
}
