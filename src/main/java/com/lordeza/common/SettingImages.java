/*
 * Sets an ImageView's picture from a code string, with the codes GN001 to GN006 each mapped to its
 * own drawable resource.
 */
package com.lordeza.common;

import android.widget.ImageView;

import com.lordeza.counselor.R;

public class SettingImages
{

	private ImageView imageView;


	/**
	 * An unmatched code leaves the view's current image unchanged, and a null gnid throws
	 * NullPointerException because equals is called on it.
	 */
	public static void setImage(ImageView img, String gnid )
	{
		if (gnid.equals("GN001")){
			img.setImageResource(R.drawable.sheqing);
		}else if (gnid.equals("GN002")){
			img.setImageResource(R.drawable.yuqing);

		}else if (gnid.equals("GN003")){
			img.setImageResource(R.drawable.wangqing);

		}else if (gnid.equals("GN004")){
			img.setImageResource(R.drawable.diqing);

		}else if (gnid.equals("GN005")){
			img.setImageResource(R.drawable.zhenqing);

		}else if (gnid.equals("GN006")){
			img.setImageResource(R.drawable.taofan);

		}

	}
}
