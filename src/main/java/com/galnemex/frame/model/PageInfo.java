/*
 * Tracks paging for a list loaded in pages of ten. It holds the current page number, starting at
 * 1, the total count from the server, and the sizes of the current and previous loads. hasMoreData
 * compares the rows covered by loaded pages with the total. hasNextData compares this load's size
 * with the last accepted one.
 */
package com.galnemex.frame.model;

public class PageInfo {

	/**
	 * 当前加载的是第几页
	 */
	private int startPageIndex;

	/**
	 * 每次加载多少数据
	 */
	private final  int PAGE_SIZE = 10;
	
	private int currentLoadSize = 0;
	
	private int lastLoadSize = 0;
	
	/**
	 * 服务器返回的数据总条数
	 */
	private int total = 0;


	/**
	 * 构造方法
	 */
	public PageInfo() {
		resetLoadPage();
	}

	public PageInfo(PageInfo info) {
		copy(info);
	}

	public void copy(PageInfo info) {
		startPageIndex = info.startPageIndex;
		currentLoadSize = info.currentLoadSize;
		lastLoadSize = info.lastLoadSize;
		total = info.total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 已加载的页之后是否还有数据
	 */
	public boolean hasMoreData() {
		// With page 2 and total 25, 20 < 25, so more remains; at page 3, 30 >= 25, so none does.
		return startPageIndex * PAGE_SIZE < total;
	}

	public void reset() {
		resetLoadPage();
		total = 0;
	}

	/**
	 * 获取当前页数
	 */
	public int getPage() {
		return this.startPageIndex ;
	}

	public void setPage(int page){
		this.startPageIndex = page;
	}
	
	/**
	 * 获取请求数据条数字段
	 */
	public int getSize() {
		return PAGE_SIZE;
	}

	/**
	 * 重置为第一页
	 */
	public void resetLoadPage() {
		this.startPageIndex = 1;
		currentLoadSize = 0;
		lastLoadSize = 0;
	}

	/**
	 * 下一页数据准备
	 */
	public void readyForNextPage(int diff) {
		// diff is added to the page number, so readyForNextPage(1) moves from page 2 to page 3.
		setPage(getPage() + diff);
	}
	
	/**
	 * 记录本次加载的数据条数
	 */
	public void setThisLoadSize(int size) {
		currentLoadSize = size;
	}
	
	public boolean hasNextData(){
		boolean isHasNext;
		// True when this load is at least as large as the last accepted one, which then becomes
		// the new baseline. A smaller load returns false and keeps the baseline: with last 10,
		// current 10 gives true, then current 4 gives false.
		if(currentLoadSize - lastLoadSize >= 0){
			isHasNext = true;
		}else{
			isHasNext = false;
		}
		if(isHasNext){
			lastLoadSize = currentLoadSize;
		}
		return isHasNext;
	}
	
}
