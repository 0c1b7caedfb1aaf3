/*
 * Payload of one grid cell; a null data hides and disables the cell.
 */
package com.bralefen.yuewan.gift.baseList;

public class GiftListData {
	public Object data;
	public int currentTotalIndex;   // 表明内容位于的绝对位置

	public int titlePageIndex;
	public int dotPageIndex;
	public int dotPageCount;


}
