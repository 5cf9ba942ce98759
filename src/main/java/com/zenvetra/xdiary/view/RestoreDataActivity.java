/*
 * Lists the entries of the app directory on external storage, or of the storage root when that
 * directory is absent, with an icon chosen per entry type. onCreate sets the layout, clears the
 * menu-key flag and styles the action bar. It creates a RestoreHandler kept in a static field,
 * resolves the start folder into currentDirectory and currentFiles, and fills the list through
 * showFiles. Row taps go to a RestoreItemClickListener and overflow-menu choices go to a
 * RestoreMenuListener, both given this activity.
 */
package com.zenvetra.xdiary.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import android.widget.PopupMenu;
import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.data.DiaryConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RestoreDataActivity extends BaseActivity{

	private ActionBar actionBar;
	private PopupMenu popupMenu;
	
	ProgressDialog progressDialog=null;
	private ListView fileListView;
	File[] currentFiles;
	File currentDirectory;
	
	/**
	 * Flag bits OR-ed onto a data.DiaryConstants result code (0..5) in a RestoreHandler message.
	 */
	public static final int FLAG_RESTORE = 0x100;
	public static final int FLAG_BACKUP = 0x200;
	
	static int smallBufferSize=256;
	static int largeBufferSize=512;
	
	/**
	 * Static, so it is shared by every instance and replaced each time onCreate runs; it then
	 * holds a RestoreHandler built for the latest activity.
	 */
	static Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_restore_file_explorer_main);
		disablePermanentMenuKey();
		setupActionBar();
		handler = new RestoreHandler(this);
		fileListView = (ListView)findViewById(R.id.backup_restore_sdfile_files);
		File file = null;
		
		// If reading the storage path throws, a toast is shown and onCreate returns early, so no
		// files are listed and no item click listener is attached.
		try{
			file = new File(Environment.getExternalStorageDirectory().getPath());
		}catch(Exception e){
			Toast.makeText(RestoreDataActivity.this, R.string.toast_backup_fail_nocard_str, Toast.LENGTH_LONG).show();
			return;
		}
		
		if(file.exists()){
			String path = Environment.getExternalStorageDirectory().toString();
			// The app directory constant is appended to the storage root path as plain text, with
			// no separator added.
			path+=DiaryConstants.appDirectory;
			
			File pathFile = new File(path);
			
			// Falls back to the storage root when the app directory does not exist; in both
			// branches currentDirectory and currentFiles describe the same folder.
			if(pathFile.exists()){
				this.currentDirectory = pathFile;
				this.currentFiles = pathFile.listFiles();
			}else{
				this.currentDirectory = file;
				this.currentFiles = file.listFiles();
			}
			
			showFiles(this.currentFiles);
		}
		
		fileListView.setOnItemClickListener(new RestoreItemClickListener(this));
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
        		// The anchor passed on is the view whose id equals the menu item's id.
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
	 * Builds a new PopupMenu on each call with the restore menu resource and a RestoreMenuListener for
	 * this activity, replacing any earlier one held in popupMenu.
	 */
	private void showPopupMenu(View v)
	{
		this.popupMenu=new PopupMenu(this, v);
		this.popupMenu.inflate(R.menu.popmenu_restorediary);
		this.popupMenu.setOnMenuItemClickListener(new RestoreMenuListener(this));
		this.popupMenu.show();
	}
	
	private void setupActionBar()
	{
		this.actionBar=getSupportActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_main));
		
		// getIdentifier looks up platform view ids by name; if the platform lacks the id or the
		// view is absent, findViewById yields null and the null checks skip the styling.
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
			// Reflection on a private static platform field; if the field is missing or access is
			// refused, the exception is printed and the activity carries on unchanged.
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
	
	/**
	 * Builds one map per entry with the keys filename and icon, which SimpleAdapter binds to
	 * file_name and icon in the row layout. A null array, which File.listFiles returns when the
	 * path is not a readable directory, leaves the list without an adapter.
	 */
	void showFiles(File[] filelist) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		if(filelist != null) {
			for(int i = 0; i < filelist.length; i++){
				Map<String, Object> map = new HashMap<String, Object>();
				if(filelist[i].isDirectory()){
					map.put("icon", R.drawable.icon_folder);
				}else if(filelist[i].toString().toLowerCase(Locale.CHINA).endsWith(DiaryConstants.fileExtension)){
					map.put("icon", R.drawable.icon_txt_file);
				}else{
					map.put("icon", R.drawable.icon_file);
				}
				
				map.put("filename", filelist[i].getName());
				list.add(map);
			}
			
			SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.layout_restore_file_explorer_item
					, new String[]{"filename", "icon"}, new int[]{R.id.file_name, R.id.icon});
			
			fileListView.setAdapter(adapter);
		}
	}
	
}
