/*
 * Pages through the image URLs passed in the launching intent, with one EnlargeFragment per URL,
 * starting at the intent's index. The adapter reads imgUrls on every call, so the list must be set
 * before the adapter is attached. When another page is selected, the page just left is found by
 * its URL tag and its zoom is reset. A position toast such as "3/5" is then shown.
 */
package com.velvenix.imagebrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.velvenix.tools.SmartUtil;
import com.velvenix.widget.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends FragmentActivity
{
	public static final String TAG_IMGS = "imgUrls";
	public static final String TAG_INDEX = "imgIndex";
	
	private List<String> imgUrls;
	private int index;
	private ViewPager viewPager;
	private int lastPositon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageviewer);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The intent must carry TAG_IMGS, because getCount and the page listener use imgUrls with
		// no null check.
		imgUrls = getIntent().getStringArrayListExtra(TAG_IMGS);
		// Both start at the intent index, default 0, so the call from setCurrentItem at the start
		// resets nothing.
		index = lastPositon = getIntent().getIntExtra(TAG_INDEX, 0);
		viewPager.setAdapter(fragmentPagerAdp);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
			
			@Override
			public void onPageSelected(int index)
			{
				if (index!=lastPositon)
				{
					ZoomableImageView img=(ZoomableImageView)viewPager.findViewWithTag(imgUrls.get(lastPositon));
					// The view is null when the pager has already dropped that page, and it has no
					// drawable while its image is still loading.
					if (img!=null&&img.getDrawable()!=null)
					{
						img.resetImage();
					}
					lastPositon=index;
				}
				SmartUtil.toast(getApplicationContext(), (index+1)+"/"+imgUrls.size());
			}
		});
		viewPager.setCurrentItem(index);
	}
	
	private void getTest()
	{
		if (imgUrls==null)
		{
			imgUrls=new ArrayList<String>();
		}
		imgUrls.add("http://imgstatic.baidu.com/img/image/liushishi320.jpg");
		imgUrls.add("http://img10.360buyimg.com/da/g14/M0A/03/19/rBEhVVKYTxYIAAAAAAB8lr6nFwAAAGPGQNvYJYAAHyu261.jpg");
		imgUrls.add("http://imgstatic.baidu.com/img/image/dongman320s.jpg");
		imgUrls.add("http://img10.360buyimg.com/da/g14/M0A/03/19/rBEhVVKYTxYIAAAAAAB8lr6nFwAAAGPGQNvYJYAAHyu261.jpg");
		imgUrls.add("http://img1.bdstatic.com/img/image/bizhi640.jpg");
	}
	
	
	/**
	 * A state pager adapter destroys off-screen fragments and keeps only their saved state, so a
	 * long image list does not keep every bitmap page alive.
	 */
	private FragmentStatePagerAdapter fragmentPagerAdp = new FragmentStatePagerAdapter(getSupportFragmentManager())
	{
		@Override
		public int getCount()
		{
			return imgUrls.size();
		}
		
		@Override
		public Fragment getItem(int position)
		{
			return EnlargeFragment.newInstance(imgUrls.get(position));
		}
	};
}
