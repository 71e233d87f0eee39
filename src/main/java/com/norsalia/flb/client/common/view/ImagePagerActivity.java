/*
 * Shows a full-screen, swipeable gallery of images. The image URLs and the starting index arrive
 * as intent extras. onCreate sets up the title bar, passes every URL through Tools.getSmallPicUrl,
 * and hands the result to a FragmentStatePagerAdapter that builds one ImageDetailFragment per
 * page. A page-change listener keeps a "current of total" indicator in step with the pager. The
 * current page goes into the saved state, so a recreated activity reopens on the same image, and
 * tapping the left title image closes the screen.
 */
package com.norsalia.flb.client.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.imageview.HackyViewPager;
import com.norsalia.jy.base.imageview.ImageDetailFragment;
import com.norsalia.jy.base.utils.Tools;

public class ImagePagerActivity extends FragmentActivity implements View.OnClickListener{
    
    /**
     * Bundle key under which onSaveInstanceState stores the page index; onCreate reads it back
     * only when a saved state exists.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Intent extra key for the zero-based image to open first; when the extra is missing, the
     * gallery starts at 0.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Intent extra key for the String array of image URLs; onCreate reads its length directly, so
     * the launching intent must carry it.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    
    private HackyViewPager mPager;
    /**
     * Starting page: the intent extra, replaced by the saved state if there is one, and applied
     * only after the adapter is set.
     */
    private int pagerPosition;
    private TextView indicator;
    
    private TextView title_text;
    private ImageView title_left_img,title_right_img;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        
        title_left_img = (ImageView)findViewById(R.id.title_left_img);
        title_left_img.setImageResource(R.drawable.bbs_return);
        title_left_img.setOnClickListener(this);
        title_left_img.setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_text).setVisibility(View.GONE);
        findViewById(R.id.title_right_text).setVisibility(View.GONE);
        title_right_img = (ImageView)findViewById(R.id.title_right_img);
        // INVISIBLE rather than GONE hides the right image but keeps its space in the title bar.
        title_right_img.setVisibility(View.INVISIBLE);
        title_right_img.setImageResource(R.drawable.bbs_return);
        title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("图片");
        
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        String[] newurls = new String[urls.length];
        // Each URL is converted one to one, so newurls keeps the order and length of urls and the
        // index extra still points at the same image.
        for(int i=0;i<newurls.length;i++){
            String newpicurl = Tools.getSmallPicUrl(urls[i], 3);
            newurls[i] = newpicurl;
        }
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), newurls);
        mPager.setAdapter(mAdapter);

        indicator = (TextView) findViewById(R.id.indicator);
        // The indicator starts at page 1 of N; after this, only onPageSelected rewrites it.
        CharSequence text = getString(org.xtwl.xfjy.base.R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so adding 1 gives the shown number: selecting index 2 of 5
                // images fills the format with 3 and 5.
                CharSequence text = getString(org.xtwl.xfjy.base.R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter()
                        .getCount());
                indicator.setText(text);
            }

        });
        // A saved position wins over the intent extra, so after recreation the user stays on the
        // image they had reached.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the pager's live position, not pagerPosition, which only holds the starting page.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Supplies one ImageDetailFragment per URL; FragmentStatePagerAdapter can destroy off-screen
     * fragments and keep only their saved state, which suits long galleries.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount()-1, so the index stays inside
            // fileList.
            String url = fileList[position];
            return ImageDetailFragment.newInstance(url);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back image uses this activity as its click listener; any other id does nothing.
        switch(v.getId()){
        case R.id.title_left_img:
            finish();
            break;
        }
        
    }
}
