/*
 * Main menu screen. On creation it registers for push messages unless already bound and sets
 * title-bar backgrounds by screen width. It then requests the menu list from the server and shows
 * it in a four-column grid whose icons load through ImageLoadUtil. Tapping an item opens a web
 * view when the item's iswebview flag is "Y"; otherwise it opens the intent built by
 * MainActionHelper. Pressing back twice within two seconds exits the app and clears the logged-in
 * flag.
 */
package com.lormero.bpm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.tools.MainActionHelper;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.ImageLoadUtil;
import com.lormero.bpm.utils.MainMenu;
import com.lormero.bpm.utils.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralberio.bpm.R;
import com.velvenix.tools.HttpUtil;
import com.velvenix.tools.PhoneStateUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends JereHActivity {
	/**
	 * Time of the last back press that showed the exit hint, in milliseconds. It starts at 0, so
	 * the first press always shows the hint.
	 */
	private long lasttime;
	private MyGridView gridMain;
	/**
	 * Assigned in the menu request callback. ActionAdapter reads it, which is why the adapter is
	 * only attached after the list is parsed.
	 */
	private List<MainMenu> menuList;
	// Push key
	private static String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		// Push register
		if (!PushUtils.hasBind(getApplicationContext())) {
			// Registration runs only when no binding exists yet, so later launches do not register
			// again.
			PushManager.startWork(getApplicationContext(),
					0, API_KEY);
		}

		setTitleContentView(R.layout.activity_main);
		gridMain = (MyGridView) findViewById(R.id.mainGrid);
		gridMain.setNumColumns(4);
		initGridMain();
		// Clearing the left button's text and listener stops it from acting as a back button on
		// the home screen.
		buLeft.setText("");
		buLeft.setOnClickListener(null);
		// Width bands are above 800, 481 to 800, and 480 or below. For example, a width of 720
		// takes the middle branch.
		if (PhoneStateUtil.getPhoneWidth(this) > 800) {
			tvTile.setBackgroundResource(R.drawable.nav_backgroundright);
			buLeft.setBackgroundResource(R.drawable.note3nav_backgroundleft);
		} else if (PhoneStateUtil.getPhoneWidth(this) > 480) {
			buLeft.setBackgroundResource(R.drawable.nav_backgroundleft6);
			tvTile.setBackgroundResource(R.drawable.nav_backgroundright);
		} else {
			buLeft.setBackgroundResource(R.drawable.nav_480backgroundleft);
			tvTile.setBackgroundResource(R.drawable.nav_480backgroundright);
		}
	}

	public void initGridMain() {
		String request = Request.getMainMenuUrl(getApplicationContext());
		HttpUtil.getInstance().doGet(request, new JereHResponseHandler() {
			protected void onJereHSuccess(JSONObject obj) {
				try {
					menuList = ResponseParser.getMainMenuList(obj);
					// The adapter and click listener are set only on a successful parse. On
					// failure the grid stays empty and a toast is shown.
					gridMain.setAdapter(new ActionAdapter());
					gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Items flagged "Y" open WebViewUtilActivity with the menu name as
							// title and the item's web view URL as strurl.
							if (!"".equals(menuList.get(position))
									&& menuList.get(position).getIswebview()
											.equals("Y")
									&& menuList.get(position) != null) {
								Intent intent = new Intent(MainActivity.this,
										WebViewUtilActivity.class);
								intent.putExtra("title", menuList
										.get(position).getMenuname());
								intent.putExtra("strurl", menuList
										.get(position).getWebviewurl());
								startActivity(intent);
							} else {
								Intent intent = MainActionHelper
										.getActionIntent(
												getApplicationContext(),
												menuList.get(position)
														.getMenuname(),
												menuList.get(position)
														.getMenuKey());
								// A null intent from MainActionHelper means the tap does nothing.
								if (intent != null)
									startActivity(intent);
							}
						}
					});
				} catch (JSONException e) {
					toast(e.getMessage(), false);
					e.printStackTrace();
				}
			}

			protected void onJereHFailure(String reason) {
				toast(reason, false);
			}
		});
	}

	/**
	 * GridView adapter
	 */
	private class ActionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public Object getItem(int position) {
			return menuList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are the positions in menuList.
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			MainMenu action = menuList.get(index);

			// A fresh holder is created on every call. For a recycled view it is replaced by the
			// holder stored in the view's tag.
			ViewHodler viewHolder = new ViewHodler();
			if (convertView == null) {
				convertView = LayoutInflater.from(MainActivity.this).inflate(
						R.layout.item_gridview, null);
				viewHolder.menuicon = (ImageView) convertView
						.findViewById(R.id.menuicon);
				viewHolder.menuname = (TextView) convertView
						.findViewById(R.id.menuname);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			// Uses a loading placeholder and a fallback icon for an empty or failed URL, caches
			// images in memory and on disk, and scales them exactly. The options are rebuilt on
			// each getView call.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.loading_01)
					.showImageForEmptyUri(R.drawable.logo_ico01)
					.showImageOnFail(R.drawable.logo_ico01)
					.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
					.cacheOnDisc(true).displayer(new SimpleBitmapDisplayer())
					.build();
			// On screens 480 px wide or narrower, the icon is capped at 90 and the label text set
			// to 12.
			if (PhoneStateUtil.getPhoneWidth(MainActivity.this) <= 480) {
				viewHolder.menuicon.setMaxWidth(90);
				viewHolder.menuicon.setMaxHeight(90);
				viewHolder.menuname.setTextSize(12);
			}
			ImageLoadUtil.loadImage(action.getIconurl(), viewHolder.menuicon,
					options);
			viewHolder.menuname.setText(action.getMenuname());

			return convertView;

		}

		private class ViewHodler {
			ImageView menuicon;
			TextView menuname;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currenttime = Calendar.getInstance().getTimeInMillis();
			// The millisecond difference is divided as whole seconds. A gap of 1999 ms gives 1,
			// which exits; 2000 ms gives 2, which shows the hint again.
			if ((currenttime - lasttime) / 1000 >= 2) {
				toast("再按一次返回键退出", false);
				lasttime = currenttime;
				// Returns without calling super, so this back press does not close the activity.
				return res;
			} else {
				ImgLoderApplication.getInstance().exitAll();
				PrefrenceHelper.saveIsLogin(this, false);
				finish();
			}
		}
		res = super.onKeyDown(keyCode, event);
		return res;
	}
}
