package com.lanrelor.umeng.share;

public final class R {
	
	public static final class attr {
		public static final int loading_color=0x7f01011a;
		public static final int loading_speed=0x7f01011c;
		public static final int loading_width=0x7f010119;
		public static final int shadow_position=0x7f01011b;
	}

	public static final class color {
		public static final int rotate_loading_color=0x7f0e00b5;
		public static final int text_38=0x7f0e00cc;
		public static final int umeng_socialize_color_group=0x7f0e00e5;
		public static final int umeng_socialize_comments_bg=0x7f0e00e6;
		public static final int umeng_socialize_divider=0x7f0e00e7;
		public static final int umeng_socialize_edit_bg=0x7f0e00e8;
		public static final int umeng_socialize_grid_divider_line=0x7f0e00e9;
		public static final int umeng_socialize_list_item_bgcolor=0x7f0e00ea;
		public static final int umeng_socialize_list_item_textcolor=0x7f0e00eb;
		public static final int umeng_socialize_text_friends_list=0x7f0e00ec;
		public static final int umeng_socialize_text_share_content=0x7f0e00ed;
		public static final int umeng_socialize_text_time=0x7f0e00ee;
		public static final int umeng_socialize_text_title=0x7f0e00ef;
		public static final int umeng_socialize_text_ucenter=0x7f0e00f0;
		public static final int umeng_socialize_ucenter_bg=0x7f0e00f1;
	}

	public static final class drawable {
		public static final int umeng_socialize_shareboard_item_background=0x7f020243;
		public static final int umeng_socialize_douban_off=0x7f02023b;
		public static final int umeng_socialize_douban_on=0x7f02023c;
		public static final int umeng_socialize_qq_off=0x7f02023d;
		public static final int umeng_socialize_qq_on=0x7f02023e;
		public static final int umeng_socialize_qzone_off=0x7f02023f;
		public static final int umeng_socialize_qzone_on=0x7f020240;
		public static final int umeng_socialize_renren_off=0x7f020241;
		public static final int umeng_socialize_renren_on=0x7f020242;
		public static final int umeng_socialize_sina_off=0x7f020244;
		public static final int umeng_socialize_sina_on=0x7f020245;
		public static final int umeng_socialize_tx_off=0x7f020246;
		public static final int umeng_socialize_tx_on=0x7f020247;
		public static final int umeng_socialize_wechat=0x7f020248;
		public static final int umeng_socialize_wechat_gray=0x7f020249;
		public static final int umeng_socialize_wxcircle=0x7f02024a;
		public static final int umeng_socialize_wxcircle_gray=0x7f02024b;
		public static final int ico_user_share_1=0x7f0201bd;
		public static final int ico_user_share_2=0x7f0201be;
		public static final int ico_user_share_3=0x7f0201bf;
		public static final int ico_user_share_4=0x7f0201c0;
	}

	public static final class anim {
		public static final int umeng_socialize_shareboard_animation_in=0x7f050011;
		public static final int umeng_socialize_shareboard_animation_out=0x7f050012;
	}

	public static final class string {
		public static final int app_name=0x7f080067;
		public static final int com_facebook_loading=0x7f0800d7;
		public static final int tencent_dialog_loading=0x7f0802c3;
		public static final int umeng_example_home_btn_plus=0x7f0803a5;
		public static final int umeng_socialize_back=0x7f0803a6;
		public static final int umeng_socialize_cancel_btn_str=0x7f0803a7;
		public static final int umeng_socialize_comment=0x7f0803a8;
		public static final int umeng_socialize_comment_detail=0x7f0803a9;
		public static final int umeng_socialize_content_hint=0x7f0803aa;
		public static final int umeng_socialize_friends=0x7f0803ab;
		public static final int umeng_socialize_img_des=0x7f0803ac;
		public static final int umeng_socialize_login=0x7f0803ad;
		public static final int umeng_socialize_login_qq=0x7f0803ae;
		public static final int umeng_socialize_msg_hor=0x7f0803af;
		public static final int umeng_socialize_msg_min=0x7f0803b0;
		public static final int umeng_socialize_msg_sec=0x7f0803b1;
		public static final int umeng_socialize_near_At=0x7f0803b2;
		public static final int umeng_socialize_network_break_alert=0x7f0803b3;
		public static final int umeng_socialize_send=0x7f0803b4;
		public static final int umeng_socialize_send_btn_str=0x7f0803b5;
		public static final int umeng_socialize_share=0x7f0803b6;
		public static final int umeng_socialize_share_content=0x7f0803b7;
		public static final int umeng_socialize_text_add_custom_platform=0x7f0803b8;
		public static final int umeng_socialize_text_authorize=0x7f0803b9;
		public static final int umeng_socialize_text_choose_account=0x7f0803ba;
		public static final int umeng_socialize_text_comment_hint=0x7f0803bb;
		public static final int umeng_socialize_text_douban_key=0x7f0803bc;
		public static final int umeng_socialize_text_friend_list=0x7f0803bd;
		public static final int umeng_socialize_text_loading_message=0x7f0803be;
		public static final int umeng_socialize_text_login_fail=0x7f0803bf;
		public static final int umeng_socialize_text_qq_key=0x7f0803c0;
		public static final int umeng_socialize_text_qq_zone_key=0x7f0803c1;
		public static final int umeng_socialize_text_renren_key=0x7f0803c2;
		public static final int umeng_socialize_text_sina_key=0x7f0803c3;
		public static final int umeng_socialize_text_tencent_key=0x7f0803c4;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f0803c5;
		public static final int umeng_socialize_text_tencent_no_install=0x7f0803c6;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0803c7;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f0803c8;
		public static final int umeng_socialize_text_ucenter=0x7f0803c9;
		public static final int umeng_socialize_text_unauthorize=0x7f0803ca;
		public static final int umeng_socialize_text_visitor=0x7f0803cb;
		public static final int umeng_socialize_text_waitting=0x7f0803cc;
		public static final int umeng_socialize_text_waitting_message=0x7f0803cd;
		public static final int umeng_socialize_text_waitting_qq=0x7f0803ce;
		public static final int umeng_socialize_text_waitting_qzone=0x7f0803cf;
		public static final int umeng_socialize_text_waitting_redirect=0x7f0803d0;
		public static final int umeng_socialize_text_waitting_share=0x7f0803d1;
		public static final int umeng_socialize_text_waitting_weixin=0x7f0803d2;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0803d3;
		public static final int umeng_socialize_text_waitting_yixin=0x7f0803d4;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0803d5;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f0803d6;
		public static final int umeng_socialize_text_weixin_key=0x7f0803d7;
		public static final int umeng_socialize_tip_blacklist=0x7f0803d8;
		public static final int umeng_socialize_tip_loginfailed=0x7f0803d9;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f0803da;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f0803db;
		public static final int user_share_tip_1=0x7f080437;
		public static final int user_share_tip_2=0x7f080438;
		public static final int user_share_tip_3=0x7f080439;
		public static final int user_share_tip_4=0x7f08043a;
		public static final int user_share_tip_5=0x7f08043b;
		public static final int user_share_tip_6=0x7f08043c;
		public static final int user_share_tip_7=0x7f08043d;
		public static final int user_share_tip_8=0x7f08043e;
		public static final int user_share_tip_9=0x7f08043f;
	}

	public static final class style {
		public static final int ShareDialog;
		public static final int im_loading_dialog=0x7f0b0195;
		public static final int Theme_UMDefault=0x7f0b013c;
		public static final int Theme_UMDialog=0x7f0b013d;
		public static final int umeng_socialize_action_bar_item_im=0x7f0b01a0;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0b01a1;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0b01a2;
		public static final int umeng_socialize_divider=0x7f0b01a3;
		public static final int umeng_socialize_edit_padding=0x7f0b01a4;
		public static final int umeng_socialize_list_item=0x7f0b01a5;
		public static final int umeng_socialize_popup_dialog=0x7f0b01a6;
		public static final int umeng_socialize_shareboard_animation=0x7f0b01a7;

		static {
			ShareDialog=0x7f0b00e7;
		}
	}

	public static final class id {
		public static final int dialog_loading_img=0x7f0f011d;
		public static final int pb_rotate_loading=0x7f0f010f;
		public static final int share_4;
		public static final int tv_dialog_loading=0x7f0f010e;
		public static final int umeng_socialize_shareboard_image=0x7f0f0350;
		public static final int umeng_socialize_shareboard_pltform_name=0x7f0f0351;
		public static final int share_1;
		public static final int share_2;
		public static final int share_3;

		static {
			share_1=0x7f0f024d;
			share_2=0x7f0f024e;
			share_3=0x7f0f024f;
			share_4=0x7f0f0250;
		}
	}

	public static final class layout {
		public static final int dialog_video_loading=0x7f04004b;
		public static final int layout_share_bottom;
		public static final int umeng_socialize_shareboard_item=0x7f040126;

		static {
			layout_share_bottom=0x7f0400b4;
		}
	}

	public static final class dimen {
		public static final int alphabet_size=0x7f09004f;
		public static final int basic_text_size=0x7f090058;
		public static final int large_text_size=0x7f0900ba;
		public static final int larger_text_size=0x7f0900bb;
		public static final int margins_10=0x7f0900c2;
		public static final int margins_2=0x7f0900c6;
		public static final int margins_3=0x7f0900c9;
		public static final int margins_5=0x7f0900cc;
		public static final int margins_7=0x7f0900cf;
		public static final int small_text_size=0x7f090133;
		public static final int smaller_text_size=0x7f090134;
		public static final int smallest_text_size=0x7f090135;
		public static final int smallest_text_size_tip=0x7f090136;
		public static final int umeng_socialize_pad_window_height=0x7f090148;
		public static final int umeng_socialize_pad_window_width=0x7f090149;
	}

	public static final class styleable {
		public static final int[] RotateLoading = {
			0x7f010119, 0x7f01011a, 0x7f01011b, 0x7f01011c
		};
		public static final int RotateLoading_loading_color=1;
		public static final int RotateLoading_loading_speed=3;
		public static final int RotateLoading_loading_width=0;
		public static final int RotateLoading_shadow_position=2;
	}
}
