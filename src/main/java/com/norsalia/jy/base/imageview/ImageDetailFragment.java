/*
 * Shows one picture from a URL as a page of a picture viewer. newInstance stores the URL in the
 * fragment's arguments, and onCreateView reads it back to load the picture with Picasso into a
 * view that fills the page.
 */
package com.norsalia.jy.base.imageview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One page of the picture viewer: the picture at the given URL, fitted to the page.
 */
public class ImageDetailFragment extends Fragment {
	private static final String URL = "url";

	/**
	 * The URL goes into the arguments, not a field, because the arguments Bundle is what the
	 * framework keeps when it recreates the fragment.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(URL, imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A null or empty URL leaves the page as a blank ImageView, with no request made.
		String url = getArguments() == null ? null : getArguments().getString(URL);
		if (url != null && !url.isEmpty()) {
			Picasso.with(getActivity()).load(url).into(imageView);
		}
		return imageView;
	}
}
