package air.app.snaplingo.com;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f070004;
		public static final int black2 = 0x7f070006;
		public static final int black3 = 0x7f070007;
		public static final int black4 = 0x7f07000c;
		public static final int black5 = 0x7f07000d;
		public static final int c5 = 0x7f07000b;
		public static final int cl1 = 0x7f070008;
		public static final int cl2 = 0x7f070009;
		public static final int cl3 = 0x7f07000a;
		public static final int opaque_blue = 0x7f07000e;
		public static final int red = 0x7f070002;
		public static final int remote_user_bg = 0x7f070005;
		public static final int transparent = 0x7f070000;
		public static final int white = 0x7f070001;
		public static final int yellow = 0x7f070003;
	}

	public static final class drawable {
		public static final int air_72px_mobile_eula = 0x7f020000;
		public static final int alert_config_img = 0x7f020001;
		public static final int app_icon_96 = 0x7f020002;
		public static final int audio_min = 0x7f020003;
		public static final int banner = 0x7f020004;
		public static final int button_selector_hung_up = 0x7f020005;
		public static final int camera_config = 0x7f020006;
		public static final int change_mute = 0x7f020007;
		public static final int close_button = 0x7f020008;
		public static final int corners_bg = 0x7f020009;
		public static final int fullsize = 0x7f02000a;
		public static final int go_micro_button_background = 0x7f02000b;
		public static final int go_video_button_background = 0x7f02000c;
		public static final int home = 0x7f02000d;
		public static final int ic_go_bg = 0x7f02000e;
		public static final int ic_go_button_blue = 0x7f02000f;
		public static final int ic_go_button_blue_pressed = 0x7f020010;
		public static final int ic_go_button_cell_arrow = 0x7f020011;
		public static final int ic_go_button_cell_micro = 0x7f020012;
		public static final int ic_go_button_cell_video = 0x7f020013;
		public static final int ic_go_button_yellow = 0x7f020014;
		public static final int ic_go_button_yellow_pressed = 0x7f020015;
		public static final int ic_go_input = 0x7f020016;
		public static final int ic_go_input_cell_computer = 0x7f020017;
		public static final int ic_go_input_cell_key = 0x7f020018;
		public static final int ic_go_logo = 0x7f020019;
		public static final int ic_navi_button_back = 0x7f02001a;
		public static final int ic_room_bg = 0x7f02001b;
		public static final int ic_room_bg_talk_time = 0x7f02001c;
		public static final int ic_room_button_audio = 0x7f02001d;
		public static final int ic_room_button_black_bg = 0x7f02001e;
		public static final int ic_room_button_change = 0x7f02001f;
		public static final int ic_room_button_change_pressed = 0x7f020020;
		public static final int ic_room_button_close = 0x7f020021;
		public static final int ic_room_button_close_pressed = 0x7f020022;
		public static final int ic_room_button_rectangle_blue = 0x7f020023;
		public static final int ic_room_button_red = 0x7f020024;
		public static final int ic_room_button_red_pressed = 0x7f020025;
		public static final int ic_room_button_video = 0x7f020026;
		public static final int ic_room_button_yellow_bg = 0x7f020027;
		public static final int ic_room_cell_microphone = 0x7f020028;
		public static final int ic_room_cell_microphone_bg = 0x7f020029;
		public static final int ic_room_loudspeaker = 0x7f02002a;
		public static final int ic_room_loudspeaker_pressed = 0x7f02002b;
		public static final int ic_room_mute = 0x7f02002c;
		public static final int ic_room_mute_pressed = 0x7f02002d;
		public static final int ic_room_navi_button_back_pressed = 0x7f02002e;
		public static final int ic_room_rectangle = 0x7f02002f;
		public static final int ic_splash_pic = 0x7f020030;
		public static final int icon = 0x7f020031;
		public static final int minimize = 0x7f020032;
		public static final int mp_warning_32x32_n = 0x7f020033;
		public static final int ouya_icon = 0x7f020034;
		public static final int quality_gray = 0x7f020035;
		public static final int quality_green = 0x7f020036;
		public static final int quality_red = 0x7f020037;
		public static final int quality_yellow = 0x7f020038;
		public static final int report_error = 0x7f020039;
		public static final int report_error_img = 0x7f02003a;
		public static final int room_leave_button_background = 0x7f02003b;
		public static final int shape_theme = 0x7f02003c;
		public static final int shape_transparent = 0x7f02003d;
		public static final int switch_camera = 0x7f02003e;
		public static final int switch_to_video_call = 0x7f02003f;
		public static final int switch_to_video_call2 = 0x7f020040;
		public static final int switch_to_voice_call = 0x7f020041;
		public static final int switch_to_voice_call2 = 0x7f020042;
		public static final int video_min = 0x7f020043;
	}

	public static final class id {
		public static final int CertificateDetails = 0x7f0a0036;
		public static final int Footer = 0x7f0a0035;
		public static final int Header = 0x7f0a002f;
		public static final int Line1 = 0x7f0a0034;
		public static final int Line2 = 0x7f0a0037;
		public static final int NegativeButton = 0x7f0a003a;
		public static final int NeutralButton = 0x7f0a0039;
		public static final int PositiveButton = 0x7f0a003b;
		public static final int ROW1 = 0x7f0a0030;
		public static final int ROW2 = 0x7f0a0032;
		public static final int ServerName = 0x7f0a0033;
		public static final int TrustQuestion = 0x7f0a0038;
		public static final int WarningImage = 0x7f0a0031;
		public static final int aaa = 0x7f0a0020;
		public static final int adview = 0x7f0a0023;
		public static final int alert_config_view = 0x7f0a0010;
		public static final int app_notification = 0x7f0a0005;
		public static final int audioCallGrup = 0x7f0a000c;
		public static final int bottom_actions_container = 0x7f0a000b;
		public static final int btnAudioCall = 0x7f0a000d;
		public static final int btnCloseAlertConfig = 0x7f0a0011;
		public static final int btnCloseCameraConfig = 0x7f0a0013;
		public static final int btnHungUp = 0x7f0a0015;
		public static final int btnSwitchCamera = 0x7f0a000a;
		public static final int btnToFull = 0x7f0a001f;
		public static final int btnToRepError = 0x7f0a0009;
		public static final int btnToSmall = 0x7f0a0008;
		public static final int btnVideoCall = 0x7f0a000f;
		public static final int button_cancel = 0x7f0a002e;
		public static final int button_ok = 0x7f0a002d;
		public static final int camera_config_view = 0x7f0a0012;
		public static final int custom_title_bar = 0x7f0a0007;
		public static final int empty = 0x7f0a002c;
		public static final int file_save_button = 0x7f0a0029;
		public static final int file_save_label = 0x7f0a0028;
		public static final int file_save_name = 0x7f0a002a;
		public static final int file_save_panel = 0x7f0a0027;
		public static final int filecheck = 0x7f0a0026;
		public static final int filename = 0x7f0a0024;
		public static final int filepath = 0x7f0a0025;
		public static final int imageView = 0x7f0a0014;
		public static final int list = 0x7f0a002b;
		public static final int main_video_view = 0x7f0a0000;
		public static final int main_video_view1 = 0x7f0a001c;
		public static final int my_local_view = 0x7f0a0002;
		public static final int other_user_audio_view = 0x7f0a0003;
		public static final int other_user_audio_view1 = 0x7f0a0004;
		public static final int other_user_local_view = 0x7f0a0001;
		public static final int remote_user_name = 0x7f0a003f;
		public static final int remote_user_voice_container = 0x7f0a003d;
		public static final int remote_user_voice_icon = 0x7f0a003e;
		public static final int report_error_img_btn = 0x7f0a001b;
		public static final int rpcStatus = 0x7f0a0016;
		public static final int rxQuality_img = 0x7f0a001a;
		public static final int rxQuality_text = 0x7f0a0019;
		public static final int top_actions_container = 0x7f0a0006;
		public static final int txQuality_img = 0x7f0a0018;
		public static final int txQuality_text = 0x7f0a0017;
		public static final int user_local_view2 = 0x7f0a001d;
		public static final int user_local_view3 = 0x7f0a0021;
		public static final int user_local_voice_bg1 = 0x7f0a001e;
		public static final int user_local_voice_bg3 = 0x7f0a0022;
		public static final int videoCallGrup = 0x7f0a000e;
		public static final int viewlet_remote_video_user = 0x7f0a003c;
	}

	public static final class layout {
		public static final int activity_room = 0x7f040000;
		public static final int activity_room_small = 0x7f040001;
		public static final int activity_room_small_bak = 0x7f040002;
		public static final int activity_static_page = 0x7f040003;
		public static final int expandable_chooser_row = 0x7f040004;
		public static final int expandable_multiple_chooser_row = 0x7f040005;
		public static final int main = 0x7f040006;
		public static final int multiple_file_selection_panel = 0x7f040007;
		public static final int ssl_certificate_warning = 0x7f040008;
		public static final int viewlet_remote_user = 0x7f040009;
	}

	public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
		public static final int icon = 0x7f030001;
	}

	public static final class raw {
		public static final int adobelogo = 0x7f060000;
		public static final int debugger = 0x7f060001;
		public static final int debuginfo = 0x7f060002;
		public static final int icon = 0x7f060003;
		public static final int mms_cfg = 0x7f060004;
		public static final int rgba8888 = 0x7f060005;
		public static final int ss_cfg = 0x7f060006;
		public static final int ss_sgn = 0x7f060007;
		public static final int startga = 0x7f060008;
	}

	public static final class string {
		public static final int Downstream = 0x7f080018;
		public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 0x7f080023;
		public static final int IDA_APP_UNABLE_LISTEN_ERROR = 0x7f080021;
		public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 0x7f080020;
		public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 0x7f080022;
		public static final int IDA_CERTIFICATE_DETAILS = 0x7f080045;
		public static final int IDA_CURL_INTERFACE_ALLSESS = 0x7f08003f;
		public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f080044;
		public static final int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f080042;
		public static final int IDA_CURL_INTERFACE_NOSESS = 0x7f08003c;
		public static final int IDA_CURL_INTERFACE_OK = 0x7f08003d;
		public static final int IDA_CURL_INTERFACE_SERVER = 0x7f080040;
		public static final int IDA_CURL_INTERFACE_THISSESS = 0x7f08003b;
		public static final int IDA_CURL_INTERFACE_TRUSTSER = 0x7f080041;
		public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f08003e;
		public static final int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f080043;
		public static final int IDA_CURL_SSL_SECURITY_WARNING = 0x7f08003a;
		public static final int Upstream = 0x7f080019;
		public static final int action_settings = 0x7f080003;
		public static final int app_conf = 0x7f080001;
		public static final int app_name = 0x7f080000;
		public static final int app_version = 0x7f080024;
		public static final int application_name = 0x7f08001a;
		public static final int audio_files = 0x7f08002a;
		public static final int btn_audioCall = 0x7f080017;
		public static final int btn_full_screen = 0x7f080015;
		public static final int btn_small = 0x7f080014;
		public static final int btn_videoCall = 0x7f080016;
		public static final int button_cancel = 0x7f08001c;
		public static final int button_continue = 0x7f08001d;
		public static final int button_exit = 0x7f080026;
		public static final int button_install = 0x7f080025;
		public static final int button_install_air_from_playstore = 0x7f080038;
		public static final int button_no = 0x7f08001f;
		public static final int button_ok = 0x7f08002d;
		public static final int button_yes = 0x7f08001e;
		public static final int empty_file_list = 0x7f08002e;
		public static final int error_101 = 0x7f080012;
		public static final int error_confirm = 0x7f080013;
		public static final int file_download = 0x7f080028;
		public static final int file_save_as = 0x7f080027;
		public static final int file_upload = 0x7f080029;
		public static final int flash_browser_plugin = 0x7f08001b;
		public static final int image_files = 0x7f08002b;
		public static final int key_input = 0x7f080004;
		public static final int key_required = 0x7f08000a;
		public static final int micro_button = 0x7f080009;
		public static final int micro_enter = 0x7f080007;
		public static final int network_error = 0x7f080011;
		public static final int room_button_four = 0x7f08000f;
		public static final int room_button_one = 0x7f08000c;
		public static final int room_button_three = 0x7f08000e;
		public static final int room_button_two = 0x7f08000d;
		public static final int room_input = 0x7f080005;
		public static final int room_prepare = 0x7f080010;
		public static final int room_required = 0x7f08000b;
		public static final int text_air_missing_header = 0x7f080036;
		public static final int text_air_missing_text = 0x7f080037;
		public static final int text_dont_show_again = 0x7f080039;
		public static final int text_gamepreview_loading = 0x7f080033;
		public static final int text_gamepreview_loading_error = 0x7f080034;
		public static final int text_install_gamepreview_app = 0x7f080035;
		public static final int text_install_runtime = 0x7f080031;
		public static final int text_runtime_on_external_storage = 0x7f080032;
		public static final int text_runtime_required = 0x7f080030;
		public static final int title_adobe_air = 0x7f08002f;
		public static final int title_channel = 0x7f080002;
		public static final int video_button = 0x7f080008;
		public static final int video_enter = 0x7f080006;
		public static final int video_files = 0x7f08002c;
	}

	public static final class style {
		public static final int Theme_NoShadow = 0x7f090000;
	}

	public static final class xml {
		public static final int provider_paths = 0x7f050000;
	}
}
