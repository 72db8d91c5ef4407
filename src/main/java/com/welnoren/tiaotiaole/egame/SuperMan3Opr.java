/*
 * Operator-specific billing activity built on SuperMan: each purchase the native side requests
 * through buyItem goes down one of three SDK paths chosen by JniHelper.getOpr(), LT, DX, or
 * anything else handled as YD. Each path takes its own pay code out of the semicolon-separated
 * proid and stores it, with exchangeData parsed as a long, in mPaymentId and mPaycode. It then
 * starts the SDK payment, and the SDK's asynchronous listener reports the outcome through
 * JniHelper.OnBuyProductCallBack. onCreate initialises the matching SDK, and onResume and onPause
 * pass lifecycle events to the LT and DX SDKs after the superclass has run.
 */
package com.welnoren.tiaotiaole.egame;

import android.os.Bundle;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.welnoren.jni.JniHelper;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class SuperMan3Opr extends SuperMan implements JniHelper.IJniHelper {
    private static String logTag = "cocos2d,tiaotiaole,SuperMan3Opr";
    public SuperMan3Opr thisActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        Log.d(logTag, "SuperMan3Opr.onCreate");
        thisActivity = this;
        super.onCreate(savedInstanceState);
        Log.d(logTag,String.format("onCreate,JniHelper.getOpr() == %d", JniHelper.getOpr()));
        // The operator is tested against LT and DX only, so any other value falls through to the
        // YD branch, which makes the YD SDK the default; the LT branch just logs, although
        // onResume and onPause still call its Utils hooks.
        if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {    // 联通
            try {
                Log.d(logTag,"onCreate,JniHelper.getOpr() == JniHelper.OPERATOR_LT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {    // 电信
            try {
                Log.d(logTag, "onCreate,JniHelper.getOpr() == JniHelper.OPERATOR_DX");
                // Initialises the SDK that buyItem_DX later pays through with EgamePay.pay.
                EgamePay.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {    // 移动
            try {
                Log.d(logTag, "onCreate,JniHelper.getOpr() == JniHelper.OPERATOR_YD");
                GameInterface.initializeApp(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each path can throw before any SDK call if proid has too few ';' fields or exchangeData does
     * not parse as a long; the catch below only prints the trace, so then OnBuyProductCallBack is
     * never called and the caller gets no result.
     */
    @Override
    public void buyItem(String proid, int num, String proname, String exchangeData) {
        try {
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {    // 联通
                buyItem_LT(proid, num, proname, exchangeData);
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {    // 电信
                buyItem_DX(proid, num, proname, exchangeData);
            } else {    // 移动
                buyItem_YD(proid, num, proname, exchangeData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 联通
    public void buyItem_LT(String proid, int num, String proname, String exchangeData) {
        // mPaymentId and mPaycode are read inside the listener when the result arrives, not
        // captured here, so they must stay unchanged until the SDK reports back. Field 1 of proid
        // is the LT code, e.g. "a;b;c;d;e;f" gives "b".
        mPaymentId = Long.parseLong(exchangeData);
        mPaycode = proid.split(";")[1];
        Utils.getInstances().pay(this, mPaycode, new Utils.UnipayPayResultListener(){
            @Override
            public void PayResult(String paycode, int ResultCode, int leftday, String msg) {
                // ResultCode 1：操作成功；3：操作取消
                if (ResultCode==1) {
                    // Success passes leftday through; cancel (3) always reports -1, and any other
                    // code counts as a failure that still passes leftday.
                    JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, true, leftday);
                } else if (ResultCode==3) {
                    JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, false, -1);
                } else {
                    JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, false, leftday);
                }
            }
        });
    }

    // 电信
    public void buyItem_DX(String proid, int num, String proname, String exchangeData){
        mPaymentId = Long.parseLong(exchangeData);
        // Field 2 is the DX code, e.g. "c" from "a;b;c;d;e;f"; proname is sent alongside it as
        // toolsDesc.
        mPaycode = proid.split(";")[2];
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("toolsAlias", mPaycode);
        params.put("toolsDesc", proname);
        Log.d(logTag, "egame,EgamePay.pay");
        EgamePay.pay(this, params, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
                Log.d(logTag, "egame,EgamePay.pay,paySuccess,true,0");
                // Success reports 0, failure the SDK's errorInt and cancel -1, so the fourth
                // argument carries the reason only when the second is false.
                JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, true, 0);
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                Log.d(logTag, String.format("egame,EgamePay.pay,payFailed,false,%d", errorInt));
                JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, false, errorInt);
            }

            @Override
            public void payCancel(Map<String, String> params) {
                Log.d(logTag, "egame,EgamePay.pay,payCancel,false,-1");
                JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, false, -1);
            }
        });
    }

    // 移动
    public void buyItem_YD(String proid, int num, String proname, String exchangeData) {
        Log.d(logTag,String.format("buyItem,itemId=%s,count=%d,itemName=%s,exchangeData=%s", proid, num, proname, exchangeData));
        // Field 5 is the YD code, so proid needs at least six ';'-separated fields here, e.g. "f"
        // from "a;b;c;d;e;f".
        mPaycode = proid.split(";")[5];
        mPaymentId = Long.parseLong(exchangeData);
        GameInterface.doBilling(this, true, true, mPaycode, null, new GameInterface.IPayCallback() {
            @Override
            public void onResult(int ResultCode, String ReturnVal, Object objVal) {
                // Only 1 counts as success and is reported with 0; 2 and every other code are
                // reported as failures carrying the raw ResultCode, so a failure arrives as 2 and
                // anything else keeps the SDK's own value.
                switch (ResultCode) {
                case 1:
                    Log.d(logTag, "buyItem,GameInterface.doBilling,paySuccess,0");
                    JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, true, 0);
                    break;
                case 2:
                    Log.d(logTag, String.format("buyItem,GameInterface.doBilling,payFailed,%d", ResultCode));
                    JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, false, ResultCode);
                    break;
                default:
                    Log.d(logTag, String.format("buyItem,GameInterface.doBilling,payCancel,%d", ResultCode));
                    JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode, false, ResultCode);
                    break;
                }
            }
        });
    }

    @Override
    public void moreGame() {
        Log.d(logTag, "moreGame begin!");
        try {
            // No branch does anything, so moreGame only writes its two log lines whatever the
            // operator.
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {  // 联通
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {/*  电信  */
            } else { /*  移动  */
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "moreGame finish!");
    }

    // 退出游戏
    @Override
    public void exitGame() {
        Log.d(logTag, "exitGame finish!");
        try {
            // Every operator ends in super.exitGame(); only the logging and the caught exception
            // differ from calling it directly.
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {  // 联通
                super.exitGame();
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {/*  电信  */
                super.exitGame();
            } else { /*  移动  */
                super.exitGame();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "exitGame finish!");
    }

    @Override
    protected void onResume() {
        Log.d(logTag, "onResume begin!");
        try {
            // The superclass runs first; if it throws, the catch also skips the SDK hook. The YD
            // operator gets no resume hook at all.
            super.onResume();
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {  // 联通
                Utils.getInstances().onResume(this);
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {/*  电信  */
                EgameAgent.onResume(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "onResume finish!");
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause begin!");
        try {
            // Same order as onResume: superclass first, then the LT or DX pause hook, and nothing
            // for YD.
            super.onPause();
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {  // 联通
                Utils.getInstances().onPause(this);
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {/*  电信  */
                EgameAgent.onPause(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "onPause finish!");
    }

    @Override
    protected void onDestroy() {
        Log.d(logTag, "onDestroy begin!");
        try {
            super.onDestroy();
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {  // 联通
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {/*  电信  */
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "onDestroy finish!");
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            if (JniHelper.getOpr() == JniHelper.OPERATOR_LT) {  // 联通
            } else if (JniHelper.getOpr() == JniHelper.OPERATOR_DX) {/*  电信  */
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
