package com.solnetro.neighbourhoodproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free port of 127.0.0.1 and the
 * app's settings point at it; its state goes back to the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			try (InputStream in = ServerTest.class.getResourceAsStream("/stubserver/rsa_public.txt")) {
				System.setProperty("linli.rsa.publickey", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
			}
		}
		System.setProperty("linli.host", server.url());
		server.reset();
	}

	protected static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	protected static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The latest toast, once the main looper has shown it. */
	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Idles the main looper until the condition holds (AsyncTask results arrive there). */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
