package com.rendavel.environment;

import java.io.File;
import java.io.IOException;

public class FileManager {

	/**Create the folder with its parent folders*/
	public static boolean createFolder(String path){
		// mkdirs returns false when the folder already exists, so false need not mean failure.
		return new File(path).mkdirs();
	}

	/**Create the file with its parent folders*/
	public static boolean createFile(String path){
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
