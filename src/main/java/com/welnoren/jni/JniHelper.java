/*
 * Bridges the native Cocos2d-x game code and the Android side. init() reads the channel from
 * manifest metadata and the operator from the SIM, caches both in static fields and pushes them to
 * native code, and the getters return the cached values. Wrappers such as buyProduct or login take
 * the current Cocos2dxActivity, which must implement IJniHelper, and post the matching method to
 * the UI thread. Results travel back through the native On... callbacks.
 */
package com.welnoren.jni;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welnoren.tiaotiaole.egame.MyApplication;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class JniHelper {

    /**
     * The running activity implements this; each method is run on the UI thread by the static
     * wrapper of the same purpose below, and replies, if at all, through the native callbacks.
     */
    public interface IJniHelper {
    	void buyItem(String szProductId, int productCount, String productName, String orderExt_Info);
    	void login();
        void changeUser();
    	void moreGame();
    	void exitGame();
    }
    /**
     * Values returned by getOprFromManager and sent to native code; OPERATOR_IVALID means the SIM
     * code matched none of the known ones.
     */
    public static int OPERATOR_IVALID = 0;
    public static int OPERATOR_YD = 1;
    public static int OPERATOR_LT = 2;
    public static int OPERATOR_DX = 3;

	public static int gOpr = OPERATOR_IVALID;
	public static String gSimOperator;
	public static String gChanel;
	
	/**
	 * Stays -1 until setIsMusicEnabled stores a value; nothing in this class reads its meaning.
	 */
	public static int gIsMusicEnabled = -1;

	/**
	 * Channel and operator are resolved before OnPushChanelAndOpr sends them, and
	 * getOprFromManager fills gSimOperator on the way, which the log then prints. The native
	 * library must already be loaded, as SuperMan's static block does. Always returns true.
	 */
	public static boolean init(){
		//获取channel, opr
		gChanel = getChanelFromPackage();
		gOpr = getOprFromManager();
		OnPushChanelAndOpr(gChanel, gOpr);
		Log.d("cocos2d,tiaotiaole", String.format("JniHelper.init,gChanel=%s,gOpr=%s,gSimOperator=%s", gChanel, gOpr, gSimOperator));
		return true;
	}

    public static String getChanelFromPackage(){
        ApplicationInfo appInfo = null;
        try {
            final PackageManager pm = MyApplication.getInstance().getApplicationContext().getPackageManager();
            appInfo  = pm.getApplicationInfo(
                    MyApplication.getInstance().getApplicationContext().getPackageName(), 
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A package lookup failure gives the fallback channel "other"; otherwise the value is the
        // chanel_name meta-data entry.
        if (appInfo == null) return "other";
        return appInfo.metaData.getString("chanel_name");
    }

	/**
	 * Three codes give OPERATOR_YD, one gives OPERATOR_LT and one gives OPERATOR_DX; any other
	 * string, an empty one or null leaves OPERATOR_IVALID. Only gSimOperator is stored here, while
	 * gOpr is set by init from the return value.
	 */
	public static int getOprFromManager(){
		int result = OPERATOR_IVALID;
		//获取运营商
		TelephonyManager telManager = (TelephonyManager)MyApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telManager.getSimOperator();
        JniHelper.gSimOperator = simOperator;
        if(simOperator != null){
            if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                //中国移动
                result = OPERATOR_YD;
            } else if (simOperator.equals("46001")) {
                //中国联通
                result = OPERATOR_LT;
			} else if (simOperator.equals("46003")) {
				//中国电信
				result = OPERATOR_DX;
			}
        }
        return result;
	}

	/**
	 * Implemented in the loaded native library; Java calls these to hand values and results to the
	 * game side.
	 */
	public static native void OnPushChanelAndOpr(String szChanel, int opr);

	public static native void OnBuyProductCallBack(long paymentId, String szProductId, boolean isSuccess, int paymentResult);

	public static native void OnGetImei(String imei);

	public static native void OnGetImsi(String imsi);

	public static native void OnLoginedCallBack(int isSuccess, String sid, String smsg);
	
	public static native void OnGameExit();

    public String getIMEI() {
        return "";
    }

    public String getIMSI() {
        return "";
    }

	public static int getOpr(){
		return gOpr;
	}

    public static String getSimOperator(){
        return gSimOperator;
    }
	
	public static String getChanel(){
		return gChanel;
	}
	
	public static int getIsMusicEnabled(){
		return gIsMusicEnabled;
	}
	
	public static void setIsMusicEnabled(int iIsMusicEnabled){
		gIsMusicEnabled = iIsMusicEnabled;
	}
	
    /**
     * Returns at once; buyItem runs later on the UI thread and its outcome arrives through
     * OnBuyProductCallBack. Both casts need the current context to be a Cocos2dxActivity
     * implementing IJniHelper.
     */
    public static void buyProduct(final String szProductId, final int productCount, final String productName, final String orderExt_Info) { 
		IJniHelper jin = (IJniHelper)Cocos2dxActivity.getContext();
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {  
         @Override  
         public void run() {
     		jin.buyItem(szProductId, productCount, productName, orderExt_Info);
         }  
        });
    } 

        
    public static void moreGame() {
		IJniHelper jin = (IJniHelper)Cocos2dxActivity.getContext();
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {  
         @Override  
         public void run() {
     		jin.moreGame();
         }  
        });
    }

    public static void exitGame() {
		IJniHelper jin = (IJniHelper)Cocos2dxActivity.getContext();
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {  
         @Override  
         public void run() {
     		jin.exitGame();
         }  
        });
    }
    
    /**
     * The login outcome comes back asynchronously through OnLoginedCallBack.
     */
    public static void login() {
		IJniHelper jin = (IJniHelper)Cocos2dxActivity.getContext();
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {  
         @Override  
         public void run() {
     		jin.login();
         }  
        });
    }

    public static void changeUser() {
        IJniHelper jin = (IJniHelper)Cocos2dxActivity.getContext();
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {  
         @Override  
         public void run() {
            jin.changeUser();
         }  
        });
    }
    
    /**
     * Opens the URL with a VIEW intent from the UI thread, letting the system pick the handling
     * app; the string is parsed as given.
     */
    public static void redirectUrl(final String url) {
    	final Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
    	activity.runOnUiThread(new Runnable() {   
            @Override 
            public void run() { 
        		if(activity != null){
        			Intent intent = new Intent();
        	        intent.setAction("android.intent.action.VIEW");
        	        Uri content_url = Uri.parse(url);
        	        intent.setData(content_url);
        	        activity.startActivity(intent);
        		}
            } 
		}); 
    }
    
	public static native void LOG(String text);
}
