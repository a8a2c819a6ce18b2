/*
 * Checks NetworkManager's connectivity flags against a faked active network, and its image
 * download and disk cache against the local server. The cache test first sets up both
 * environments' folders and then serves a real PNG. It counts server requests to show that later
 * reads come from disk.
 */
package com.rendavel.egypt;

import static com.rendavel.network.NetworkManager.NET_TYPE_MOBILE_DATA;
import static com.rendavel.network.NetworkManager.NET_TYPE_UNKNOWN;
import static com.rendavel.network.NetworkManager.NET_TYPE_WIFI;
import static com.rendavel.network.NetworkManager.STATE_NET_CONNECTED;
import static com.rendavel.network.NetworkManager.STATE_NET_CONNECTING;
import static com.rendavel.network.NetworkManager.STATE_NET_DISCONNECTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.rendavel.environment.FunEnvironment;
import com.rendavel.environment.RadioSportzEnvironment;
import com.rendavel.network.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkManagerTest extends SiteTest {

	/**
	 * Installs a shadow active network of the given type and state, sets failover on it as given,
	 * and returns the combined flags NetworkManager computes from it.
	 */
	int connectivity(int type, NetworkInfo.State state, boolean failover) {
		Context context = RuntimeEnvironment.getApplication();
		NetworkInfo network = ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()), type, 0, true, state);
		network.setFailover(failover);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		return NetworkManager.getInternetConnectivityType(context);
	}

	@Test
	public void connectivityHoldsTheStateAndTypeBitsOfTheActiveNetwork() {
		assertEquals(STATE_NET_CONNECTED | NET_TYPE_WIFI, connectivity(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED, false));
		assertEquals(STATE_NET_CONNECTING | NET_TYPE_MOBILE_DATA, connectivity(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING, true));
		assertEquals(STATE_NET_CONNECTED | NET_TYPE_UNKNOWN, connectivity(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED, false));
		// A Wi-Fi network that is still connecting without failover yields plain disconnected with
		// no type bit, unlike the mobile case above, which is connecting with failover.
		assertEquals(STATE_NET_DISCONNECTED, connectivity(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING, false));
	}

	@Test
	public void anImageIsDownloadedOnceThenReadFromTheCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FunEnvironment.initEnvironmentVariables(context);
		RadioSportzEnvironment.initEnvironmentVariables(context);
		// The temporary folders sit under the app's external files folder and exist after init.
		assertTrue(FunEnvironment.getTemporaryFolderPath().startsWith(context.getExternalFilesDir(null).getPath()));
		assertTrue(new File(FunEnvironment.getTemporaryFolderPath()).isDirectory());
		assertTrue(new File(RadioSportzEnvironment.getTemporaryFolderPath()).isDirectory());

		File image = new File(context.getCacheDir(), "logo.png");
		FileOutputStream out = new FileOutputStream(image);
		// A 3×2 image gives the width and height that the later reads are checked against.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		byte[] png = Files.readAllBytes(image.toPath());
		// ISO-8859-1 maps each byte to one char, so the server sends the PNG bytes back unchanged.
		PAGES.put("/img/logo.png", new String(png, "ISO-8859-1"));
		String url = host + "/img/logo.png";
		assertEquals(3, NetworkManager.getBitmap(url, null).getWidth());
		// The cache file is named after the URL's last segment plus .cache, inside the image cache
		// folder, and holds the downloaded bytes as they came.
		assertArrayEquals(png, Files.readAllBytes(new File(FunEnvironment.getImageCacheFolderPath() + "logo.png.cache").toPath()));

		PAGES.clear();
		assertEquals(2, NetworkManager.getBitmap(url, null).getHeight());
		// tryGetBitmap only reads a cache, RadioSportz's folder or the one given, and never downloads
		assertEquals(3, NetworkManager.tryGetBitmap(url, null).getWidth());
		assertEquals(3, NetworkManager.tryGetBitmap(url, FunEnvironment.getImageCacheFolderPath()).getWidth());
		assertNull(NetworkManager.tryGetBitmap(host + "/img/other.png", null));
		// Only the first getBitmap reached the server; every later read came from the cache.
		assertEquals(1, ASKED.size());
	}
}
