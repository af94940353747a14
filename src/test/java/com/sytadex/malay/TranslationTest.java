/*
 * Runs the translation download end to end against a local HTTP server that serves a temporary
 * folder, reached through the standard http.proxyHost and http.proxyPort properties. Setup clears
 * the current language and deletes the book, so choosing Malay leads to the download prompt.
 * Teardown removes what the test wrote and restores the default language. The tests cover a
 * completed download, a 404, and a cancel made from a second Settings screen mid-transfer.
 */
package com.sytadex.malay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.TranslationServer;

// Choosing the Malay translation while its book is not on the card: it comes from the stub server.
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

	private static final File CARD = new File("/sdcard");
	private static final File BOOK = new File("/sdcard/ZoxcellQuran/Translations/Malay.jbk");

	private boolean cardWasThere;
	private File served;
	private HttpServer server;
	private Settings settings;
	private ListView list;

	@Before
	public void startServer() throws Exception {
		// Remembered so teardown deletes only the book when /sdcard was already there, and the
		// whole folder it created otherwise.
		cardWasThere = CARD.exists();
		BOOK.delete();
		served = Files.createTempDirectory("served").toFile();
		server = TranslationServer.start(served, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		Usmanic.langName = "";
		Usmanic.isSettingsChanged = false;
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		list = (ListView) settings.findViewById(R.id.listMenu);
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// Walking in reverse order deletes files before the folders that hold them.
		for (File top : new File[] {served, cardWasThere ? BOOK : CARD})
			if (top.exists())
				Files.walk(top.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile())
						.forEach(File::delete);
		Usmanic.langName = "Malay";
	}

	/**
	 * Row 12 chooses the translation; with the book missing, OK leads to a download prompt whose
	 * Yes opens a progress dialog.
	 */
	private void chooseMalayAndAgreeToDownload() {
		Ui.tap(list, 12);
		Ui.press(DialogInterface.BUTTON_POSITIVE); // OK
		assertEquals("Data File Not Found", shadowOf(Ui.dialog()).getTitle());
		Ui.press(DialogInterface.BUTTON_POSITIVE); // Yes
		assertTrue(Ui.dialog() instanceof ProgressDialog);
	}

	private void waitForDownloadEnd() throws InterruptedException {
		// Up to 1000 turns of 10 ms, about 10 s, until the downloader drops its progress dialog;
		// idling the main looper each turn runs what the download thread posted to it.
		for (int i = 0; i < 1000 && SyncedDownloaderUpdate.progressDialog != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadedBookBecomesCurrentAndGivesTheSizeSample() throws Exception {
		// Built with the test book writer so the downloaded file is in the format the loader
		// reads.
		byte[] book = ClsBookTest.book("Malay", new String[] {"Al-Fatihah"},
				new String[] {"1. Dengan nama Allah\n2. Segala puji bagi Allah\n"});
		Files.write(new File(served, "Malay.jbk").toPath(), book);

		chooseMalayAndAgreeToDownload();
		waitForDownloadEnd();
		assertArrayEquals(book, Files.readAllBytes(BOOK.toPath()));
		assertEquals("Malay", Usmanic.langName);
		assertTrue(Usmanic.isSettingsChanged);
		assertEquals("[Malay]", Ui.description(list, 12));

		Ui.tap(list, 5);
		// The sample is the chapter's second line without its "2." prefix, keeping the leading
		// space.
		assertEquals(" Segala puji bagi Allah", Settings.mLangText);

		Usmanic.langName = ""; // with the book there, OK makes it current at once
		Ui.tap(list, 12);
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Malay", Usmanic.langName);
		// No download prompt follows: the latest dialog is still the selection one.
		assertEquals("Select Translation", shadowOf(Ui.dialog()).getTitle());
	}

	@Test
	public void bookTheServerLacksEndsInANetworkErrorAndNoFile() throws Exception {
		// The served folder is empty, so the server answers 404.
		chooseMalayAndAgreeToDownload();
		waitForDownloadEnd();
		assertEquals("Error in Network Connection", ShadowToast.getTextOfLatestToast());
		assertFalse(BOOK.exists());
		assertEquals("", Usmanic.langName);
	}

	@Test
	public void settingsMadeAgainShowsTheProgressAndCancelStopsTheDownload() throws Exception {
		final CountDownLatch cancelled = new CountDownLatch(1);
		// This more specific context takes the book request from the root handler. It declares
		// 2048 bytes, sends 1024, then holds the response until the cancel or 10 s.
		server.createContext("/QuranDataNew/", exchange -> { // half the book, then a wait
			exchange.sendResponseHeaders(200, 2048);
			exchange.getResponseBody().write(new byte[1024]);
			exchange.getResponseBody().flush();
			try {
				cancelled.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.getResponseBody().write(new byte[1024]);
			exchange.close();
		});
		chooseMalayAndAgreeToDownload();
		ProgressDialog first = (ProgressDialog) Ui.dialog();
		// Waits up to 10 s for the first bytes to reach the card, so the cancel lands
		// mid-transfer.
		for (int i = 0; i < 1000 && BOOK.length() == 0; i++)
			Thread.sleep(10);

		// A new Settings screen must show a fresh progress dialog for the download still running.
		Robolectric.buildActivity(Settings.class).setup();
		assertNotSame(first, Ui.dialog());
		assertTrue(Ui.dialog() instanceof ProgressDialog && Ui.dialog().isShowing());
		Ui.press(DialogInterface.BUTTON_POSITIVE); // Cancel
		assertEquals("Download Cancel", shadowOf(Ui.dialog()).getTitle());
		Ui.press(DialogInterface.BUTTON_POSITIVE); // Yes
		cancelled.countDown();
		waitForDownloadEnd();
		// A cancelled download leaves no file, no language and no toast.
		assertFalse(BOOK.exists());
		assertEquals("", Usmanic.langName);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
