/*
 * Main menu screen. Taps on its text items start the game, open the instructions, show sound or
 * exit dialogs, or switch an overlay among local top scores, global scores and about text. Global
 * scores are fetched by a Leadboard created on demand, which reports back through completed() or
 * failed() as a GlobalScoreListener. onCreateDialog builds the EXIT and SETSOUND dialogs and hands
 * any other id to the pending Leadboard. Shared background music pauses and resumes with the
 * activity.
 */
package com.renvilor.ui.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivevik.GlobalScoreListener;
import com.brivevik.Leadboard;
import com.brivevik.Record;
import com.brivevik.Sound;
import com.renvilor.Marineaverngers;
import com.renvilor.R;
import com.renvilor.ui.game.GamePannel;

public class MainMenu extends Activity implements GlobalScoreListener{
    /**
     * Dialog ids for showDialog; any other id is passed to lb.
     */
    private static final int EXIT=1;
    private static final int SETSOUND=2;
    /**
     * Non-null only from the start of a global fetch until completed() or failed().
     */
    private Leadboard lb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
        if(!Marineaverngers.getInstance().getBGSound(this).isPlaying()){
        	Marineaverngers.getInstance().getBGSound(this).setLooping(true);
        	Marineaverngers.getInstance().getBGSound(this).start();
        }
	}
	public void clickMenuItem(View v)
	{
		switch(v.getId())
		{
		case R.id.TextView_startgame:
			startActivity(new Intent(this,GamePannel.class));
			// The menu is finished, so back from the next screen does not return to this instance.
			this.finish();
			break;
		case R.id.TextView_instruction:
			Intent in=new Intent(this, Instruction.class);
			startActivity(in);
			finish();
			break;
		case R.id.TextView_sound:
			showDialog(SETSOUND);
			break;
		case R.id.TextView_top:
			// Each overlay case sets the visibility of every panel, so whatever was shown before
			// is hidden.
			findViewById(R.id.rlmenu).setVisibility(View.VISIBLE);
			findViewById(R.id.textView_abouttitle).setVisibility(View.GONE);
			findViewById(R.id.textView_abouttext).setVisibility(View.GONE);
			findViewById(R.id.tableLayout_globalscore).setVisibility(View.GONE);
			findViewById(R.id.tableLayout_topscore).setVisibility(View.VISIBLE);
			findViewById(R.id.progressBar1).setVisibility(View.GONE);
			// A load failure is only printed, and the scores then come from whatever Record
			// already holds.
			try {
				Record.getInstance(this).load();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The array must hold at least five entries.
			int[] ts=Record.getInstance(this).getTopScoreArray();
			((TextView)findViewById(R.id.textView_tscore1)).setText(""+ts[0]);
			((TextView)findViewById(R.id.textView_tscore2)).setText(""+ts[1]);
			((TextView)findViewById(R.id.textView_tscore3)).setText(""+ts[2]);
			((TextView)findViewById(R.id.textView_tscore4)).setText(""+ts[3]);
			((TextView)findViewById(R.id.textView_tscore5)).setText(""+ts[4]);
			break;
		case R.id.TextView_global:
			findViewById(R.id.rlmenu).setVisibility(View.VISIBLE);
			findViewById(R.id.textView_abouttitle).setVisibility(View.GONE);
			findViewById(R.id.textView_abouttext).setVisibility(View.GONE);
			findViewById(R.id.tableLayout_globalscore).setVisibility(View.GONE);
			findViewById(R.id.tableLayout_topscore).setVisibility(View.GONE);
			// The spinner stays up until completed() or failed() hides it.
			findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
			// lb stays non-null while a fetch is pending, so repeated taps do not start a second
			// one. completed() and failed() clear it.
			if(lb==null)
				lb=new Leadboard(this, this, "Renvilor");
			break;
		case R.id.TextView_about:
			findViewById(R.id.rlmenu).setVisibility(View.VISIBLE);
			findViewById(R.id.textView_abouttitle).setVisibility(View.VISIBLE);
			findViewById(R.id.textView_abouttext).setVisibility(View.VISIBLE);
			findViewById(R.id.tableLayout_globalscore).setVisibility(View.GONE);
			findViewById(R.id.tableLayout_topscore).setVisibility(View.GONE);
			findViewById(R.id.progressBar1).setVisibility(View.GONE);
			break;
		case R.id.TextView_exit:			
			showDialog(EXIT);
			break;
		}
	}
	public Dialog onCreateDialog(int id) {
		if (id==EXIT){
	        AlertDialog td=new AlertDialog.Builder(this)
	        .setIcon(R.drawable.alert_dialog_icon)
	        .setTitle(R.string.STR_EXIT)
	        .setMessage(R.string.STR_EXIT_GAME)
	        .setPositiveButton(R.string.STR_OK, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
                	MainMenu.this.finish();
	            }
	        })
	        .setNegativeButton(R.string.STR_CANCEL,null)
	        .create();
	        return td;
		}else if (id==SETSOUND){
			LayoutInflater factory = LayoutInflater.from(this);
            // Android calls onCreateDialog once per id, so the slider and label take the volume
            // current at the first showing.
            final View sv = factory.inflate(R.layout.soundset,null);
            final SeekBar sb=(SeekBar)sv.findViewById(R.id.seekBar1);
            sb.setProgress(Sound.getInstance().getSoundV());
            ((TextView)sv.findViewById(R.id.textView_progress)).setText(""+Sound.getInstance().getSoundV());
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {	
				public void onStopTrackingTouch(SeekBar seekBar) {}	
				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					((TextView)sv.findViewById(R.id.textView_progress)).setText(""+progress);
					// Progress is divided by 100, so 75 becomes 0.75. Music volume follows the
					// drag live as a preview.
					float volume=progress/100f;
					Marineaverngers.getInstance().getBGSound(MainMenu.this).setVolume(volume, volume);
				}
			});
            AlertDialog td=new AlertDialog.Builder(this)
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle(R.string.STR_SOUNDSET)
            .setView(sv)
            .setPositiveButton(R.string.STR_OK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                	// OK stores the slider value as both sound and music volume, then reapplies
                	// the music volume.
                	Sound.getInstance().setSoundV(sb.getProgress());
                	Sound.getInstance().setMusicV(sb.getProgress());
                	float volume=Sound.getInstance().getMusicV()/100f;
                	Marineaverngers.getInstance().getBGSound(MainMenu.this).setVolume(volume, volume);
                }
            })
            .setNeutralButton(R.string.STR_CANCEL, null)
            .create();
            return td;
		}else{
			// Other ids go to the Leadboard only while a fetch is pending; otherwise no dialog is
			// made.
			if(lb!=null)
				return lb.onCreateDialog(id);
		}
		return null;
	}
	/**
	 * Shows the global table and fills its five rows from the Leadboard content, with column 1 as
	 * the name and column 2 as the score. It then clears lb so a later tap can start a new fetch.
	 */
	public void completed() {
		findViewById(R.id.textView_abouttitle).setVisibility(View.GONE);
		findViewById(R.id.textView_abouttext).setVisibility(View.GONE);
		findViewById(R.id.tableLayout_globalscore).setVisibility(View.VISIBLE);
		findViewById(R.id.tableLayout_topscore).setVisibility(View.GONE);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		try {
			Record.getInstance(this).load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Needs at least five rows of at least three columns.
		String[][] ts=lb.getContent();
		((TextView)findViewById(R.id.TextView_score1)).setText(""+ts[0][2]);
		((TextView)findViewById(R.id.TextView_score2)).setText(""+ts[1][2]);
		((TextView)findViewById(R.id.TextView_score3)).setText(""+ts[2][2]);
		((TextView)findViewById(R.id.TextView_score4)).setText(""+ts[3][2]);
		((TextView)findViewById(R.id.TextView_score5)).setText(""+ts[4][2]);
		((TextView)findViewById(R.id.TextView_name1)).setText(""+ts[0][1]);
		((TextView)findViewById(R.id.TextView_name2)).setText(""+ts[1][1]);
		((TextView)findViewById(R.id.TextView_name3)).setText(""+ts[2][1]);
		((TextView)findViewById(R.id.TextView_name4)).setText(""+ts[3][1]);
		((TextView)findViewById(R.id.TextView_name5)).setText(""+ts[4][1]);
		lb=null;
	}
	public void failed() {
		// Only the spinner is hidden, so the overlay stays empty until another item is chosen.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		lb=null;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back asks for exit confirmation instead of leaving at once.
			showDialog(EXIT);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Music pauses whenever the menu leaves the foreground and resumes in onResume.
		Marineaverngers.getInstance().getBGSound(this).pause();
	}
	@Override
	public void onResume() {
		super.onResume();
		Marineaverngers.getInstance().getBGSound(this).start();
	}
	public void onDestory(){
		super.onDestroy();
		Marineaverngers.getInstance().getBGSound(this).stop();
		Marineaverngers.getInstance().getBGSound(this).release();
	}
}
