/*
 * Shows a finished game's score as a row of digit images, stores it through Record, and lets the
 * player submit it with a name and email to an online score service. onCreate reads the score from
 * the launching intent, saves it and draws it. The submit item opens the name-entry dialog, whose
 * submit button shows the progress dialog and queues a request on ConnectQueue. The request
 * reports back through handler with a status code in arg1, which closes the progress dialog and
 * may show the failure dialog. Background music loops and follows pause and resume.
 */
package com.renvilor.ui.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivevik.Record;
import com.brivevik.http.ConnectQueue;
import com.brivevik.http.DL;
import com.brivevik.http.HttpSession;
import com.renvilor.Marineaverngers;
import com.renvilor.R;

public class ScoreCard extends Activity {
	/**
	 * Ids for the managed dialogs built in onCreateDialog; SUBMITTED and CONNECTFAILED are also
	 * the arg1 status codes sent to handler.
	 */
	private static final int ENTERNAME = 1;
	private static final int SUBMITTING = 2;
	private static final int SUBMITTED = 3;
	private static final int CONNECTFAILED = 4;
	public static final String SCORE="score";
	/**
	 * Characters the name field rejects through the text watcher in onCreateDialog.
	 */
	char[] symbol = {'`','~','!','@','#','$','%','^','&','*','(',')','-','_','+','=','|','\\',';',':','\'','"','<',',','>','.','?','/','[','{',']','}'};
	private int score;
	private Dialog downloadDialog;
	private boolean submited;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Digit images indexed by digit value, so sid[d] draws the digit d.
		int[] sid = {R.drawable.s0, R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9};
		Intent in = getIntent();
		score = in.getIntExtra(SCORE, 0);
		setContentView(R.layout.scoreboard);
		/* record score */
		try{
			// Loading first lets the new score join the stored list; a failed load is only logged,
			// and the insert and save still run.
			Record.getInstance(this).load();
		}catch(Exception e){
			e.printStackTrace();
		}
		Record.getInstance(this).insertScore(score);
		try{
			Record.getInstance(this).save();
		}catch(Exception e){
			e.printStackTrace();
		}
		String s = "" + score;
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout_score);
		// Each decimal digit becomes one ImageView, so a score of 305 adds the images for 3, 0 and
		// 5 in that order.
		for (int i = 0; i < s.length(); i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(sid[Integer.parseInt("" + s.charAt(i))]);
			ll.addView(iv);
		}
		if(!Marineaverngers.getInstance().getBGSound(this).isPlaying()){
			Marineaverngers.getInstance().getBGSound(this).setLooping(true);
			Marineaverngers.getInstance().getBGSound(this).start();
		}
	}
	/**
	 * Created with the activity, so its messages are handled on the UI thread, where dialogs can
	 * be touched; SUBMITTING is accepted but does nothing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1){
				case SUBMITTING:{
					break;
				}
				case SUBMITTED:{
					submited = true;
					downloadDialog.dismiss();
					break;
				}
				case CONNECTFAILED:{
					// downloadDialog is set when SUBMITTING is shown, which happens before the
					// request is queued.
					downloadDialog.dismiss();
					showDialog(CONNECTFAILED);
					break;
				}
			}
		}
	};
	public void clickMenuItem(View v)
    {
    	switch(v.getId())
    	{
    	case R.id.TextView_submit:{
    		showDialog(ENTERNAME);
    		break;
    	}
    	case R.id.TextView_cancel:{
    		// Finishing keeps this screen off the back stack once the main menu opens.
    		startActivity(new Intent(this,MainMenu.class));
    		finish();
    	}
    	}
    }
	
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case ENTERNAME:{
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
			((EditText) textEntryView.findViewById(R.id.username_edit))
			    .addTextChangedListener(new TextWatcher(){
			    	private int[] changedRange;

					// Deleting here fires onTextChanged again with an empty inserted span, which
					// clears changedRange and ends the cycle.
					public void afterTextChanged(Editable s) {
						if(changedRange!=null)
							s.delete(changedRange[0], changedRange[1]);
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}

					// Only the inserted span start..start+count is checked; if it holds any symbol
					// the whole span is removed, so pasting "ab!" at position 4 deletes positions
					// 4 to 7.
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						for(char c:symbol)
							if(s.toString().substring(start, start+count).indexOf(c)!=-1){
								changedRange = new int[2];
								changedRange[0] = start;
								changedRange[1] = start+count;
								return;
							}
						changedRange = null;
					}
			    });
			dialog = new AlertDialog.Builder(this)
	        .setIcon(R.drawable.alert_dialog_icon)
	        .setTitle(R.string.STR_SUBMIT)
	        .setView(textEntryView)
	        .setPositiveButton(R.string.STR_SUBMIT, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	// Dismissed, not removed, so the typed name and email stay in the reused
	            	// dialog.
	            	dismissDialog(ENTERNAME);
	            	showDialog(SUBMITTING);
	            	ConnectQueue.getInstance().addDL(new DL(){
	            		private boolean cancelled;
	    				@Override
	    				public void downLoad() {
	    					// A null response is reported as a failed connection.
	    					byte[] res=HttpSession.getByteArray("http://www.game-scores.example/score/scoresubmission.asp?game=Renvilor____Android&name="+Uri.encode(((EditText) textEntryView.findViewById(R.id.username_edit)).getText().toString())+"&score="+score+"&email="+Uri.encode(((EditText) textEntryView.findViewById(R.id.EditText_email)).getText().toString()));
	    					// After cancel the result is dropped, since cancel() has already sent
	    					// its own message.
	    					if(!cancelled){
		    					Message msg = new Message();
		    					msg.arg1 = res==null?CONNECTFAILED:SUBMITTED;
		    					handler.sendMessage(msg);
	    					}
	    				}

	    				@Override
	    				public String getHint() {
	    					return getResources().getString(R.string.STR_SUBMITTING);
	    				}

	    				@Override
	    				public void cancel() {
	    					cancelled = true;
	    					Message msg = new Message();
	    					// Reported as SUBMITTED so the handler only closes the progress dialog
	    					// and shows no failure alert.
	    					msg.arg1 = SUBMITTED;
	    					handler.sendMessage(msg);
	    				}
	            		
	            	});
	            }
	        })
	        .setNeutralButton(R.string.STR_CANCEL, null)
	        .create();
			break;
		}
		case SUBMITTING:{
			final ProgressDialog prgdl = new ProgressDialog(this);
			prgdl.setProgressStyle(ProgressDialog.STYLE_SPINNER );
			prgdl.setTitle(getResources().getString(R.string.STR_PLEASEWAIT));
			prgdl.setMessage(getResources().getString(R.string.STR_DOWNLOADING));
			prgdl.setIndeterminate(true);
			prgdl.setButton(getString(R.string.STR_CANCEL), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prgdl.cancel();
				}
			});
			prgdl.setCancelable(true);
			// Cancelling dismisses the dialog, so it is shown again, non-cancelable with its
			// button disabled, until handler dismisses it.
			prgdl.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					prgdl.setMessage(getString(R.string.STR_CANCEL));
					prgdl.setIndeterminate(true);
					prgdl.setCancelable(false);
					prgdl.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					ConnectQueue.getInstance().cancel();
					prgdl.show();
				}
			});
			downloadDialog = prgdl;
			dialog = downloadDialog;
			break;
		}
		case CONNECTFAILED:{
			AlertDialog td;
			td = new AlertDialog.Builder(this)
	        .setIcon(R.drawable.alert_dialog_icon)
	        .setTitle(R.string.STR_FAILED)
	        .setMessage(R.string.STR_CONNECTFAILED)
	        .setPositiveButton(R.string.STR_OK, null)
	        .create();
			dialog = td;
			break;
		}
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Music pauses while the screen is hidden and restarts in onResume.
		Marineaverngers.getInstance().getBGSound(this).pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Marineaverngers.getInstance().getBGSound(this).start();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to the main menu, like the cancel item.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent in = new Intent(ScoreCard.this, MainMenu.class);
    		startActivity(in);
    		finish();
    		return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
}
