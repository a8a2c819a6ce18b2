/*
 * Plays the URI from the "Video" intent extra and keeps a progress dialog in step with playback.
 * onCreate shows the dialog, starts playback and launches a polling thread; onPrepared dismisses
 * the dialog. The thread then shows it again whenever the position stops moving and hides it once
 * the position advances. Errors open a blocking "not supported" alert, and completion shows a
 * notice. The dialog and the video view are shared between the UI thread and the poller, so
 * onBackPressed stops and joins the poller before playback stops.
 */
package com.rendavel.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rendavel.egypt.R;
import com.rendavel.environment.ExitClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VideoActivity extends Activity implements OnCompletionListener, OnErrorListener, OnPreparedListener, OnTouchListener{

	private VideoView mVideoView;

	private String videoPath = null;

	private MediaController mVideoViewController = null;
	/**
	 * Volatile so the poller sees the flag that onBackPressed sets on the UI thread; it is checked
	 * once per pass, so exit can lag by up to one sleep.
	 */
	private volatile boolean stopbufferWindowThread = false;
	private static final int MEDIA_NOT_SUPPORTED_DIALOG_ID = 255;
	private ProgressDialog dialog = null;
	private AlertDialog dialogFinishPlayBackNotification = null;
	
	// Polls the playback position every second and shows the buffering dialog while it stalls
	Thread bufferWindowThread = new Thread(new Runnable() {
		public void run() {
			// Starts at 0, so a first pass that finds playback still at position 0 counts as a
			// stall. Example: readings 3000 then 3000 show the dialog, and a later 4000 is stored
			// and dismisses it.
			int lastPlayback = 0;
			while (!stopbufferWindowThread) {
				if (mVideoView != null && mVideoView.isPlaying()) {
					if (mVideoView.getCurrentPosition() == lastPlayback) {
						// Dialogs are only shown or dismissed through runOnUiThread, because this
						// loop runs off the UI thread.
						if (dialog != null && !dialog.isShowing())
							runOnUiThread(new Runnable() {
								public void run() {
									dialog.show();
								}
							});
					} else {
						lastPlayback = mVideoView.getCurrentPosition();
						if (dialog != null && dialog.isShowing())
							runOnUiThread(new Runnable() {
								public void run() {
									dialog.dismiss();
								}
							});
					}
				}
				// One second between polls, so a stall is detected only when the position is
				// unchanged across a whole interval; an interrupt is just logged and the loop
				// continues.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});

	@Override
	protected Dialog onCreateDialog(int id) {
		Builder builder = new AlertDialog.Builder(this);
		switch(id)
		{
		case MEDIA_NOT_SUPPORTED_DIALOG_ID:
			// The progress dialog is dismissed first so it does not stay over the error alert; the
			// alert cannot be cancelled and offers only the exit button.
			dialog.dismiss();
			builder.setTitle("Media Not Supported");
			builder.setMessage("Too bad, your device cannot handle the hotness!");
			builder.setCancelable(false);
			builder.setNegativeButton(":(", new ExitClickListener(this));
			builder.create().show();
			
			break;
		}	
		return super.onCreateDialog(id);
	}
	
	
	private AlertDialog createPlaybackFinishDialog(){
		return new AlertDialog.Builder(this)
		.setMessage(R.string.video_player_playback_done_message)
		.setNeutralButton(R.string.video_player_playback_done_message_ok_button,new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
	}
	
	
	
	@Override
	public void onCreate(Bundle icicle) {
		// Window features must be requested before content is set, hence this runs first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.video_layout);

		Intent intent = getIntent();
		// Both dialogs are created before playback and the poller start, so the callbacks and the
		// thread find them non-null.
		dialog = new ProgressDialog(this);
		dialogFinishPlayBackNotification = createPlaybackFinishDialog();
		dialog.setMessage(getResources().getString(
				R.string.buffer_dialog_message));
		videoPath = intent.getStringExtra("Video");
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		// false leaves out the fast-forward and rewind buttons.
		mVideoViewController = new MediaController(this, false);
		mVideoViewController.setAnchorView(mVideoView);

		
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setVideoURI(Uri.parse(videoPath));
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnTouchListener(this);
		mVideoView.setMediaController(mVideoViewController);
		dialog.show();
		// VideoView holds this start until the media is prepared; onPrepared also starts the
		// player.
		mVideoView.start();
		showAds();
		// Started last, after every field the poller reads has been assigned.
		bufferWindowThread.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Guard keeps a second completion from reopening a notice that is already showing.
		if(!dialogFinishPlayBackNotification.isShowing()){
			dialogFinishPlayBackNotification.show();
		}
			
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		showDialog(MEDIA_NOT_SUPPORTED_DIALOG_ID);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		mp.start();
	}
	

	public void closeAds(View view){
		((RelativeLayout) findViewById(R.id.adViewHolder)).setVisibility(View.GONE);
	}
	
	/**
	 * Makes the ad holder visible, requests an ad for the banner view, then reveals the close
	 * button that pairs with closeAds.
	 */
	public void showAds() {
		((RelativeLayout) findViewById(R.id.adViewHolder)).setVisibility(View.VISIBLE);
		AdView mAdView = (AdView) findViewById(R.id.admobplayer);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		showAdCloseButton();
	}

	public void showAdCloseButton() {
		((ImageView) findViewById(R.id.btnAdClose)).setVisibility(View.VISIBLE);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// alreadyStarted is always true here; location is taken from getDuration and falls back to
		// 0 if the view throws.
		int location = 0;
		boolean isPlaying = false;
		boolean alreadyStarted = true;
		try{
			location = mVideoView.getDuration();
			isPlaying = mVideoView.isPlaying();
		}catch (Exception e) {
			location = 0;
		}
		StoredData data = new StoredData(alreadyStarted, isPlaying, location);
		return data;
	}

	/**
	 * Bundles the start flag, playing flag and location that onRetainNonConfigurationInstance
	 * hands to the next activity instance.
	 */
	class StoredData {
		private boolean isPlaying;
		private boolean alreadyStarted;
		private int playbackLocation;

		public StoredData(boolean alreadyStarted, boolean isPlaying,
				int location) {
			this.alreadyStarted = alreadyStarted;
			this.playbackLocation = location;
			this.isPlaying = isPlaying;
		}

		public boolean getIsPlaying() {
			return isPlaying;
		}

		public void setStartState(boolean alreadyStarted) {
			this.alreadyStarted = alreadyStarted;
		}

		public boolean getStartState() {
			return alreadyStarted;
		}

		public void setLocation(int location) {
			this.playbackLocation = location;
		}

		public int getLocation() {
			return playbackLocation;
		}
	}

	
	@Override
	public void onBackPressed() {
		// join blocks the UI thread until the poller notices the flag, which may take up to its
		// one-second sleep; only then is playback stopped.
		stopbufferWindowThread = true;
		try {
			bufferWindowThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mVideoView.stopPlayback();
		super.onBackPressed();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN shows the controller, for 5000 ms; returning true consumes every touch
		// on the video view.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			mVideoViewController.show(5000);
		return true;
	}
}
