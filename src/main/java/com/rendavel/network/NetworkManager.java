/*
 * Reports connectivity as a bitmask and fetches HTML text or images over HTTP. getHTML asks the
 * per-caller ExtraPostRequest handler for the host and request to send. The two bitmap methods
 * share a cache in which each image is stored under its URL's last path segment plus .cache.
 * getBitmap downloads on a miss, while tryGetBitmap only reads what is already cached.
 */
package com.rendavel.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rendavel.environment.FunEnvironment;
import com.rendavel.environment.RadioSportzEnvironment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**Class for getting HTTP connectivity information and fetching HTML data from network*/
public class NetworkManager {

	/**No internet connection*/
	public static final int STATE_NET_DISCONNECTED = 0;
	/**Intermediate state. In process of connection.*/
	public static final int STATE_NET_CONNECTING = 1;
	/**Internet connected. State may not indicate ability to send/receive traffic.*/
	public static final int STATE_NET_CONNECTED = 2;

	/**Wi-Fi connection found*/
	public static final int NET_TYPE_WIFI = 0x04;
	/**Mobile connection found*/
	public static final int NET_TYPE_MOBILE_DATA = 0x08;
	/**Other type of internet connection found*/
	public static final int NET_TYPE_UNKNOWN = 0x10;
	
	/**Check the connectivity of internet
	 * @return A mixed bitmask of net connectivity state and network type.*/
	public static int getInternetConnectivityType(Context context){
		
		// State values 0 to 2 use the low bits and type flags 0x04 to 0x10 sit above them, so one
		// int carries both; connected Wi-Fi, for example, gives 2 | 4 = 6.
		int connectivity = STATE_NET_DISCONNECTED;
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
	
		if(netInfo != null){
			
			// Failover is tested first, so a failover network that is already connected still
			// reports CONNECTING (1) rather than CONNECTED.
			if(netInfo.isConnectedOrConnecting() && netInfo.isFailover()){
				connectivity |= STATE_NET_CONNECTING;
			} else if(netInfo.isConnected()){
				connectivity |= STATE_NET_CONNECTED;
			} else {
				// A network that is neither connected nor a connecting failover returns 0 with no
				// type flag.
				return connectivity;
			}
			
			// Exactly one type flag is added; a connecting mobile failover, for instance, yields 1
			// | 8 = 9.
			if(netInfo.getType() == ConnectivityManager.TYPE_WIFI){
				connectivity |= NET_TYPE_WIFI;
			} else if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				connectivity |= NET_TYPE_MOBILE_DATA;
			} else {
				connectivity |= NET_TYPE_UNKNOWN;
			}
		}		

		return connectivity;
	}

	/**
	 * The caller class must be one of the classes registered in ExtraPostRequest, since any other
	 * class gets a null handler. Response lines are appended without their terminators, so line
	 * breaks are removed from the returned HTML.
	 */
	public static String getHTML(String url, Class<?> caller) throws ClientProtocolException, IOException {
		
		ExtraPostRequest postRequest = ExtraPostRequest.getPostRequestFor(caller);
		
		// The YouTube handler is used differently: its host URI is prefixed to url, a plain GET is
		// sent, and the body is decoded as ISO-8859-1.
		if(postRequest instanceof YoutubeRequester){
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(postRequest.getHost().toURI()+url);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			String result = sb.toString();

			is.close();
			return result;
		}
		// Other handlers supply both the target host and a prepared GET for url; the body is read
		// with the platform default charset.
		DefaultHttpClient client = new DefaultHttpClient();
	
		HttpResponse response = client.execute(postRequest.getHost(), postRequest.getExtraGet(url));
		HttpEntity entity = response.getEntity();
		StringBuilder build = new StringBuilder();
		String temp;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				entity.getContent()));
		temp = reader.readLine();
		while (temp != null) {
			build.append(temp);
			temp = reader.readLine();
		}
		reader.close();
		return build.toString();

	}
	
	/**Get Bitmap from the path given.*/
	private static Bitmap getBitmapFromLocalResource(String pathName){
		return BitmapFactory.decodeFile(pathName);
	}

	/**
	 * Cache-only lookup under the radio environment's image folder. A null cacheDirectory uses
	 * that folder, a name without a slash becomes a subfolder of it, and a value containing a
	 * slash is used as the full directory. It returns null when the file is absent or cannot be
	 * decoded.
	 */
	public static Bitmap tryGetBitmap(String imgPath, String cacheDirectory){
		
		
		// For an imgPath of a/b/logo.png the cache name is logo.png.cache; a path with no slash
		// keeps its whole text.
		String fileName = imgPath.substring(imgPath.lastIndexOf('/') + 1) + ".cache";
		
		String directory;
		if (cacheDirectory == null){
			directory =RadioSportzEnvironment.getImageCacheFolderPath();
		} else if( !cacheDirectory.contains("/")){
			cacheDirectory += "/";
			directory = RadioSportzEnvironment.getImageCacheFolderPath()+ cacheDirectory;
		} else {
			directory = cacheDirectory;
		}
		File path = new File(directory);
		Bitmap bitmap = null;

		if (new File(directory + fileName).exists()) {
			bitmap = getBitmapFromLocalResource(directory + fileName);
		} 
		
		return bitmap;
	}
	/**
	 * Cache-first loader under the fun environment's image folder; unlike tryGetBitmap, a
	 * cacheDirectory containing a slash is still appended to that folder. On a miss it creates the
	 * folders, downloads imgPath and decodes the saved copy.
	 */
	public static Bitmap getBitmap(String imgPath, String cacheDirectory) {
		
		String fileName = imgPath.substring(imgPath.lastIndexOf('/') + 1) + ".cache";
		
		String directory;
		if (cacheDirectory == null){
			directory =FunEnvironment.getImageCacheFolderPath();
		} else if( !cacheDirectory.contains("/")){
			// The added slash turns the name into a folder, so logos becomes imgCache2/logos/
			// under the data folder.
			cacheDirectory += "/";
			directory = FunEnvironment.getImageCacheFolderPath()+ cacheDirectory;
		} else {
			directory = FunEnvironment.getImageCacheFolderPath() + cacheDirectory;
		}
		File path = new File(directory);
		Bitmap bitmap = null;

		if (new File(directory + fileName).exists()) {
			bitmap = getBitmapFromLocalResource(directory + fileName);
		} else {
			path.mkdirs();
			try {
				
				URL url = new URL(imgPath);
				URLConnection connection = url.openConnection();
				FileOutputStream fout = new FileOutputStream(directory
						+ fileName);
				BufferedInputStream bufferin = new BufferedInputStream(
						connection.getInputStream());
				// The stream is copied in 5120-byte chunks, and each write uses only the byte
				// count that read returned.
				int getBytes = 5 * 1024;

				byte[] data = new byte[getBytes];

				int numofBytes = 0;

				while ((numofBytes = bufferin.read(data)) != -1) {
					fout.write(data, 0, numofBytes);
				}
				fout.close();
				bufferin.close();
				// Decoding the written file lets later calls find it in the cache; on any caught
				// exception bitmap stays null.
				bitmap = getBitmapFromLocalResource(directory + fileName);
				
			} catch (MalformedURLException e) {
				Log.e("TST", e.getMessage());
				Log.getStackTraceString(e);
			} catch (IOException e) {
				Log.getStackTraceString(e);
			}
		}
		
		return bitmap;
	}
}
