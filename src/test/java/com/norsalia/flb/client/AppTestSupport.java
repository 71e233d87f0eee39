package com.norsalia.flb.client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.flb.client.backend.Backend;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: starts the backend stand-in on a free port, points the app at it,
 * grants the permissions that the splash asks for, and clears the session between tests.
 */
public abstract class AppTestSupport {
	protected Backend backend;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(0);
		XFJYUtils.setServerUrl(backend.url());
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
		CommonApplication.logout();
		CommonApplication.baseLocation = null;
	}

	@After
	public void stopBackend() {
		// ButterKnife re-enables clicks on the next main-looper turn: let it run before the next test.
		shadowOf(Looper.getMainLooper()).idle();
		backend.stop();
	}

	/** Sets the session as a successful account login does. */
	protected void loginAs(String userkey) {
		CommonApplication.USER_KEY = userkey;
		CommonApplication.USER_NAME = backend.store.user(userkey).getString("account");
		CommonApplication.SECRER_KEY = backend.store.user(userkey).getString("secretkey");
		CommonApplication.SECRET_TYPE = backend.store.user(userkey).getString("secrettype");
		CommonApplication.USER_LOGIN_STATE = 1;
	}

	/** Runs the main looper, letting background tasks finish, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10_000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets running background tasks finish for a while, for checks that nothing changes. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the previous one started, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether any shown TextView under the view holds the text. */
	public static boolean showsText(View v, String text) {
		if (!v.isShown()) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (showsText(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
