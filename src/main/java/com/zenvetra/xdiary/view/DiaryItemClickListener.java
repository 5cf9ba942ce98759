/*
 * Opens the viewing screen for a tapped diary row, passing the entry's unique id under the same
 * extra key that DiarySaveListener reads.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvetra.xdiary.data.DiaryEntry;

class DiaryItemClickListener implements AdapterView.OnItemClickListener {

  final DiaryMainFragment fragment;
  
  DiaryItemClickListener(DiaryMainFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    
    // The entry is looked up by the row id the list reports rather than by position; a null result
    // opens nothing.
    DiaryEntry entry = (DiaryEntry) fragment.adapter.getItem((int)id);
    if (entry != null) {
      Intent intent = new Intent(fragment.getActivity(), DiaryViewActivity.class);
      intent.putExtra("START_EDIT_DIARY_ID", entry.uniqueId);
      fragment.getActivity().startActivity(intent);
    }
  }

}
