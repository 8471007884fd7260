/*
 * Posts status-bar notifications with a ticker, title, text, sound and optional tap Intent, and
 * cancels them by id. The main overload uses Notification.Builder on API level 19 and up, and on
 * older releases fills the fields of a bare Notification object directly. The short overload only
 * supplies the app's bundled notify sound. Each post uses the current time in milliseconds, cast
 * to int, as both the notification id and the PendingIntent request code, so posts made in
 * different milliseconds appear as separate notifications.
 */
package com.galnemex.shareCar.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.galnemex.shareCar.R;

    public class MyNotification {
    	
    	/**
    	 * 
    	 * @param context 上下文
    	 * @param tickText 滚动文字提醒文字
    	 * @param tltle 通知栏标题
    	 * @param content 通知栏内容
    	 * @param intent 点击通知时启动的 Intent,可为空
    	 */
    	public static void makeNotifyCation(Context context, 
    			CharSequence tickText, 
    			CharSequence tltle, 
    			CharSequence content, 
    			Intent intent) {
    		
    		// Defaults the sound to the bundled raw resource, so this overload always asks for a
    		// custom sound.
    		makeNotifyCation(context, tickText, R.raw.sound_notify, tltle, content, intent);
    	}

    	public static void makeNotifyCation(Context context, 
    			CharSequence tickText,
    			int resSound, 
    			CharSequence tltle, 
    			CharSequence content, 
    			Intent intent) {
    		
    		// API 19 and later take the Builder path; earlier releases use the field-based code
    		// below.
    		if (Build.VERSION.SDK_INT >= 19) {
    			makeNotifyCationKit(context, tickText, resSound, tltle, content, intent);
    		} else {
    			NotificationManager nManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        		// 定义通知
        		Notification notifi = new Notification();
        	
        		
        		// 是否选择使用默认的提示音 或者 自定义的提示音 
        		if (resSound<=0) {
        			// A resSound of zero or less means no custom resource, so the system default
        			// sound is used instead.
        			notifi.defaults = Notification.DEFAULT_SOUND;
				}else {
					  // sound
		    		notifi.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + resSound);
				}
        		
        		// 通知的行为说明
        		notifi.flags = Notification.FLAG_AUTO_CANCEL;
        		// 此处的时间，单位为毫秒，默认是当前时间
        		notifi.when = System.currentTimeMillis();
        		// 设置右下方的通知icon
        		notifi.icon = R.drawable.ic_launcher_minipush;
        		// largeIcon exists only from API 11, hence the extra check within this pre-19
        		// branch.
        		if (Build.VERSION.SDK_INT >= 11) {  
        			notifi.largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);  
				}
        		// 通知显示在状态栏
        		notifi.tickerText = tickText;

        		// The cast keeps the low 32 bits of the timestamp, which still differ between
        		// posts made in different milliseconds.
        		int msgId = (int) System.currentTimeMillis();
        		// Title and content are set only through setLatestEventInfo, so on this path they
        		// are attached only when an intent is given.
        		if (intent!=null) {
        			 // 延时intent
        			PendingIntent pd = PendingIntent.getActivity(context, msgId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        			// 显示通知详情的通知
        			notifi.setLatestEventInfo(context, tltle, content, pd);
				}
        		// 这里的内容 id 每条通知的id 都要不同
        		nManger.notify(msgId, notifi);
		}
    	}

    	public static void makeNotifyCationKit(Context context, CharSequence tickText, int resSound,
    			CharSequence tltle, CharSequence content, Intent intent) {
    		NotificationManager nManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    		Notification.Builder noti = new Notification.Builder(context)
    		.setSmallIcon(R.drawable.ic_launcher_minipush)
    		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
    		.setTicker(tickText)
    		.setContentTitle(tltle)
    		.setAutoCancel(true)
    		.setContentText(content);
    		
    		// 是否选择使用默认的提示音 或者 自定义的提示音 
    		if (resSound<=0) {
    			noti.setDefaults(Notification.DEFAULT_SOUND);
    		}else {
    			noti.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + resSound));
    		}
    		// The same value serves as the request code below; with FLAG_CANCEL_CURRENT a matching
    		// earlier PendingIntent is cancelled and replaced instead of reused.
    		int msgId = (int) System.currentTimeMillis();
    		if (intent!=null) {
        		// 延时intent
        		PendingIntent pd = PendingIntent.getActivity(context, msgId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        		noti.setContentIntent(pd);
			}		
    		// 这里的内容 id 每条通知的id 都要不同
    		nManger.notify(msgId, noti.build());
		}
    	
    	/**
    	 * Cancels the notification that was posted under the given id.
    	 */
    	public static void clearNotifyCation(Context context,int customDefineNotifyId) {
    		NotificationManager nManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    		// 这里的内容 id 每条通知的id 都要不同
    		nManger.cancel(customDefineNotifyId);
    	}
    	
    }
