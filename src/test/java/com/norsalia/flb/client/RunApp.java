package com.norsalia.flb.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.flb.client.activity.GuidePageActivity;
import com.norsalia.flb.client.activity.WelcomePage;
import com.norsalia.flb.client.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Starts the app for a person: the backend stand-in comes up, WelcomePage is launched under
 * Robolectric and runs on to the main tabs, and what each screen shows is printed. Not matched by
 * surefire's default includes, so it runs only when asked for: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp extends AppTestSupport {

	@Test
	public void launch() {
		Activity screen = Robolectric.buildActivity(WelcomePage.class).setup().get();
		for (int i = 0; i < 5 && !(screen instanceof TabActivity); i++) {
			final Activity from = screen;
			if (from instanceof GuidePageActivity) {
				// a person swipes through the guide and taps its start button
				ViewPager pager = (ViewPager) from.findViewById(R.id.guide_pager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				print(from);
				System.out.println("-- tap \"" + ((TextView) from.findViewById(R.id.guide_start)).getText() + "\"");
				from.findViewById(R.id.guide_start).performClick();
			}
			waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
			if (!(from instanceof GuidePageActivity)) {
				print(from);
			}
			screen = next(from);
		}
		print(screen);
	}

	private static void print(Activity activity) {
		waitFor(() -> true);
		System.out.println("== " + activity.getClass().getSimpleName());
		dump(activity.getWindow().getDecorView(), "");
		if (activity instanceof TabActivity) {
			// Robolectric records each tab's Intent but starts no activity: start the current one
			ShadowTabHost host = Shadow.extract(((TabActivity) activity).getTabHost());
			ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
			Intent content = spec.getContentAsIntent();
			Activity tab;
			try {
				tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content)
						.setup().get();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			settle(2000);
			System.out.println("== tab " + ((TabActivity) activity).getTabHost().getCurrentTabTag() + ": " + tab.getClass().getSimpleName());
			Dialog notice = ShadowDialog.getLatestDialog();
			if (notice != null && notice.isShowing()) {
				// without Play services the home page first says it can't locate; a person taps OK
				System.out.println("== dialog");
				dump(notice.getWindow().getDecorView(), "");
				System.out.println("-- tap OK");
				notice.findViewById(R.id.ok_btn).performClick();
				settle(2000);
			}
			dump(tab.getWindow().getDecorView(), "");
		}
	}

	private static void dump(View v, String indent) {
		if (!v.isShown()) {
			return;
		}
		String id = v.getId() == View.NO_ID || v.getId() < 0 ? "" : " #" + name(v);
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String name(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return String.valueOf(v.getId());
		}
	}
}
