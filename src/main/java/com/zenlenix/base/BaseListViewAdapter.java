/*
 * A ListView adapter base that keeps its items in its own list. setList replaces the contents and
 * addList appends. Neither of them calls notifyDataSetChanged, so callers must call it to refresh
 * the view.
 */
package com.zenlenix.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的Adapter父类
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
	
	public List<T> mList = new ArrayList<T>();
	public Context mContext;
	public LayoutInflater mInflater;
	
	public BaseListViewAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}
	
	public List<T> getList() {
		return mList;
	}
	
	public void setList(List<T> list) {
		mList.clear();
		// Copies the elements into the existing mList, so references returned by getList stay
		// valid. A null list throws NullPointerException in addAll.
		mList.addAll(list);
	}
	
	public void addList(List<T> list) {
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift whenever items are inserted or removed.
		return position;
	}
	
	public void clear()
	{
		mList.clear();			
	}
	
	public boolean isEmpty()
	{
		return getCount() == 0;
	}

}
