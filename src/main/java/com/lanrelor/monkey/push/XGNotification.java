/*
 * Plain mutable holder for one received notification. MessageReceiver fills it field by field
 * through the setters when a notification is shown, then passes it to NotificationService for
 * saving. The full constructor builds a record with every field in one call.
 */
package com.lanrelor.monkey.push;

/**
 * 通知实体
 */
public class XGNotification {
   /**
    * MessageReceiver never sets notifyId, so records built there keep it null.
    */
   private Integer notifyId;
   private Long msgId;
   private String title;
   private String content;
   private String activity;
   /**
    * Follows the push result: 1 for an Activity, 2 for a URL, 3 for an intent, with the target
    * text kept in activity.
    */
   private int actionType;
   private String time;

   public XGNotification() {}

   public XGNotification(Integer notifyId, Long msgId, String title, String content, String activity, int actionType,
         String time) {
      this.notifyId = notifyId;
      this.msgId = msgId;
      this.title = title;
      this.content = content;
      this.activity = activity;
      this.actionType = actionType;
      this.time = time;
   }

   public Integer getNotifyId() {
      return notifyId;
   }

   public void setNotifyId(Integer notifyId) {
      this.notifyId = notifyId;
   }

   public Long getMsgId() {
      return msgId;
   }

   public void setMsgId(Long msgId) {
      this.msgId = msgId;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getContent() {
      return content;
   }

   public void setContent(String content) {
      this.content = content;
   }

   public String getTime() {
      return time;
   }

   public void setTime(String time) {
      this.time = time;
   }

   public String getActivity() {
      return activity;
   }

   public void setActivity(String activity) {
      this.activity = activity;
   }

   public int getActionType() {
      return actionType;
   }

   public void setActionType(int actionType) {
      this.actionType = actionType;
   }
}
