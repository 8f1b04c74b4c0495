/*
 * One page of the viewer. newInstance stores the photo's path, title and caption as arguments and
 * hands the loader and caption state in directly; onCreateView asks the loader for the photo and
 * fills the caption panel. The loader and caption state aren't in the arguments, so when the page
 * is restored, onCreate takes them from the shared loader and from the state that
 * onSaveInstanceState wrote.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
	private PhotoLoader loader;
	private boolean captionsVisible;
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, PhotoLoader loader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString("assetPath", assetPath);
		args.putString("title", title);
		args.putString("caption", caption);
		fragment.setArguments(args);
		// These are set as fields, not arguments, so they are lost if the platform recreates the
		// fragment; onCreate covers that case.
		fragment.loader = loader;
		fragment.captionsVisible = captionsVisible;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A page restored by its adapter has no loader handed in, and the caption state it
			// saved.
			loader = PhotoLoader.getInstance(getActivity());
			captionsVisible = savedInstanceState.getBoolean("captionsVisible");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		Bundle args = getArguments();
		String assetPath = args.getString("assetPath");

		PhotoView photoView = view.findViewById(R.id.photo);
		// The tag holds the path while a load is pending and is cleared when the cache answers at
		// once.
		photoView.setTag(assetPath);
		BitmapDrawable drawable = loader.load(assetPath, new PhotoViewTarget(photoView, assetPath));
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
			photoView.setTag(null);
		}
		// Lets a long press build this view's context menu, which Loading.selectContextItem drives
		// in tests.
		registerForContextMenu(photoView);

		((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
		captionPanel = view.findViewById(R.id.caption_panel);
		captionPanel.setBackgroundDrawable(GradientDrawables.getGradientBackground());
		// No animation when the page first appears.
		captionPanel.setSlideVisible(captionsVisible, false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("captionsVisible", captionsVisible);
	}

	public void setCaptionsVisible(boolean visible, boolean animate) {
		// Kept even before the view exists, so onCreateView later shows the panel in this state.
		captionsVisible = visible;
		if (captionPanel != null) {
			captionPanel.setSlideVisible(visible, animate);
		}
	}
}
