/*
 * Builds one page per entry in PAGE_TEXTS, each a centred logo above its text, and shows them in a
 * pager backed by that fixed list. A page listener is the only code that changes the start
 * button's visibility. It shows the button on the last page and hides it elsewhere. Clicking the
 * button stores the flag, opens the main tabs with the app's animation and finishes the guide.
 */
package com.norsalia.flb.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide of the first launch: a few pages, the last one with a start button. Starting saves
 * the guide flag, so later launches go straight to the main tabs.
 */
public class GuidePageActivity extends Activity implements View.OnClickListener {
	/**
	 * Page texts in order. Adding an entry adds a page, and the start button moves to the new last
	 * page because onPageSelected compares with pages.size() - 1.
	 */
	private static final int[] PAGE_TEXTS = { R.string.guide_page_one, R.string.guide_page_two, R.string.guide_page_three };

	private ViewPager guidePager;
	private View startBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);
		guidePager = (ViewPager) findViewById(R.id.guide_pager);
		startBtn = findViewById(R.id.guide_start);
		startBtn.setOnClickListener(this);

		// The pages are built once and kept, so instantiateItem re-adds the same view objects
		// instead of making new ones. destroyItem must remove a page first, because a view can
		// have only one parent and addView fails otherwise.
		final List<View> pages = new ArrayList<View>();
		for (int text : PAGE_TEXTS) {
			pages.add(createPage(text));
		}
		guidePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each item object is the page view itself, so an identity check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages only position 2 shows the button. Moving back to an earlier
				// page hides it again as GONE, so it takes no space.
				startBtn.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Builds a page in code rather than from a layout: a vertical, centred stack of the app logo
	 * and the given text at 18sp.
	 */
	private View createPage(int textRes) {
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		ImageView logo = new ImageView(this);
		logo.setImageResource(R.drawable.app_logo_114);
		page.addView(logo);
		TextView text = new TextView(this);
		text.setText(textRes);
		text.setTextSize(18);
		text.setGravity(Gravity.CENTER);
		page.addView(text);
		return page;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guide_start) {
			new SharedPerfenceUtils(this).saveGuide();
			CommonApplication.startActvityWithAnim(this, new Intent(this, MainTabActivity.class));
			// Finishing takes the guide off the back stack, so back from the main tabs does not
			// show it again.
			finish();
		}
	}
}
