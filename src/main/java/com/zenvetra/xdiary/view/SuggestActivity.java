/*
 * Collects a contact and a suggestion text from two input fields and reacts to the submit button.
 * onCreate wires the views and registers the activity as the button's click listener. onClick
 * checks the inputs and the network in a fixed order, then either shows a tip or thanks the user
 * and closes the screen. The action bar and overflow menu are set up as in the restore screen,
 * with a SuggestMenuListener and the suggestion menu resource in place of the restore ones.
 */
package com.zenvetra.xdiary.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.widget.PopupMenu;
import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.util.DiaryUtils;

import java.lang.reflect.Field;

public class SuggestActivity extends BaseActivity implements View.OnClickListener
{

	private Button submitButton;
	private EditText contactInput;
	private EditText contentInput;

        private ActionBar actionBar;

        private PopupMenu popupMenu;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_suggest);
		// The menu-key flag is cleared before the action bar and menu are set up.
		disablePermanentMenuKey();
		initActionBar();
		this.contactInput = (EditText) this.findViewById(R.id.suggest_contact_id);
		this.contentInput = (EditText) this.findViewById(R.id.suggest_content_id);
		this.submitButton = (Button) this.findViewById(R.id.suggest_submit_btn_id);
		this.submitButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu_more, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
        {
        	case R.id.view_opm_more_id :
        		showPopupMenu(this.findViewById(item.getItemId()));
        		return super.onOptionsItemSelected(item);
        	case android.R.id.home:
        		this.finish();
        		return true;
        	default:
        		return super.onOptionsItemSelected(item);
        }
		
	}
	
	/**
	 * Builds a new PopupMenu on each call with the suggestion menu resource and a SuggestMenuListener for
	 * this activity, replacing any earlier one in popupMenu.
	 */
	private void showPopupMenu(View v)
	{
		this.popupMenu=new PopupMenu(this, v);
		this.popupMenu.inflate(R.menu.popmenu_suggestion);
		this.popupMenu.setOnMenuItemClickListener(new SuggestMenuListener(this));
		this.popupMenu.show();
	}
	
	private void initActionBar()
	{
		this.actionBar=getSupportActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_main));
		
		// If a platform id lookup finds no view, findViewById yields null and the null checks skip
		// that styling step.
		ImageView actHomeIcon=(ImageView)this.findViewById(Resources.getSystem().getIdentifier("home", "id", "android"));
		if(actHomeIcon!=null)
			actHomeIcon.setBackgroundColor(Color.TRANSPARENT);
		TextView actTitle=(TextView) findViewById(Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
		if(actTitle!=null)
		{
	        actTitle.setBackgroundColor(Color.TRANSPARENT);
	        actTitle.setTextColor(this.getResources().getColor(R.color.color_white));
		}
		this.popupMenu=null;
	}
	
	// Clears the hardware menu key flag so the action bar shows its overflow button
	private void disablePermanentMenuKey()
	{
		try
		{
			ViewConfiguration config=ViewConfiguration.get(this);
			// If the field lookup or write fails, the exception is only printed and onCreate
			// continues.
			Field menuKeyField=ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField!=null)
			{
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the submit button is handled; a click from any other view id matches no case and
		// does nothing.
		switch(v.getId()){
			case R.id.suggest_submit_btn_id:
				String contact=this.contactInput.getText().toString().trim();
				// A contact that is blank after trimming is replaced by the unknown-user string,
				// so contact is never empty past this point.
				if(contact.isEmpty())
					contact=this.getResources().getString(R.string.info_text_unknown_user_str);
				String content=this.contentInput.getText().toString().trim();
				
				// The checks run in order: empty content first, then network. For example, empty
				// content with no network shows only the empty-input tip. The screen closes only
				// when the trimmed content is non-empty and the network is available.
				if(content.isEmpty()){
					Toast.makeText(this, R.string.toast_input_null_tips_str, Toast.LENGTH_SHORT).show();
				}else if(!DiaryUtils.isNetworkAvailable(this)){
					Toast.makeText(this, R.string.toast_no_linkednet_tips_str, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, R.string.toast_thks_ur_advice_tips_str, Toast.LENGTH_SHORT).show();
					this.finish();
				}
		}
	}
	
}
