/*
 * Shows one image on a pager page. newInstance stores the URL in the fragment arguments.
 * onCreateView reads the URL back, tags the image view with it, and asks HttpUtil for the bitmap,
 * which goes to a ZoomImgWithPro that swaps the progress bar for the image.
 */
package com.velvenix.imagebrowser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velvenix.tools.HttpUtil;

public class EnlargeFragment extends Fragment
{
	
	public static EnlargeFragment newInstance(String imgUrl)
	{
		EnlargeFragment fragment = new EnlargeFragment();
		Bundle bundle = new Bundle();
		// The "url" key must match the one read in onCreateView, because the arguments bundle is
		// what rebuilds this fragment after the pager recreates it.
		bundle.putString("url", imgUrl);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.item_zommimg, null);
		final ZoomImgWithPro imgPro = new ZoomImgWithPro();
		imgPro.imgView = (ImageView) view.findViewById(R.id.zommImg_img);
		imgPro.proBar = (ProgressBar) view.findViewById(R.id.zoomImg_pro);
		String url = getArguments().getString("url");
		// ImageBrowserActivity finds this view again with findViewWithTag on this URL to reset its
		// zoom.
		imgPro.imgView.setTag(url);
		HttpUtil.getInstance().doGetImage(getActivity().getApplicationContext(), url, new HttpUtil.OnReceiveBitmap()
		{
			@Override
			public void onReceive(Bitmap bitmap)
			{
				imgPro.onLoadCompleted(bitmap);
			}
		}, true);
		return view;
	}
}
