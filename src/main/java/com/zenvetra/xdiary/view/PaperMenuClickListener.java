/*
 * Handles clicks in EditMenuPanel's paper-style panel. The confirm button hides the panel and
 * returns without any callback. Every other view maps to a zero-based paper index, which goes to
 * paperListener when one is set.
 */
package com.zenvetra.xdiary.view;

import android.view.View;

/**
 * 点击回复纸张切换
 */
class PaperMenuClickListener implements View.OnClickListener
{
	final EditMenuPanel host;
	
	PaperMenuClickListener(EditMenuPanel editMenuPanel)
	{
		this.host = editMenuPanel;
	}

	@Override
	public void onClick(View v) 
	{
		// The index is the style number minus one, so paper_2 gives 1 and paper_12 gives 11. An id
		// with no case falls to the default and gives 0.
		int paperNum = 0;
		switch (v.getId())
		{
		case R.id.menu_paper_choose_btn_id:	// 确定
			host.paperView.setVisibility(View.GONE);
			return ;
		case R.id.menu_paper_paper_2_id:	// 回复纸张 样式2
			paperNum = 1;
			break;
		case R.id.menu_paper_paper_3_id:	// 回复纸张 样式3
			paperNum = 2;
			break;
		case R.id.menu_paper_paper_4_id:	// 回复纸张 样式4
			paperNum = 3;
			break;
		case R.id.menu_paper_paper_5_id:	// 回复纸张 样式5
			paperNum = 4;
			break;
		case R.id.menu_paper_paper_6_id:	// 回复纸张 样式6
			paperNum = 5;
			break;
		case R.id.menu_paper_paper_7_id:	// 回复纸张 样式7
			paperNum = 6;
			break;
		case R.id.menu_paper_paper_8_id:	// 回复纸张 样式8
			paperNum = 7;
			break;
		case R.id.menu_paper_paper_9_id:	// 回复纸张 样式9
			paperNum = 8;
			break;
		case R.id.menu_paper_paper_10_id:	// 回复纸张 样式10
			paperNum = 9;
			break;
		case R.id.menu_paper_paper_11_id:	// 回复纸张 样式11
			paperNum = 10;
			break;
		case R.id.menu_paper_paper_12_id:	// 回复纸张 样式12
			paperNum = 11;
			break;
		default:
			paperNum = 0;
			break;
		}
		if (host.paperListener != null)
		{
			host.paperListener.onPaperSelected(paperNum);
		}
	}
}
