/*
 * Holds the image and progress views of one page. When a load ends, it hides the progress bar,
 * shows the image view and sets the bitmap, which may be null.
 */
package com.velvenix.imagebrowser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ZoomImgWithPro
{
	public ImageView imgView;
	public ProgressBar proBar;
	
	public void onLoadCompleted(Bitmap bitamap)
	{
		if (imgView!=null&&proBar!=null)
		{
			imgView.setVisibility(View.VISIBLE);
			proBar.setVisibility(View.GONE);
			if(bitamap==null){
				imgView.setImageBitmap(null);
			}else {
				imgView.setImageBitmap(bitamap);
			}
		}
	}
}
