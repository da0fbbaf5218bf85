/*
 * Runs the Cocos2d-x game activity and connects it to the billing SDK in GameInterface. onCreate
 * stores the instance in the static submarineWar, hands mainHandler to Utils, initializes billing
 * and builds payCallback. Messages posted to mainHandler carry semicolon-separated commands that
 * start a billing request or the exit dialog. Every billing request shares payCallback, which
 * reports results through Utils and a toast. isLayerShow stops a second exit dialog from opening
 * until the first one is cancelled.
 */
package com.valnetor.submarinewarcm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.valnetor.submarineWar.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SubmarineWarCM extends Cocos2dxActivity {
    /**
     * Set in onCreate; mainHandler and Const read it, so they work only after the activity is
     * created.
     */
    public static SubmarineWarCM submarineWar;
    /**
     * Stays null until onCreate builds it, then is passed to every doBilling call.
     */
    public static GameInterface.IPayCallback payCallback = null;
    static {
        // Loaded in a static initializer so the native engine is present before any instance code
        // runs.
        System.loadLibrary("cocos2dcpp");
    }

    public static String gamePayCode = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        submarineWar = this;

       try {
    	   // A failure here is only printed; billing initialization below still runs.
    	   Utils.initialize(this, mainHandler);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
       
      //初始化计费SDK
		GameInterface.initializeApp(SubmarineWarCM.this);
       
        //购买完成后的回调函数.在这个函数中接收计费结果和做完成后的处理 
        payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String temp = "购买道具：[" + billingIndex + "] ";
				// Code 1 is success and 2 is failure; any other value is reported as a cancel.
				switch (resultCode) {
					case 1:
						//计费成功
						temp += "成功！";
						// The billing index maps back to the request: 001 activates the game, 002
						// to 006 credit 2 to 10 (004 credits 6), and 007 buys the gift pack. Other
						// indexes only produce the toast.
						if (billingIndex.compareTo("001") == 0) {
							//激活游戏
							Utils.activateGameSuccess();
						} else if (billingIndex.compareTo("002") == 0) {
							//支付2元
							Utils.paySuccess(2);
						} else if (billingIndex.compareTo("003") == 0) {
							//支付4元
							Utils.paySuccess(4);
						} else if (billingIndex.compareTo("004") == 0) {
							//支付6元
							Utils.paySuccess(6);
						} else if (billingIndex.compareTo("005") == 0) {
							//支付8元
							Utils.paySuccess(8);
						} else if (billingIndex.compareTo("006") == 0) {
							//支付10元
							Utils.paySuccess(10);
						} else if (billingIndex.compareTo("007") == 0) {
							//购买礼包
							Utils.buyGiftSuccess();
						}
						break;
					case 2:
						temp += "失败！";
						break;
					default:
						temp += "取消！";
						break;
				}
				// Every outcome ends in a short toast that names the billing index.
				Toast.makeText(SubmarineWarCM.this, temp, Toast.LENGTH_SHORT).show();
			}
        };
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// SubmarineWar should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    /**
     * Inverse of the mapping in payCallback: for example, 6 gives "004". Amounts other than 2, 4,
     * 6, 8 or 10 return null.
     */
    public String getPayCode(int rmbInt) {
    	String payCode = null;
    	//根据金额设置支付代码
		switch (rmbInt) {
		case 2:
			payCode = "002";
			break;
		case 4:
			payCode = "003";
			break;
		case 6:
			payCode = "004";
			break;
		case 8:
			payCode = "005";
			break;
		case 10:
			payCode = "006";
			break;
		default:
			break;
		}
		return payCode;
    }
    
    //防止弹出多个弹框
    public static boolean isLayerShow = false;
    
	/**
	 * The flag is set before the dialog opens. Only a cancel clears it; a confirmed exit leaves it
	 * set and hands off to Utils.exitGame.
	 */
	public void exitGame() {
		// 不允许弹出多个弹框
		isLayerShow = true;
		// 游戏退出时调用，弹出确认界面
		GameInterface.exit(SubmarineWarCM.this, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				Utils.exitGame();
			}

			@Override
			public void onCancelExit() {
				// 退出框已关闭，允许再次弹出
				isLayerShow = false;
			}
		});
	}
	
	/**
	 * Handler in the main thread
	 */
	static Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a String. The first field is the command; for pay, the second field
			// is an integer amount, so "pay;6" bills code 004.
			String[] orders = ((String) msg.obj).split(";");
			if ( orders[0].compareTo("pay") == 0) {
				//设置计费指令支付代码
				int rmbInt = Integer.parseInt(orders[1]);
				String payCode = submarineWar.getPayCode(rmbInt);
				//计费
		    	GameInterface.doBilling(
		    		    submarineWar,
	    		    	true,
	    		    	true,
	    		    	payCode,
	    		        null,
	    		        payCallback);
			} else if (orders[0].compareTo("activate_game") == 0) {
				//设置计费指令支付代码
				String payCode = "001";
				Log.e("activate_game", "activate_game");
				//激活游戏
		    	GameInterface.doBilling(
		    		    submarineWar,
	    		    	true,
	    		    	true,
	    		    	payCode,
	    		        null,
	    		        payCallback);
			} else if (orders[0].compareTo("buy_gift") == 0) {
				//设置计费指令支付代码
				String payCode = "007";
				//购买礼包
		    	GameInterface.doBilling(
		    		    submarineWar,
	    		    	true,
	    		    	true,
	    		    	payCode,
	    		        null,
	    		        payCallback);
			} else if (orders[0].compareTo("exit_game") == 0) {
				// Ignores repeated exit requests while the dialog from exitGame is still open.
				if(!isLayerShow) {
					submarineWar.exitGame();
				}
			}
		}
	};
}
