package com.rendavel.youtube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.rendavel.network.NetworkManager;
import com.rendavel.network.YoutubeRequester;
import com.rendavel.videoplayer.VideoActivity;

import java.io.IOException;

/**Plays the YouTube video of the data ytv://VIDEO_ID in the app's VideoActivity*/
public class OpenYouTubePlayerActivity extends Activity {

	/**The stream format preferred when YouTube offers it*/
	private static final Format PREFERRED_FORMAT = new Format(18);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileId lFileId = new FileId(getIntent().getData().getAuthority());
		new QueryYouTubeTask().execute(lFileId);
	}

	private class QueryYouTubeTask extends AsyncTask<YouTubeId, Void, String> {

		@Override
		protected String doInBackground(YouTubeId... pParams) {
			String lStreamUrl = null;
			try {
				String lInfo = NetworkManager.getHTML("/get_video_info?video_id=" + pParams[0].getId(), YoutubeRequester.class);
				String lStreamMap = Uri.parse("?" + lInfo).getQueryParameter("url_encoded_fmt_stream_map");
				if (lStreamMap != null) {
					String[] lStreams = lStreamMap.split(",");
					// The first stream is the fallback when no entry carries the preferred itag;
					// each entry is itself a query string, so parsing it after a '?' decodes its
					// fields.
					lStreamUrl = Uri.parse("?" + lStreams[0]).getQueryParameter("url");
					for (String lStream : lStreams) {
						Uri lFields = Uri.parse("?" + lStream);
						if (PREFERRED_FORMAT.equals(new Format(lFields.getQueryParameter("itag")))) {
							lStreamUrl = lFields.getQueryParameter("url");
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After an IOException or a reply without a stream map this is still null, so
			// onPostExecute starts nothing and only finishes.
			return lStreamUrl;
		}

		@Override
		protected void onPostExecute(String pStreamUrl) {
			if (pStreamUrl != null) {
				Intent lIntent = new Intent(OpenYouTubePlayerActivity.this, VideoActivity.class);
				lIntent.putExtra("Video", pStreamUrl);
				startActivity(lIntent);
			}
			finish();
		}
	}
}
