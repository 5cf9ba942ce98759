/*
 * Builds the main diary screen, a list of all entries under a sticky header showing cover,
 * introduction, avatar and entry count. onCreate opens the DAO, loads entries and creates the
 * adapter before any view exists, then registers a receiver. onCreateView wires the views to that
 * adapter and fills the header. HeaderUpdateReceiver calls back into loadDiaries, refreshHeader
 * and updateDiaryCount when list or character broadcasts arrive, sharing the diaries array and
 * adapter with this class. The receiver stays registered from onCreate until onDetach.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.library.CircularImage;
import com.zenvetra.xdiary.library.StickyLayout;
import com.zenvetra.xdiary.ui.DiaryListAdapter;
import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiaryResources;
import com.zenvetra.xdiary.util.DiarySettings;

public class DiaryMainFragment extends Fragment {
  
  private BroadcastReceiver headerReceiver;
  private DiaryDao diaryDao;
  private PullToRefreshListView listView;
  DiaryListAdapter adapter;
  private View rootView;
  private StickyLayout stickyLayout;
    
  private ImageView coverView;
  private TextView diaryCountView;
  private TextView introView;
  CircularImage avatarView;
    
  /**
   * Latest result of findAll, filled by loadDiaries and handed to the adapter on creation or
   * refresh.
   */
  DiaryEntry[] diaries;
    
  // 刷新封面、个人介绍和头像
  final void refreshHeader() {
    coverView.setImageResource(DiaryResources.getCoverResource(DiarySettings.getCover(getActivity())));
    introView.setText(DiarySettings.getIntro(getActivity()));
    String headPhoto = DiarySettings.getHeadPhoto(getActivity());
    // Any exception while loading the saved URI falls back to the default image, the same as
    // having no photo saved.
    try {
      if (headPhoto != null) {
        avatarView.setImageURI(Uri.parse(headPhoto));
      } else {
        avatarView.setImageResource(R.drawable.default_head_photo);
      }
    } catch (Exception e) {
      avatarView.setImageResource(R.drawable.default_head_photo);
    }
    updateDiaryCount();
  }
  
  private void registerHeaderReceiver() {
    headerReceiver = new HeaderUpdateReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(DiaryConstants.actionRefreshDiaryList);
    filter.addAction(DiaryConstants.actionRefreshCharacterSet);
    // Registered on the host activity, so onDetach unregisters it from that same activity.
    getActivity().registerReceiver(headerReceiver, filter);
  }
  
  private void initViews(View view) {
    stickyLayout = (StickyLayout) view.findViewById(R.id.sticky_layout);
    listView = (PullToRefreshListView) view.findViewById(R.id.diary_main_plistview_id);
    listView.setAdapter(adapter);
    // Pull-to-refresh is switched off; here the list is refreshed by broadcasts instead.
    listView.setMode(PullToRefreshBase.Mode.DISABLED);
    stickyLayout.setPullToRefreshListView(listView);
    listView.setOnItemClickListener(new DiaryItemClickListener(this));
    
    coverView = (ImageView) view.findViewById(R.id.mydiary_cover_img_id);
    
    diaryCountView = (TextView) view.findViewById(R.id.mydiary_cover_diarycnt_id);
    introView = (TextView) view.findViewById(R.id.mydiary_cover_intro_id);
    
    avatarView = (CircularImage) view.findViewById(R.id.mydiary_avatar_id);
    avatarView.setOnLongClickListener(new AvatarLongClickListener(this));
    avatarView.setOnClickListener(new AvatarClickListener(this));
    
    refreshHeader();
  }
  
  final void loadDiaries() {
    diaries = diaryDao.findAll();
  }
  
  // 刷新日记数（封面）
  final void updateDiaryCount() {
    String string = getResources().getString(R.string.info_diary_count_str);
    // The count comes from the adapter, not from diaries; for 12 rows the text is the label, four
    // spaces, then 12.
    int total = adapter.getCount();
    
    // Null when called from onCreate, before onCreateView has found the views, so that early call
    // changes nothing.
    if (diaryCountView != null) {
      diaryCountView.setText(string + "    " + total);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.layout_fragment_mydiary, container, false);
    initViews(rootView);
    
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    diaryDao = new DiaryDao(getActivity());
    loadDiaries();
    
    // The adapter must exist here because initViews, run later from onCreateView, attaches it to
    // the list.
    adapter = new DiaryListAdapter(getActivity(), diaries);

    registerHeaderReceiver();
    updateDiaryCount();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    
    if (diaryDao != null) {
      diaryDao.close();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    
    getActivity().unregisterReceiver(headerReceiver);
  }

}
