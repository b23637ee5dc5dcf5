/*
 * Tracks paging over totalCount items shown pageItemNum at a time, 20 by default. setTotalCount
 * computes the page count, then each getNextpage call advances currentPage and fills pageNo with
 * the start offset and item count of the new page.
 */
package com.zenvobex.mobile.common.tools;

import android.content.Context;

/**
 * 页面相关处理类
 * 
 */
public class ComPageManage {
	public Context context;
	// 页面显示条目
	public int pageItemNum = 20;

	public int currentPage = 0;

	public int pageAllNum;
	public int totalCount;

	public int[] pageNo = new int[2];

	public int startNo, stopNo;

	public ComPageManage(Context context) {
		this.context = context;
	}

	/**
	 * 页面有几条
	 */
	public int getPageItemNum() {
		return pageItemNum;
	}

	/**
	 * 设置每页显示条数
	 * 
	 * @param pageItemNum
	 */
	public void setPageItemNum(int pageItemNum) {
		this.pageItemNum = pageItemNum;
	}

	/**
	 * 设置总共多少条
	 * 
	 * @param totalCount
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
		pageAllNum = getPageAllNum();
	}

	/**
	 * 重新加载
	 * 
	 */
	public void backToFirstPage() {
		this.currentPage = 1;
	}

	/**
	 * 翻页需要
	 * 
	 * @return
	 */
	public int getPageAllNum() {
		// Rounds up: 45 items at 20 a page leave 5, giving 3 pages, while 40 items give 2.
		// pageItemNum must not be zero.
		if (this.totalCount % this.pageItemNum > 0
				&& this.totalCount % this.pageItemNum < this.pageItemNum) {
			this.pageAllNum = this.totalCount / this.pageItemNum + 1;
		} else if (this.totalCount % this.pageItemNum == 0) {
			this.pageAllNum = this.totalCount / this.pageItemNum;
		}
		return pageAllNum;
	}

	/**
	 * 获得下页
	 * 
	 * @return
	 */
	public int[] getNextpage() {
		// With 45 items, page 2 gives {20, 20} and page 3 gives {40, 5}. Moving to page 1, or
		// calling past the last page, leaves pageNo as it was.
		if (this.currentPage < this.pageAllNum) {
			this.currentPage++;
			if (this.currentPage > 1) {
				if (this.currentPage >= this.pageAllNum) {
					pageNo[0] = (this.currentPage - 1) * this.pageItemNum;
					pageNo[1] = this.totalCount - (this.currentPage - 1) * this.pageItemNum;
				} else if (this.currentPage < this.pageAllNum) {
					pageNo[0] = (this.currentPage - 1) * this.pageItemNum;
					pageNo[1] = this.pageItemNum;
				}
			}
		}
		return pageNo;
	}
}
