package com.renvilor.ui.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevik.http.HttpSession;
import com.renvilor.R;
import com.renvilor.ScreenTest;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import scoreserver.ScoreServer;

/**
 * The app keeps its URLs; the proxy setting sends its requests to the score server stand-in.
 */
public class OnlineScoresTest extends ScreenTest {
	/**
	 * The base URL that the tests also call through HttpSession to seed the server or read it
	 * back. Its .example host is reached only through the proxy.
	 */
	private static final String SERVER = "http://www.game-scores.example/score/";
	/**
	 * Stays null in tests that only use noServer, which is why stopServer checks it.
	 */
	private ScoreServer server;

	/**
	 * http.proxyHost and http.proxyPort are the standard Java properties that the default proxy
	 * selector reads for http URLs.
	 */
	private void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private void noServer() throws Exception {
		// Port 0 makes the system pick a free port. The socket is closed on leaving the try block,
		// so nothing listens there and connections to it are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			proxyTo(closed.getLocalPort());
		}
	}

	/** The score card for 300, with Submit tapped: the dialog that asks for the name. */
	private static AlertDialog nameEntry() {
		// The card for 300 comes from ScoreCardTest.card. Submit opens the name entry, which is
		// taken as the newest dialog.
		ScoreCard card = ScoreCardTest.card(300);
		card.findViewById(R.id.TextView_submit).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void idleUntilFailedShows() throws Exception {
		// ProgressDialog is itself an AlertDialog, so it is excluded. Otherwise the wait could
		// stop on the progress dialog before the failure dialog appears.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.STR_FAILED),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	private void startServer() throws Exception {
		// Started with 0, and the proxy is aimed at whatever port getPort() reports.
		server = ScoreServer.start(0);
		proxyTo(server.getPort());
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		// Cleared so that later tests in the same JVM do not send their requests through a proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void submitSendsNameAndScoreToTheServer() throws Exception {
		startServer();
		AlertDialog entry = nameEntry();
		EditText name = entry.findViewById(R.id.username_edit);
		// Typed one character at a time, so the field's input handling sees each one. Trace: A, n,
		// n and e are kept and # and . are dropped, giving "Anne".
		for (char typed : "An#n.e".toCharArray()) {
			name.append(String.valueOf(typed));
		}
		assertEquals("Anne", name.getText().toString());
		((EditText) entry.findViewById(R.id.EditText_email)).setText("anne@example.org");
		press(entry, AlertDialog.BUTTON_POSITIVE);
		// OK shows a progress dialog while the upload runs. Its dismissal is the sign that the
		// upload has ended.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		idleUntil(() -> shadowOf(progress).hasBeenDismissed());
		// Reads the top two back from the server. One stored entry gives exactly this reply, with
		// Anne and 300 in the first slot and the second slot empty.
		String top = new String(HttpSession.getByteArray(SERVER
				+ "globalhighscore1.asp?game=Renvilor____Android&top=2"));
		assertEquals("1.Anne,-300~~2.0", top);
	}

	@Test
	public void globalShowsTheFiveBestHighestFirst() throws Exception {
		startServer();
		// Seeds the server directly with Anne 300, then Bob 500. assertNotNull checks only that a
		// reply came back.
		for (String entry : new String[] { "Anne&score=300", "Bob&score=500" }) {
			assertNotNull(HttpSession.getByteArray(SERVER
					+ "scoresubmission.asp?game=Renvilor____Android&email=&name=" + entry));
		}
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.TextView_global).performClick();
		// The bar is visible right after the click, before the download has finished.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.progressBar1).getVisibility());
		idleUntil(() -> menu.findViewById(R.id.tableLayout_globalscore).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, menu.findViewById(R.id.progressBar1).getVisibility());
		// Rows 1, 2, 3 and 5 are checked. Bob comes before Anne, so the list is highest first, and
		// the empty slots read "no name" and "0".
		int[][] rows = { { R.id.TextView_name1, R.id.TextView_score1 },
				{ R.id.TextView_name2, R.id.TextView_score2 }, { R.id.TextView_name3, R.id.TextView_score3 },
				{ R.id.TextView_name5, R.id.TextView_score5 } };
		String[][] expected = { { "Bob", "500" }, { "Anne", "300" }, { "no name", "0" }, { "no name", "0" } };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(expected[i][0], ((TextView) menu.findViewById(rows[i][0])).getText().toString());
			assertEquals(expected[i][1], ((TextView) menu.findViewById(rows[i][1])).getText().toString());
		}
	}

	@Test
	public void submitWithNoServerShowsFailed() throws Exception {
		noServer();
		AlertDialog entry = nameEntry();
		((EditText) entry.findViewById(R.id.username_edit)).setText("Anne");
		press(entry, AlertDialog.BUTTON_POSITIVE);
		idleUntilFailedShows();
		// The progress dialog is found among all shown dialogs, because the failure dialog is now
		// the newest one.
		Dialog progress = ShadowDialog.getShownDialogs().stream()
				.filter(ProgressDialog.class::isInstance).findFirst().get();
		assertFalse(progress.isShowing());
	}

	@Test
	public void globalWithNoServerShowsFailedThenWorksOnceTheServerIsUp() throws Exception {
		noServer();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.TextView_global).performClick();
		idleUntilFailedShows();
		// After a failure the bar is hidden, as it is after a success.
		assertEquals(View.GONE, menu.findViewById(R.id.progressBar1).getVisibility());
		// The same menu is clicked again once the server is up, so a failed load leaves Global
		// working.
		startServer();
		menu.findViewById(R.id.TextView_global).performClick();
		idleUntil(() -> menu.findViewById(R.id.tableLayout_globalscore).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, menu.findViewById(R.id.progressBar1).getVisibility());
	}
}
