/*
 * Receives callbacks from the Tencent XG push SDK and turns each into a log line, an optional
 * toast, or app-level work. Shown notifications are copied into an XGNotification record, passed
 * to NotificationService for saving, and followed by a broadcast so list screens can refresh.
 * Pass-through text messages that carry custom content are forwarded to PushUtils.listener when
 * one is present; RubikApplication supplies its listener through PushUtils.setListener. Register,
 * unregister and tag results are only logged and toasted.
 */
package com.lanrelor.monkey.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
   public static final String logTag = "TPushReceiver";

   // 消息栏目更新
   private Intent listUpdateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

   /**
    * Toasts appear only while XGPushConfig.enableDebug is true, so without debug the callbacks are
    * visible only through Log.d.
    */
   private void show(Context context, String text) {
      if (XGPushConfig.enableDebug) {
         Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
      }
   }

   // 通知展示
   @Override
   public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
      if (context == null || notifiShowedRlt == null) {
         return;
      }
      XGNotification notification = new XGNotification();
      notification.setMsgId(notifiShowedRlt.getMsgId());
      notification.setTitle(notifiShowedRlt.getTitle());
      notification.setContent(notifiShowedRlt.getContent());
      // notificationActionType==1为Activity,2为url,3为intent
      notification.setActionType(notifiShowedRlt.getNotificationActionType());
      // Activity,url,intent都可以通过getActivity()获得
      notification.setActivity(notifiShowedRlt.getActivity());
      // The time is stored as formatted local text in the pattern year-month-day
      // hour:minute:second. It is taken when this callback runs, not when the message was sent.
      notification.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
      NotificationService.getInstance(context).save(notification);
      // This is sent after save is called, to signal any view listening for this action to reload
      // its list.
      context.sendBroadcast(listUpdateIntent);
      show(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
   }

   // 反注册
   @Override
   public void onUnregisterResult(Context context, int errorCode) {
      if (context == null) {
         return;
      }
      String text = "";
      if (errorCode == 0) {
         text = "反注册成功";
      } else {
         text = "反注册失败" + errorCode;
      }
      Log.d(logTag, text);
      show(context, text);

   }

   // 设置tag
   @Override
   public void onSetTagResult(Context context, int errorCode, String tagName) {
      if (context == null) {
         return;
      }
      String text = "";
      if (errorCode == 0) {
         text = "\"" + tagName + "\"设置成功";
      } else {
         text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
      }
      Log.d(logTag, text);
      show(context, text);

   }

   // 删除tag
   @Override
   public void onDeleteTagResult(Context context, int errorCode, String tagName) {
      if (context == null) {
         return;
      }
      String text = "";
      if (errorCode == 0) {
         text = "\"" + tagName + "\"删除成功";
      } else {
         text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
      }
      Log.d(logTag, text);
      show(context, text);

   }

   // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被打开
   @Override
   public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
      if (context == null || message == null) {
         return;
      }
      String text = "";
      // Only action types 0 (opened) and 2 (cleared) set text. Any other type leaves it empty, so
      // an empty string is logged and toasted.
      if (message.getActionType() == 0L) {
         // 通知在通知栏被点击
         text = "通知被打开 :" + message;
      } else if (message.getActionType() == 2L) {
         // 通知被清除
         text = "通知被清除 :" + message;
      }
      show(context, "广播接收到通知被点击:" + message.toString());
      // 获取自定义key-value
      String customContent = message.getCustomContent();
      // The custom JSON is only checked for a "key" entry, whose value is logged. Malformed JSON
      // is printed and otherwise ignored, so the click is still reported.
      if (customContent != null && customContent.length() != 0) {
         try {
            JSONObject obj = new JSONObject(customContent);
            // key为前台配置的key
            if (!obj.isNull("key")) {
               String value = obj.getString("key");
               Log.d(logTag, "get custom value:" + value);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      Log.d(logTag, text);
      show(context, text);

   }

   @Override
   public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
      if (context == null || message == null) {
         return;
      }
      String text = "";
      // A zero error code means success, and only then is the device token read from the result.
      if (errorCode == 0) {
         text = message + "注册成功";
         // 在这里拿token
         String token = message.getToken();
      } else {
         text = message + "注册失败，错误码：" + errorCode;
      }
      Log.d(logTag, text);
      show(context, text);
   }

   // 消息透传
   @Override
   public void onTextMessage(Context context, XGPushTextMessage message) {
      // 获取消息内容
      String text = "收到消息:" + message.toString();
      // 获取自定义key-value
      String customContent = message.getCustomContent();
      // Messages without custom content are only logged. Otherwise the listener is called, and any
      // exception it throws is caught and printed so the message is still logged. This includes
      // exceptions from notification display in RubikApplication's listener.
      if (customContent != null && customContent.length() != 0) {
         try {
            if(PushUtils.listener!=null){
                PushUtils.listener.onTextMessage(message);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      Log.d(logTag, text);
      show(context, text);
   }
}
