/*
 * Downloads the global high-score table in the background and reports back on the thread that
 * created the object. The constructor queues a job on ConnectQueue; the job fetches the table,
 * splits it into rows parsed by getStrings into the sb field, and posts a message to the Handler
 * h, which calls the GlobalScoreListener's completed or failed. onCreateDialog builds the waiting
 * spinner and the failure alert that the activity shows by id. getContent returns null until a
 * download has been parsed.
 */
package com.brivevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.brivevik.http.ConnectQueue;
import com.brivevik.http.DL;
import com.brivevik.http.HttpSession;
import com.renvilor.R;

import java.util.ArrayList;

/**
 * This class must be run with ConnectQueue 
 *
 */
public class Leadboard {
	private static final int DOWNLOADED = 4;
	private static final int DOWNLOAD = 5;
	private static final int CONNECTFAILED=7;
	static final int REPLAY=6;
	/**
	 * Rows in the response are separated by "~~"; within a row getStrings splits on ".", "," and
	 * "-" in that order.
	 */
	private static final String itemseparate="~~";
	private static final String[] separate={".",",","-"};
	
	private GlobalScoreListener gsl;
	private Activity activity;
	private String[][] sb;
	
	public Leadboard(final Activity activity,GlobalScoreListener gsl,final String gamename) {
		this.activity=activity;
		this.gsl=gsl;
		ConnectQueue.getInstance().addDL(new DL(){
			private boolean aborted;
			public void downLoad() {
				// The request asks for as many entries as the TOP_SCORE_LENGTH integer resource; a
				// null result is treated as a failed connection.
				byte[] barray=HttpSession.getByteArray("http://www.scores.example/score/globalhighscore1.asp?game="+gamename+"____Android&top="+activity.getResources().getInteger(R.attr.TOP_SCORE_LENGTH));
				if(barray==null){
					aborted=true;
					Message msg = new Message();
					msg.arg1 = CONNECTFAILED;
					h.sendMessage(msg);

				}else{
					// The body is decoded with the platform default charset before splitting.
					String[] d=new String(barray).split(itemseparate);
					Leadboard.this.sb=new String[d.length][];
					int i = 0;
					for(String as:d){
						Leadboard.this.sb[i]=getStrings(as);
						i++;
					}
				}
				
				if (!aborted) {
					Message msg = new Message();
					msg.arg1 = DOWNLOADED;
					h.sendMessage(msg);
				}
			}
			public String getHint() {
				return null;
			}
			
			// Cancelling reports DOWNLOADED, so the listener's completed runs even when no table
			// was parsed and getContent may still return null.
			public void cancel() {
				aborted=true;
				Message msg = new Message();
				msg.arg1 = DOWNLOADED;
				h.sendMessage(msg);
			}
		});
	}
	public Dialog onCreateDialog(int id) {
		Dialog dl = null;

			if (id == DOWNLOAD) {
				ProgressDialog prgdl = new ProgressDialog(activity);
				prgdl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				prgdl.setTitle(activity.getResources().getString(R.string.STR_PLEASEWAIT));
				prgdl.setMessage(activity.getResources().getString(R.string.STR_DOWNLOADING));
				prgdl.setIndeterminate(true);
				prgdl.setButton(activity.getString(R.string.STR_CANCEL),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								prgdl.cancel();
							}
						});
				prgdl.setCancelable(true);
				prgdl
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								prgdl
										.setMessage(activity.getString(R.string.STR_CANCEL));
								prgdl.setIndeterminate(true);
								prgdl.setCancelable(false);
								prgdl.getButton(ProgressDialog.BUTTON_POSITIVE)
										.setEnabled(false);
								ConnectQueue.getInstance().cancel();
								prgdl.show();
							}
						});
				dl = this.dl = prgdl;
			} else if (id == CONNECTFAILED) {
				AlertDialog td = new AlertDialog.Builder(activity).setIcon(
						R.drawable.alert_dialog_icon)
						.setTitle(R.string.STR_FAILED).setMessage(R.string.STR_CONNECTFAILED)
						.setPositiveButton(R.string.STR_OK, null).create();
				dl = td;
			}
		
		
		return dl;
	}
	
	/**
	 * Parses one row into fields: "1.Tom,500" gives [1, Tom, 500]; "1.500" gives [1, 500], after
	 * which "no name" is inserted at index 1; for "1.Tom,US-500" the text up to the first "-" is
	 * dropped, giving [1, Tom, 500].
	 */
	private String[] getStrings(String s){
		ArrayList<String> al=new ArrayList<String>();
		StringBuffer sb=new StringBuffer(s);
		if(sb.indexOf(separate[0])!=-1){
			al.add(sb.substring(0,sb.indexOf(separate[0])));
			sb.delete(0, sb.indexOf(separate[0])+1);	
		}
		if(sb.indexOf(separate[1])!=-1){
			al.add(sb.substring(0,sb.indexOf(separate[1])));
			sb.delete(0, sb.indexOf(separate[1])+1);	
		}
		if(sb.indexOf(separate[2])!=-1){
			sb.delete(0, sb.indexOf(separate[2])+1);	
		}
		if(sb.length()!=0)al.add(sb.toString());
		if(al.size()==2)al.add(1,"no name");
		String[] res=new String[al.size()];
		for(int i=0;i<res.length;i++){
			res[i]=al.get(i);
		}
		return res;
	}
	
	public String[][] getContent(){
		return sb;
	}
	
	private Dialog dl;
	
	/**
	 * Built as a field during construction, so the no-argument Handler binds to the looper of the
	 * constructing thread and the listener calls run there.
	 */
	private Handler h = new Handler() {
		
		public void handleMessage(Message msg) {
			if (msg.arg1 == DOWNLOADED){
				gsl.completed();
			}else if (msg.arg1 == CONNECTFAILED) {
				activity.showDialog(CONNECTFAILED);
				gsl.failed();
			}
		};
	};
}
