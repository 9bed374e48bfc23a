/*
 * Shows the details of one Inform passed in the launching intent. It reads the object, picks the
 * screen title from its type and inflates the layout. It then binds view references before copying
 * title, release person, release date and content into them.
 */
package com.lormero.bpm.inform;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormero.bpm.inform.entity.Inform;
import com.lormero.bpm.template.JereHActivity;
import com.ralberio.bpm.R;
import com.velvenix.template.InitInterface;

public class InfromInfoActivity extends JereHActivity implements InitInterface
{
	public static final String TAG_INFROM = "infromTag";
	public static final String TAG_INFROMTYPE= "infromTypeTag";
	
	private TextView infromTitle;
	private TextView infromResalseUser;
	private TextView infromTime;
	private TextView infromContent;
	private ImageView infromImage;
	
	private String infromtype;
	private Inform infrom;
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState)
	{
		super.onActivityCreate(savedInstanceState);
		// The intent must carry an Inform under TAG_INFROM with a non-null type, since getType is
		// called on it directly.
		infrom = (Inform)this.getIntent().getSerializableExtra(TAG_INFROM);
		// Types "1" and "2" each choose a title; any other value keeps the default.
		if(infrom.getType().equals("1")){
			this.setTitle("通知");
		}
		if(infrom.getType().equals("2")){
			this.setTitle("公告");
		}
		// The layout must be set before initView, because findViewById looks up views in it.
		// initView must in turn run before initData, which writes into those views.
		this.setTitleContentView(R.layout.activity_informinfo);
		
		initView();
		initData();
	}

	@Override
	public void initView()
	{
		infromTitle = (TextView)this.findViewById(R.id.infrom_title);
		infromResalseUser = (TextView)this.findViewById(R.id.infrom_release);
		infromTime = (TextView)this.findViewById(R.id.infrom_time);
		infromContent = (TextView)this.findViewById(R.id.inform_info);
	}

	@Override
	public void initData()
	{
		infromTitle.setText(infrom.getTitle());
		infromResalseUser.setText(infrom.getReleaseperson());
		infromTime.setText(infrom.getReleasedatefrm());
		infromContent.setText(infrom.getContent());
	}
	
}
