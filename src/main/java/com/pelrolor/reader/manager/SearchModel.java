/*
 * Keeps a short list of numeric ID strings, serialized through ACache under the key "search" in
 * the Constant.PATH_SEARCH directory, and joins them into one string for callers. Each add reads
 * the whole list, appends one ID and writes the whole list back.
 */
package com.pelrolor.reader.manager;

import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.utils.ACache;
import app.billing.UserManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchModel {
	//静态引用
	private static volatile SearchModel singleton;
	
	private SearchModel() {
		
	}
	public static SearchModel getInstance() {
		if(singleton == null) {
			synchronized (SearchModel.class) {
				if(singleton == null) {
					singleton = new SearchModel();
				}
			}
		}
		return singleton;
	}
	
	/**
	 * Joins the IDs with commas and no spaces, so ["12", "7"] becomes "12,7"; a missing or empty
	 * list gives "".
	 */
	public String getSearchNum() {
		List<String> list = getCollectionList();
		if (list == null || list.isEmpty()) return "";
		StringBuilder sb = new StringBuilder();
		int size = list.size();
		if (size > 0) sb.append(list.get(0));
		for (int i = 1; i < size; i++) {
			sb.append(",");
			sb.append(list.get(i));
		}
		return sb.toString();
	}
	
	/**
	 * Any read or cast failure returns null, the same as having no saved list.
	 */
	public List<String> getCollectionList() {
        try {
            return (ArrayList<String>) ACache.get(new File(Constant.PATH_SEARCH)).getAsObject("search");
        } catch (Exception e) {
            return null;
        }
	}
	
	public void putCollectionList(List<String> list) {
		ACache.get(new File(Constant.PATH_SEARCH)).put("search", (Serializable) list);
	}
	
	public boolean isCollected(String id) {
		try{
			//判断历史记录
			List<String> list = getCollectionList();
			if (list == null || list.isEmpty()) return false;
			for(String s: list){   
				if(s.equals(id)){
					return true;
				}
			}
		}catch (Throwable e){

		}
		return false;
	}
	/**
	 * The pattern allows zero digits, so the empty string counts as numeric.
	 */
	public boolean isNumeric(String str){
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	/**
	 * Refuses an ID that is not all digits, every ID while a user is logged in, a duplicate, and
	 * any new ID once 10 are stored. It returns true only when the list was written.
	 */
	public boolean add(String id) {
		if(!isNumeric(id))return false;
		if(UserManager.getInstance().isLogin()){
			return false;
		}
		if(id==null)return false;
		if(isCollected(id)) return false;
		List<String> list = getCollectionList();
		if(list==null){
			list = new ArrayList<>();
		}
		if(list.size()>=10)return false;
		list.add(id);
		putCollectionList(list);
		return true;
	}
	
}
