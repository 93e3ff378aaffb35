/*
 * Keeps a local top-score table as tag/value string pairs, persisted in the default
 * SharedPreferences under "localscore". Tags and values live in two static parallel Vectors that
 * load fills via parseRecord and save writes back via composeRecord as "tag|value~tag|value~".
 * Scores are stored under tags TOP_0, TOP_1 and so on; insertScore places a new score and rewrites
 * every one of those tags, and save must follow for the change to persist. getInstance keeps the
 * first Context it receives.
 */
package com.brivevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvilor.R;

import java.util.Vector;

public class Record {
	
	public static String TOP_TAG="TOP_";
	
	private static Record instance;
	private Context c;

	/**
	 * insertScore builds this only while it is null, so later tag changes are not seen until
	 * getTopScoreArray runs again.
	 */
	private static int[] topScore; 
	
	public static Record getInstance(Context c){
		if(instance == null){
			instance = new Record(c);
		}
		return instance;
	}
	
	public void load() throws Exception{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		String record = mPrefs.getString("localscore", "");
		if(record != null && !record.equals("")){
			parseRecord(record);
		}
	}
	
	public void save() throws Exception{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString("localscore",composeRecord());
		edit.commit(); 
	}



	public int[] getTopScoreArray(){
		// A missing tag reads as 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		topScore= new int[c.getResources().getInteger(R.attr.TOP_SCORE_LENGTH)];
		for(int i=0;i<topScore.length;i++){
			if(getValue(TOP_TAG+i)==null){
				topScore[i]=0;
			}else {
				topScore[i]=Integer.parseInt(getValue(TOP_TAG+i));
			}
		}
		return topScore;
	}
	
	public void insertScore(int score){
		if(topScore==null)getTopScoreArray();
		insert(score);
		for(int i=0;i<topScore.length;i++){
			changeValue(TOP_TAG+i, String.valueOf(topScore[i]));
		}
	}
	/**
	 * Finds the first slot holding a smaller score, shifts the rest down one and drops the last.
	 * With [50,30,10], inserting 40 gives [50,40,30]; inserting 30 lands after the existing 30,
	 * since only a strictly greater score moves ahead, giving [50,30,30]; inserting 5 leaves the
	 * table unchanged.
	 */
	private void insert(int score){
		int index=topScore.length;
		for(int i=0;i<topScore.length;i++){
			if(score>topScore[i]){
				index=i;
				break;
			}
		}
		if(index<topScore.length){
		for(int i=topScore.length-1;i>index;i--){
			topScore[i]=topScore[i-1];
		}
		topScore[index]=score;
		}
	}

	/**
	 * 获得字符串标志对应的数值。
	 * @param sTag 字符串标志
	 * @return 数值字符串。
	 */
	public String getValue(String sTag) {
		if(vecTag != null && vecData != null && vecTag.contains(sTag)) {
			return (String) vecData.elementAt(vecTag.indexOf(sTag));
		}else {
			// 如果没有这个tag返回null
			return null;
		}
	}
	
	/****************************** 添加tag *********************************/
	/**
	 * 判断是否有的Tag的值，如果有就替换。
	 * 
	 * @param sTag    Tag名称
	 * @param sData Tag内容
	 */
	public synchronized void addNewTag(String sTag, String sData) {
		//如果没有变量就初始化
		if(vecTag == null || vecData == null) {
			vecTag = new Vector();
			vecData = new Vector();
			vecTag.addElement(sTag);
			vecData.addElement(sData);
			return;
		}
		
		int index = vecTag.indexOf(sTag);
		//默认替换内容
		if(index != -1){
			vecData.setElementAt(sData, index);
			return;
		}
		
		else{
			//如果没有这个数据就添加在最后。
			vecTag.addElement(sTag);
			vecData.addElement(sData);
		}
	}
	
	/**更新tag记录。
	 * 
	 * @param sTag tag名称
	 * @param sData tag内容
	 */
	public synchronized void changeValue(String sTag, String sData){
		//判断记录是否有内容
		if(vecTag != null && vecData != null){
			//判断记录是否有改Tag
			int index = vecTag.indexOf(sTag);
			//有就更新
			if(index != -1){
				vecData.setElementAt(sData, index);
			}
			
			//如果没有就添加在最后
			else{
				vecTag.addElement(sTag);
				vecData.addElement(sData);
			}
		}
		
		else{
			vecTag = new Vector();
			vecData = new Vector();
			vecTag.addElement(sTag);
			vecData.addElement(sData);
		}
	}
	
	/**
	 * 删除tag记录。
	 * 
	 * @param sTag 要删除的tag名称
	 */
	public synchronized void removeTag(String sTag){
		//如果其中有记录
		if(vecTag != null && vecData != null) {
			//删除记录
			int index = vecTag.indexOf(sTag);
			if(index != -1){
				vecTag.removeElementAt(index);
				// Both Vectors lose the same index so each tag stays paired with its value.
				vecData.removeElementAt(index);
			}
		}
	}
	
	/************************* 解析存储变量 *************************/
	
	//存储变量的名字。
	private static Vector vecTag;
	//存储变量对应的数值。
	private static Vector vecData;
	
	/**
	 * 将得到的字符串解析成变量
	 * @param record
	 */
	private void parseRecord(String record) {
		//检查字符串是否是合法的
		if(record == null || record.indexOf("|") == -1 || record.indexOf("~") == -1) {
			// A string lacking either separator leaves the current tags and values untouched.
			return;
		}
		
		//初始化存储空间
		vecTag = new Vector();
		vecData = new Vector();
		
		//遍历全部内容
		do {
			//得到变量名称
			vecTag.addElement(record.substring(0, record.indexOf("|")));
			//得到当前全部数据
			record = record.substring(record.indexOf("|") + 1, record.length());
			//存储当前数据对应的变量值
			vecData.addElement(record.substring(0,record.indexOf("~")));
			//如果是最后一个数值就返回
			if(record.indexOf("~") + 1 >= record.length()){
				// For "TOP_0|50~TOP_1|30~" this yields tags TOP_0 and TOP_1 with values 50 and 30;
				// the loop stops once the "~" just read is the last character.
				return;
			}
			record = record.substring(record.indexOf("~") + 1, record.length());
		}while(true);
	}
	
	/**
	 * 处理成存储的形式
	 */
	private String composeRecord() {
		//检测是否有数据，
		if(vecTag == null || vecData == null) {
			// An empty result is what load treats as nothing to parse.
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		
		//循环解析
		for(int i = 0; i < vecTag.size(); i++) {
			sb.append(vecTag.elementAt(i));
			sb.append("|");
			sb.append(vecData.elementAt(i));
			sb.append("~");
		}
		
		return  sb.toString();
	}
	
	private Record(Context c){
		this.c = c;
	}
	
}
