/*
 * Static helpers for display formatting, screen navigation and small storage tasks. Prices in
 * cents and yyyyMMddHHmmss timestamps become display strings, and both time entry points funnel
 * into formatRelativeTime. navigateByType maps a content type code to a target Activity, launched
 * by class name through startActivityForResultByName. The push handlers rebuild an entity from
 * push extras and feed it into that same path. saveObject and loadObject write and read one
 * Java-serialized object per file path.
 */
package com.garrerio.guide.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuideUtils {
	
	/**
	 * Used both to parse and to produce timestamps; formatRelativeTime depends on this fixed
	 * layout for the character positions it cuts.
	 */
	public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * 平台标识转名称
	 * @param type
	 * @return
	 */
	public static String getPlatformName(int type){
		// Codes other than 1, 2 and 3 yield an empty string.
		String name = "";
		switch (type) {
		case 1:
			name = "淘宝";
			break;
		case 2:
			name = "天猫";
			break;
		case 3:
			name = "京东";
			break;
		default:
			break;
		}
		
		return name;
	}
	
	/**
	 * 格式化商品价格
	 * @param  目标价格（分）
	 * @return formattedPrice
	 */
	public static String formatPrice(int price){
		String formattedPrice = "";
		// Zero prints as an empty string rather than as a price.
		if(price != 0){
			DecimalFormat decimalFormat=new DecimalFormat("#0.00");
			// Input is in cents: 1999 / 100.0 = 19.99, printed as "￥19.99"; the pattern always
			// keeps two decimals, so 500 gives "￥5.00".
			formattedPrice = "￥" + decimalFormat.format(price/(double)100);
		}
		return formattedPrice;
	}
	
	/**
	 * 相对时间显示(timestamp格式)
	 * @param  目标时间
	 * @return formattedTimestamp
	 * @throws ParseException 
	 */
	public static String formatTimeString(String timestamp) throws ParseException{
		String formattedTimestamp = "";
		// Null or empty input returns "" without parsing.
		if(!TextUtils.isEmpty(timestamp)){
			formattedTimestamp = formatRelativeTime(timestamp);
		}
		return formattedTimestamp;
	}
	
	/**
	 * 相对时间显示(UNIX时间戳格式)
	 * @param  目标时间
	 * @return formattedTimestamp
	 * @throws ParseException 
	 */
	public static String formatTimeMillis(long timemillis) throws ParseException{
		String formattedTimestamp = "";
		// Converts epoch milliseconds to the same yyyyMMddHHmmss text, so both entry points share
		// one formatter.
		String timestamp = timestampFormat.format(timemillis);
		if(timestamp != null){
			formattedTimestamp = formatRelativeTime(timestamp);
		}
		return formattedTimestamp;
	}
	
	/**
	 * Compares the parsed time with the current clock by calendar day first, then by elapsed
	 * milliseconds.
	 */
	private static String formatRelativeTime(String timestamp) throws ParseException{

		String formattedTimestamp = "";
		Date date = timestampFormat.parse(timestamp);
		Calendar startDate = Calendar.getInstance();
		startDate.setTime(date);
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(new Date());
		
		int startYear = startDate.get(Calendar.YEAR);
		int startMonth = startDate.get(Calendar.MONTH) + 1;
		int startDay = startDate.get(Calendar.DATE);
		int endYear = endDate.get(Calendar.YEAR);
		int endMonth = endDate.get(Calendar.MONTH) + 1;
		int endDay = endDate.get(Calendar.DATE);
		if(startYear == endYear && startMonth == endMonth && startDay == endDay){
			long startTime = date.getTime();
			long endTime = System.currentTimeMillis();
			long diff = endTime - startTime;

			// Anything under 15 minutes reads as "just now", including a time later than now,
			// because a negative diff is also below the threshold.
			if (diff < 15 * 60 * 1000) { // 刚刚
				formattedTimestamp = "刚刚";
			} else if (diff < 60 * 60 * 1000) { // 15-60分钟
				// Integer division truncates: 40 minutes is 2,400,000 ms / 60,000 = 40, giving
				// "40分钟前".
				formattedTimestamp = diff / (60 * 1000) + "分钟前";
			} else if (diff < 24 * 60 * 60 * 1000) { // 1-24小时
				// 150 minutes is 9,000,000 ms / 3,600,000 = 2, giving "2小时前".
				formattedTimestamp = diff / (60 * 60 * 1000) + "小时前";
			}
		}   
		else{
			// This only matches when both days fall in the same month and year.
			if(startYear == endYear && startMonth == endMonth && startDay+1 == endDay){
				formattedTimestamp = "昨天";
			}else{
				// Characters 4–6 and 6–8 of the yyyyMMddHHmmss text are the month and day, giving
				// "MM-dd".
				formattedTimestamp = timestamp.substring(4,6) + "-" + timestamp.substring(6,8);
			}
		}
		
		return formattedTimestamp;
	}
	
	/**
	 * 根据类名启动Activity
	 * @param Context, Activity names, Intent.
	 */
	public static void startActivityByName(Context context, String className, Intent intent, boolean isFinish){
		
		// An unknown class name is caught below, and nothing starts.
		try {
			//获取目标Activity类名信息
			Class<?> targetClass = Class.forName(className);
			if(targetClass != null){
				//设置目标Activity的Intent
				intent.setClass(context, targetClass);
				//启动Activity
				context.startActivity(intent);
				// The caller is finished only after the target is launched; the flag is ignored
				// for contexts that are not Activities.
				if(isFinish && context instanceof Activity){
					((Activity) context).finish();
				}
			}
			
		} catch (ClassNotFoundException e) {
			//找不到类时不启动
		}
		
	}
	
	/**
	 * 根据类名启动Activity并指定返回结果
	 * @param Activity, Activity names, Intent.
	 */
	public static void startActivityForResultByName(Activity activity, String className, Intent intent){
		
		try {
			//获取目标Activity类名信息
			Class<?> targetClass = Class.forName(className);
			if(targetClass != null){
				//设置目标Activity的Intent
				intent.setClass(activity, targetClass);
				//启动Activity
				activity.startActivityForResult(intent, 301);
			}
			
		} catch (ClassNotFoundException e) {
			//找不到类时不启动
		}
		
	}
	
	/**
	 * 根据content类型跳转到相应的Activity
	 * @param  Activity, Content实体
	 */
	public static void navigateByType(Activity activity, ContentlistEntity entity, int contents, int pages){
		
		Logger.log("navigatorForType type:" + entity.getType());
		Intent intent = new Intent();
		//设置简介块数目
		intent.putExtra("intent_content_id", entity.getContent_id());
		// Zero counts mean the value was not given: blocks default to 10 and pages default to 1.
		intent.putExtra("intent_blocks", contents != 0 ? contents : 10);
		intent.putExtra("intent_page", pages != 0 ? pages : 1);
		// Types 4, 11, 12, 13 and any other unlisted code reach default and open nothing.
		switch (entity.getType()) {
		case 1:
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.GoodsActivity", intent);
			break;
		case 2:
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.GuideActivity", intent);
			break;
		case 3:
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.TopicActivity", intent);
			break;
		case 5:
			// The list screen learns which list to load from intent_action: types 5, 6 and 7 send
			// 102, 105 and 103.
			intent.putExtra("intent_action", 102);
			intent.putExtra("intent_type", entity.getType());
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.ListActivity", intent);
			break;
		case 6:
			intent.putExtra("intent_action", 105);
			intent.putExtra("intent_type", entity.getType());
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.ListActivity", intent);
			break;
		case 7:
			intent.putExtra("intent_action", 103);
			intent.putExtra("intent_type", entity.getType());
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.ListActivity", intent);
			break;
		case 8:
			intent.putExtra("intent_action", 205);
			intent.putExtra("intent_info", entity.getName());
			intent.putExtra("intent_url", entity.getRedirect_url());
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.WebActivity", intent);
			break;
		case 9:
			// Replaces the prepared intent, which drops the content id and count extras, and hands
			// the URL to the system instead of an in-app screen, with no result requested.
			intent= new Intent();        
			intent.setAction(Intent.ACTION_VIEW);   
			Uri uri = Uri.parse(entity.getRedirect_url()); 
			intent.setData(uri);
			activity.startActivity(intent);
			break;
		case 10:
			AppDownloader.getInstance(activity).openApp(entity.getRedirect_url(), entity.getContent_id(), entity.getPackageName());
			break;
		case 14:
			intent.putExtra("intent_action", 206);
			intent.putExtra("intent_info", entity.getName());
			intent.putExtra("intent_url", entity.getRedirect_url());
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.WebActivity", intent);
			break;
		case 15:
			startActivityForResultByName(activity, "com.garrerio.guide.activity.others.HomeGoodsActivity", intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 判断一个字符串是不是一个电话号码
	 * @param 目标手机号
	 */
	public static boolean isValidPhone(String phone){
		// Accepts exactly 11 digits that start with 13x, 15x other than 154, or 18x.
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}
	
	/**
	 * 对象序列化存储(写文件)
	 * @param  缓存路径, 缓存的可序列化对象
	 */
	public static void saveObject(String path, Object obj){
		//创建缓存文件
		File fileCache = new File(path);
		//声明输出流
		ObjectOutputStream oos = null;
		OutputStream fos = null;
		try {
			//写文件
			fos = new FileOutputStream(fileCache);
			// Overwrites any existing file; if obj is not serializable, writeObject throws an
			// IOException that is caught and only printed.
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			//关闭流
			try {
				// Closes the object stream first, which flushes its buffered data before the file
				// stream closes.
				if(oos != null)
					oos.close();
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 对象反序列化读取(读文件)
	 * @param  缓存路径
	 */
	public static Object loadObject(String path){
		// Null is returned when the file does not exist or reading fails, so callers must treat
		// null as "nothing cached".
		Object obj = null;
		//读文件
		File fileCache = new File(path);
		if(fileCache.exists()){
			//声明输入流
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				//读文件
				fis = new FileInputStream(fileCache);
				ois = new ObjectInputStream(fis);
				//获取对象
				obj = ois.readObject();
			} catch (IOException | ClassNotFoundException e) {
				e.printStackTrace();
			}
			finally {
				//关闭流
				try {
					if(ois != null)
						ois.close();
					if(fis != null)
						fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}
	
	/**
	 * 遍历已安装的应用, 判断APP是否存在
	 * @param  target 包名
	 */
	public static boolean isAppInstalled(String target){
		
		boolean isInstalled = false;
		if(target != null && !"".equals(target)){
			// Any failure while querying the package list leaves the result false.
			try {
				// Scans every installed application with no early exit; a match sets the flag, and
				// later entries never reset it.
				List<ApplicationInfo> mApplications = BaseApplication.getInstance().getContext().getPackageManager().getInstalledApplications(0);
		        for (ApplicationInfo appInfo : mApplications) {
		               if(appInfo.packageName.equals(target))
		                    isInstalled = true;
		        }
			} catch (Exception e) {
				//查询失败时视为未安装
			}
		}
		return isInstalled;
	}
	
	public static ArrayList<String> findAllMatches(String content, String regex) {
		try {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(content);
			ArrayList<String> maches = new ArrayList<String>() {
			};
			while (matcher.find()) {
				String findedString;
				// With a capture group, only group 1 is collected: regex "id=(\\d+)" on "id=7
				// id=9" yields [7, 9].
				if (matcher.groupCount() > 0) {
					findedString = matcher.group(1);
				} else {
					findedString = matcher.group();
				}
				maches.add(findedString);
			}
			return maches;
		} catch (Exception e) {
			// An invalid regex or null input returns null rather than an empty list.
			return null;
		}

	}

	public static String convertBrToNewline(String str) {
		// The two passes turn both "<br/>" and "<br>" into newline characters.
		str = str.replaceAll("<br/]*>", "\n");
		str = str.replaceAll("<br>", "\n");
		return str;
	}
	
	public static void handlePushIntent(Intent intent, int type, Activity activity){
		
		int contentType = intent.getIntExtra("push_content_type", 0);
		// Push type 14 forces content type 5, the list screen with action 102; otherwise the
		// pushed type is used, and a missing one (0) opens nothing.
		contentType = 14 == type ? 5 : contentType;
		
		ContentlistEntity entity = new ContentlistEntity();
		entity.setType(contentType);
		entity.setContent_id(intent.getStringExtra("push_content_id"));
		entity.setName(intent.getStringExtra("push_title"));
		entity.setRedirect_url(intent.getStringExtra("push_url"));
		// Missing counts arrive as 0, which navigateByType replaces with 10 blocks and page 1.
		navigateByType(activity, entity, intent.getIntExtra("push_contents", 0), intent.getIntExtra("push_pages", 0));
	}
	
	public static void handleBlockPush(Intent intent, int type, Activity activity){
		Intent pushIntent = new Intent();
		// Only the block id is set; the list screen receives it with action 100 and the pushed
		// page id.
		BlockEntity entity = new BlockEntity();
		//设置内容区域的ID
		entity.setId(intent.getStringExtra("push_content_id"));
		pushIntent.putExtra("intent_action", 100);
		pushIntent.putExtra("intent_entity", entity);
		// Lets the receiving screen unpack the entity extra with BlockEntity's class loader.
		pushIntent.setExtrasClassLoader(BlockEntity.class.getClassLoader());
		pushIntent.putExtra("page_id", intent.getStringExtra("push_page_id"));
		startActivityForResultByName(activity, "com.garrerio.guide.activity.others.ListActivity", pushIntent);
	}
	
	public static void clearPushExtras(Intent intent){

		// Strips all push-related extras so that a later pass over the same intent finds no push
		// data.
		intent.removeExtra("is_push");
		intent.removeExtra("push_command");
		intent.removeExtra("push_contents");
		intent.removeExtra("push_pages");
		intent.removeExtra("push_content_id");
		intent.removeExtra("push_title");
		intent.removeExtra("push_url");
		intent.removeExtra("push_content_type");
		intent.removeExtra("push_location");
		intent.removeExtra("push_page_id");
	}
	
}
