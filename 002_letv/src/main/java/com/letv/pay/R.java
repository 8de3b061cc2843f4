package com.letv.pay;

public final class R {
	public static final class anim {
		public static final int letv_dialog_progress = 2130968576;
	}

	public static final class array {
		public static final int week_list = 2131034114;
		public static final int keyboad_feature;
		public static final int keyboard_content;

		static {
			keyboad_feature = 2131034112;
			keyboard_content = 2131034113;
		}
	}

	public static final class attr {
		public static final int PageGridView_orientation = 2130771978;
		public static final int PageGridView_gravity = 2130771979;
		public static final int PageGridView_contentPaddingHorizontal = 2130771968;
		public static final int PageGridView_contentPaddingVertical = 2130771969;
		public static final int PageGridView_gridBlockWidth = 2130771970;
		public static final int PageGridView_gridBlockHeight = 2130771971;
		public static final int PageGridView_gridColumns = 2130771972;
		public static final int PageGridView_gridRows = 2130771973;
		public static final int PageGridView_gridHorizontalSpacing = 2130771974;
		public static final int PageGridView_gridVerticalSpacing = 2130771975;
		public static final int PageGridView_pageHorizontalSpacing = 2130771976;
		public static final int PageGridView_scrollSpeed = 2130771977;
		public static final int PageGridView_lastPageGravitySameAsOthers = 2130771980;
		public static final int PageGridView_headerMarginHorizontal = 2130771981;
		public static final int PageGridView_headerMarginVertical = 2130771982;
		public static final int PickerView_contentPaddingHorizontal = 2130771983;
		public static final int PickerView_contentPaddingVertical = 2130771984;
		public static final int PickerView_itemWidth = 2130771985;
		public static final int PickerView_itemHeight = 2130771986;
		public static final int PickerView_itemHorizontalSpacing = 2130771987;
		public static final int PickerView_selecterBackgroundId = 2130771988;
		public static final int PickerView_scrollSpeed = 2130771989;
		public static final int PickerView_gravity = 2130771990;
		public static final int codeMaxEms = 2130771991;
		public static final int codeHint = 2130771992;
		public static final int codeHintTextSize = 2130771993;
		public static final int codeSize = 2130771994;
		public static final int codeColor = 2130771995;
		public static final int codeSpace = 2130771996;
		public static final int codeLineWith = 2130771997;
		public static final int codeLineHeight = 2130771998;
		public static final int codeLineColor = 2130771999;
		public static final int round_angle_corners = 2130772000;
		public static final int round_angle_onlyClipContentInPadding = 2130772001;
	}

	public static final class color {
		public static final int active_entry_title_color = 2131099648;
		public static final int backgrouncolor = 2131099649;
		public static final int backgroundcolor = 2131099650;
		public static final int backgroundlive_restart_content_color = 2131099651;
		public static final int backgroundlive_restart_text_focus_color = 2131099652;
		public static final int black = 2131099653;
		public static final int channel_numcolor = 2131099654;
		public static final int color_000000 = 2131099655;
		public static final int color_00000000 = 2131099656;
		public static final int color_0095f3 = 2131099657;
		public static final int color_00ccda = 2131099658;
		public static final int color_0cffffff = 2131099659;
		public static final int color_0d000000 = 2131099660;
		public static final int color_10ffffff;
		public static final int color_111111 = 2131099662;
		public static final int color_12000000 = 2131099663;
		public static final int color_1292ff = 2131099664;
		public static final int color_12ffffff = 2131099665;
		public static final int color_19000000;
		public static final int color_19ffffff = 2131099667;
		public static final int color_1a000000 = 2131099668;
		public static final int color_1affffff = 2131099669;
		public static final int color_20000000 = 2131099670;
		public static final int color_232436 = 2131099671;
		public static final int color_252525 = 2131099672;
		public static final int color_26000000 = 2131099673;
		public static final int color_26556a = 2131099674;
		public static final int color_26dcdcdc = 2131099675;
		public static final int color_26ffffff = 2131099676;
		public static final int color_2f2f2f = 2131099677;
		public static final int color_32383d = 2131099678;
		public static final int color_33000000 = 2131099679;
		public static final int color_330c01 = 2131099680;
		public static final int color_332f2f2f = 2131099681;
		public static final int color_333333 = 2131099682;
		public static final int color_33ffffff;
		public static final int color_353535 = 2131099684;
		public static final int color_36acff = 2131099685;
		public static final int color_3c3c3c = 2131099686;
		public static final int color_40000000 = 2131099687;
		public static final int color_414141 = 2131099688;
		public static final int color_423934 = 2131099689;
		public static final int color_424242 = 2131099690;
		public static final int color_434343 = 2131099691;
		public static final int color_44ffffff = 2131099692;
		public static final int color_484b4f = 2131099693;
		public static final int color_4a9d32 = 2131099694;
		public static final int color_4c000000 = 2131099695;
		public static final int color_4c00a9c9 = 2131099696;
		public static final int color_4cffffff = 2131099697;
		public static final int color_4d000000 = 2131099698;
		public static final int color_4dffffff;
		public static final int color_4e83aa = 2131099700;
		public static final int color_4e962b = 2131099701;
		public static final int color_529bef = 2131099702;
		public static final int color_52caff = 2131099703;
		public static final int color_595959 = 2131099704;
		public static final int color_5ac2ff = 2131099705;
		public static final int color_5acaff = 2131099706;
		public static final int color_5affffff = 2131099707;
		public static final int color_5f5b57 = 2131099708;
		public static final int color_606060 = 2131099709;
		public static final int color_652b03 = 2131099710;
		public static final int color_66000000 = 2131099711;
		public static final int color_66ffffff;
		public static final int color_67000000 = 2131099713;
		public static final int color_6a6a6a = 2131099714;
		public static final int color_6c6c6c = 2131099715;
		public static final int color_78ffffff = 2131099716;
		public static final int color_7fffffff = 2131099717;
		public static final int color_80000000;
		public static final int color_803f7cc4 = 2131099719;
		public static final int color_80fb6901 = 2131099720;
		public static final int color_80fc9924 = 2131099721;
		public static final int color_80ffffff = 2131099722;
		public static final int color_878787 = 2131099723;
		public static final int color_88000000 = 2131099724;
		public static final int color_883f3e3e = 2131099725;
		public static final int color_88ffffff = 2131099726;
		public static final int color_8d8d8d = 2131099727;
		public static final int color_8fc41f = 2131099728;
		public static final int color_91b982 = 2131099729;
		public static final int color_91d8ff = 2131099730;
		public static final int color_925bba = 2131099731;
		public static final int color_96d4d3d1 = 2131099732;
		public static final int color_99000000 = 2131099733;
		public static final int color_993c3c3c = 2131099734;
		public static final int color_99595959 = 2131099735;
		public static final int color_99ffffff = 2131099736;
		public static final int color_9affffff = 2131099737;
		public static final int color_9b9b9b = 2131099738;
		public static final int color_a19c99 = 2131099739;
		public static final int color_a5000000 = 2131099740;
		public static final int color_a9a4a0 = 2131099741;
		public static final int color_a9a9a9 = 2131099742;
		public static final int color_b2ffffff = 2131099743;
		public static final int color_b3000000 = 2131099744;
		public static final int color_b35ac2ff = 2131099745;
		public static final int color_b3b3b3 = 2131099746;
		public static final int color_b3c8c8c8 = 2131099747;
		public static final int color_b3fc9924 = 2131099748;
		public static final int color_b3ffffff = 2131099749;
		public static final int color_b4f27f22 = 2131099750;
		public static final int color_b4ffffff = 2131099751;
		public static final int color_b5b5b5 = 2131099752;
		public static final int color_b6b6b6 = 2131099753;
		public static final int color_b7b6b4 = 2131099754;
		public static final int color_b7b8ba = 2131099755;
		public static final int color_b8b8b8 = 2131099756;
		public static final int color_bebebe = 2131099757;
		public static final int color_bf000000 = 2131099758;
		public static final int color_bfcccccd = 2131099759;
		public static final int color_bfffffff = 2131099760;
		public static final int color_c2261f = 2131099761;
		public static final int color_c52041 = 2131099762;
		public static final int color_c7f0f0f0 = 2131099763;
		public static final int color_c8c8c8 = 2131099764;
		public static final int color_cb7c24 = 2131099765;
		public static final int color_cc000000 = 2131099766;
		public static final int color_cccccc = 2131099767;
		public static final int color_cccccd = 2131099768;
		public static final int color_ccffffff = 2131099769;
		public static final int color_cd000000 = 2131099770;
		public static final int color_cdcdcd = 2131099771;
		public static final int color_cdcecb = 2131099772;
		public static final int color_d3d2d0 = 2131099773;
		public static final int color_d4d4d4 = 2131099774;
		public static final int color_d6d6d6 = 2131099775;
		public static final int color_d71418 = 2131099776;
		public static final int color_d7d5d6 = 2131099777;
		public static final int color_d8000000 = 2131099778;
		public static final int color_d8ffffff = 2131099779;
		public static final int color_d9000000 = 2131099780;
		public static final int color_dddddd = 2131099781;
		public static final int color_e5000000 = 2131099782;
		public static final int color_e5c4c4c4 = 2131099783;
		public static final int color_e6dc7a11 = 2131099784;
		public static final int color_e6dcdcd6 = 2131099785;
		public static final int color_ef9528 = 2131099786;
		public static final int color_f0131313 = 2131099787;
		public static final int color_f0f0f0 = 2131099788;
		public static final int color_f1cdcd = 2131099789;
		public static final int color_f1f1f1 = 2131099790;
		public static final int color_f2000000 = 2131099791;
		public static final int color_f27f22 = 2131099792;
		public static final int color_f2ffffff = 2131099793;
		public static final int color_fb6901 = 2131099794;
		public static final int color_fc9924 = 2131099795;
		public static final int color_fefefe = 2131099796;
		public static final int color_ff000000 = 2131099797;
		public static final int color_ff0098a2 = 2131099798;
		public static final int color_ff0e8fd9 = 2131099799;
		public static final int color_ff277dce = 2131099800;
		public static final int color_ff52caff = 2131099801;
		public static final int color_ff5ac2ff = 2131099802;
		public static final int color_ff8400 = 2131099803;
		public static final int color_ff88b23e = 2131099804;
		public static final int color_ff925bba = 2131099805;
		public static final int color_ff9c10 = 2131099806;
		public static final int color_ff9e0d = 2131099807;
		public static final int color_ffa800 = 2131099808;
		public static final int color_ffc52041 = 2131099809;
		public static final int color_ffcc66 = 2131099810;
		public static final int color_ffcf3b = 2131099811;
		public static final int color_ffd700 = 2131099812;
		public static final int color_ffe400 = 2131099813;
		public static final int color_ffea1e15 = 2131099814;
		public static final int color_fff27f22 = 2131099815;
		public static final int color_ffffff;
		public static final int common_light_green = 2131099817;
		public static final int full_transparent_color = 2131099818;
		public static final int gray_black = 2131099819;
		public static final int history_delete_flowbg = 2131099820;
		public static final int login_page_button_color = 2131099821;
		public static final int main_page_menu_text_focus_color = 2131099822;
		public static final int main_page_menu_text_unfocus_color = 2131099823;
		public static final int play_exit_button_background = 2131099824;
		public static final int play_exit_left_background = 2131099825;
		public static final int play_exit_right_background = 2131099826;
		public static final int purchase_2code_desc = 2131099827;
		public static final int purchase_2code_notice = 2131099828;
		public static final int purchase_2code_notice_desc = 2131099829;
		public static final int purchase_black = 2131099830;
		public static final int purchase_black_70 = 2131099831;
		public static final int purchase_blue = 2131099832;
		public static final int purchase_blue_70 = 2131099833;
		public static final int purchase_charge_notice = 2131099834;
		public static final int purchase_choose_name = 2131099835;
		public static final int purchase_gray = 2131099836;
		public static final int purchase_item_bg1 = 2131099837;
		public static final int purchase_item_bg2 = 2131099838;
		public static final int purchase_item_tv = 2131099839;
		public static final int purchase_orange = 2131099840;
		public static final int purchase_query_bg = 2131099841;
		public static final int purchase_success_info = 2131099842;
		public static final int purchase_title = 2131099843;
		public static final int red = 2131099844;
		public static final int shadow_color = 2131099845;
		public static final int singel_color = 2131099846;
		public static final int sport_color = 2131099847;
		public static final int text_blue = 2131099848;
		public static final int text_gray = 2131099849;
		public static final int text_gray_2 = 2131099850;
		public static final int textshadowcolor = 2131099851;
		public static final int textview_shadowcolor = 2131099852;
		public static final int user_feedback_information_area_background = 2131099853;
		public static final int volume_focus = 2131099854;
		public static final int volume_normal = 2131099855;
		public static final int white;
		public static final int white_half = 2131099857;

		static {
			color_10ffffff = 2131099661;
			color_19000000 = 2131099666;
			color_33ffffff = 2131099683;
			color_4dffffff = 2131099699;
			color_66ffffff = 2131099712;
			color_80000000 = 2131099718;
			color_ffffff = 2131099816;
			white = 2131099856;
		}
	}

	public static final class dimen {
		public static final int dimen_0108dp = 2131165184;
		public static final int dimen_0114dp = 2131165185;
		public static final int dimen_012dp = 2131165186;
		public static final int dimen_014dp = 2131165187;
		public static final int dimen_015dp = 2131165188;
		public static final int dimen_0164dp = 2131165189;
		public static final int dimen_0180dp = 2131165190;
		public static final int dimen_020dp = 2131165191;
		public static final int dimen_021_6dp = 2131165192;
		public static final int dimen_025dp = 2131165193;
		public static final int dimen_02dp = 2131165194;
		public static final int dimen_030dp = 2131165195;
		public static final int dimen_033_3dp = 2131165196;
		public static final int dimen_03_33dp = 2131165197;
		public static final int dimen_040dp = 2131165198;
		public static final int dimen_041dp = 2131165199;
		public static final int dimen_04dp = 2131165200;
		public static final int dimen_050dp = 2131165201;
		public static final int dimen_05dp = 2131165202;
		public static final int dimen_060dp = 2131165203;
		public static final int dimen_065dp = 2131165204;
		public static final int dimen_066_6dp = 2131165205;
		public static final int dimen_06dp = 2131165206;
		public static final int dimen_070dp = 2131165207;
		public static final int dimen_07dp = 2131165208;
		public static final int dimen_095dp = 2131165209;
		public static final int dimen_0_7dp = 2131165210;
		public static final int dimen_0dp = 2131165211;
		public static final int dimen_100_7dp = 2131165212;
		public static final int dimen_100dp = 2131165213;
		public static final int dimen_1014dp = 2131165214;
		public static final int dimen_1015dp = 2131165215;
		public static final int dimen_101_3dp = 2131165216;
		public static final int dimen_1023dp = 2131165217;
		public static final int dimen_102_6dp = 2131165218;
		public static final int dimen_102_7dp = 2131165219;
		public static final int dimen_102dp = 2131165220;
		public static final int dimen_1040dp = 2131165221;
		public static final int dimen_1042dp = 2131165222;
		public static final int dimen_1045dp = 2131165223;
		public static final int dimen_1046dp = 2131165224;
		public static final int dimen_104_6dp = 2131165225;
		public static final int dimen_104dp = 2131165226;
		public static final int dimen_1050dp = 2131165227;
		public static final int dimen_105dp = 2131165228;
		public static final int dimen_1067dp = 2131165229;
		public static final int dimen_106_67dp = 2131165230;
		public static final int dimen_106dp = 2131165231;
		public static final int dimen_107_3dp = 2131165232;
		public static final int dimen_107dp = 2131165233;
		public static final int dimen_1082dp = 2131165234;
		public static final int dimen_108_4dp = 2131165235;
		public static final int dimen_108_67dp = 2131165236;
		public static final int dimen_108dp = 2131165237;
		public static final int dimen_109_3dp = 2131165238;
		public static final int dimen_10_4dp = 2131165239;
		public static final int dimen_10_6dp = 2131165240;
		public static final int dimen_10_7dp = 2131165241;
		public static final int dimen_10dp;
		public static final int dimen_10sp = 2131165243;
		public static final int dimen_1100dp = 2131165244;
		public static final int dimen_110dp;
		public static final int dimen_111dp = 2131165246;
		public static final int dimen_1123dp = 2131165247;
		public static final int dimen_1125dp = 2131165248;
		public static final int dimen_112_6dp = 2131165249;
		public static final int dimen_112dp = 2131165250;
		public static final int dimen_113_3dp = 2131165251;
		public static final int dimen_1145dp = 2131165252;
		public static final int dimen_1147dp = 2131165253;
		public static final int dimen_114dp = 2131165254;
		public static final int dimen_1153dp = 2131165255;
		public static final int dimen_115_3dp = 2131165256;
		public static final int dimen_115dp = 2131165257;
		public static final int dimen_1160dp = 2131165258;
		public static final int dimen_1161_3dp = 2131165259;
		public static final int dimen_116dp = 2131165260;
		public static final int dimen_1170dp = 2131165261;
		public static final int dimen_117dp = 2131165262;
		public static final int dimen_1180dp = 2131165263;
		public static final int dimen_118_6dp = 2131165264;
		public static final int dimen_118_7dp = 2131165265;
		public static final int dimen_118dp = 2131165266;
		public static final int dimen_119_3dp = 2131165267;
		public static final int dimen_11_33dp = 2131165268;
		public static final int dimen_11_5dp = 2131165269;
		public static final int dimen_11_7dp = 2131165270;
		public static final int dimen_11dp = 2131165271;
		public static final int dimen_11sp = 2131165272;
		public static final int dimen_1200dp = 2131165273;
		public static final int dimen_120dp = 2131165274;
		public static final int dimen_121dp = 2131165275;
		public static final int dimen_122dp = 2131165276;
		public static final int dimen_123_33dp = 2131165277;
		public static final int dimen_123dp = 2131165278;
		public static final int dimen_124dp = 2131165279;
		public static final int dimen_125dp = 2131165280;
		public static final int dimen_126_6dp = 2131165281;
		public static final int dimen_126_7dp = 2131165282;
		public static final int dimen_126dp = 2131165283;
		public static final int dimen_1280dp = 2131165284;
		public static final int dimen_128_6dp = 2131165285;
		public static final int dimen_128dp = 2131165286;
		public static final int dimen_129_3dp = 2131165287;
		public static final int dimen_129_7dp = 2131165288;
		public static final int dimen_129dp = 2131165289;
		public static final int dimen_12_2_5dp = 2131165290;
		public static final int dimen_12_7dp = 2131165291;
		public static final int dimen_12dp = 2131165292;
		public static final int dimen_12sp = 2131165293;
		public static final int dimen_1300dp = 2131165294;
		public static final int dimen_130_6dp = 2131165295;
		public static final int dimen_130dp = 2131165296;
		public static final int dimen_132dp = 2131165297;
		public static final int dimen_133_3dp = 2131165298;
		public static final int dimen_133_4dp = 2131165299;
		public static final int dimen_133dp = 2131165300;
		public static final int dimen_134dp = 2131165301;
		public static final int dimen_135_3dp = 2131165302;
		public static final int dimen_135dp = 2131165303;
		public static final int dimen_136_6dp = 2131165304;
		public static final int dimen_136dp = 2131165305;
		public static final int dimen_1378dp = 2131165306;
		public static final int dimen_137_3dp = 2131165307;
		public static final int dimen_137dp = 2131165308;
		public static final int dimen_138dp = 2131165309;
		public static final int dimen_139_3dp = 2131165310;
		public static final int dimen_13_33dp = 2131165311;
		public static final int dimen_13_3dp = 2131165312;
		public static final int dimen_13_4dp = 2131165313;
		public static final int dimen_13_7dp = 2131165314;
		public static final int dimen_13_9dp = 2131165315;
		public static final int dimen_13dp = 2131165316;
		public static final int dimen_13sp = 2131165317;
		public static final int dimen_140dp = 2131165318;
		public static final int dimen_141dp = 2131165319;
		public static final int dimen_142dp = 2131165320;
		public static final int dimen_143_33dp = 2131165321;
		public static final int dimen_143dp = 2131165322;
		public static final int dimen_144dp = 2131165323;
		public static final int dimen_145dp = 2131165324;
		public static final int dimen_146_6dp = 2131165325;
		public static final int dimen_146dp = 2131165326;
		public static final int dimen_1470dp = 2131165328;
		public static final int dimen_147_3dp = 2131165327;
		public static final int dimen_148dp = 2131165329;
		public static final int dimen_1490dp = 2131165330;
		public static final int dimen_149_33dp = 2131165331;
		public static final int dimen_14_2dp = 2131165332;
		public static final int dimen_14_6dp = 2131165333;
		public static final int dimen_14_6sp = 2131165334;
		public static final int dimen_14_7dp = 2131165335;
		public static final int dimen_14_7sp = 2131165336;
		public static final int dimen_14dp = 2131165337;
		public static final int dimen_14sp = 2131165338;
		public static final int dimen_150dp = 2131165339;
		public static final int dimen_152_7dp = 2131165340;
		public static final int dimen_152dp = 2131165341;
		public static final int dimen_153dp = 2131165342;
		public static final int dimen_154dp = 2131165343;
		public static final int dimen_155dp = 2131165344;
		public static final int dimen_156_7dp = 2131165345;
		public static final int dimen_156dp = 2131165346;
		public static final int dimen_158dp = 2131165347;
		public static final int dimen_159dp = 2131165348;
		public static final int dimen_15_3dp = 2131165349;
		public static final int dimen_15_3sp = 2131165350;
		public static final int dimen_15_4dp = 2131165351;
		public static final int dimen_15_5dp = 2131165352;
		public static final int dimen_15dp = 2131165353;
		public static final int dimen_15sp = 2131165354;
		public static final int dimen_160_7dp = 2131165355;
		public static final int dimen_160dp = 2131165356;
		public static final int dimen_161_3dp = 2131165357;
		public static final int dimen_161dp = 2131165358;
		public static final int dimen_162dp = 2131165359;
		public static final int dimen_163_33dp = 2131165360;
		public static final int dimen_164dp = 2131165361;
		public static final int dimen_165dp = 2131165362;
		public static final int dimen_166_6dp = 2131165363;
		public static final int dimen_166dp = 2131165364;
		public static final int dimen_167_33dp = 2131165365;
		public static final int dimen_167dp = 2131165366;
		public static final int dimen_1680dp = 2131165367;
		public static final int dimen_168_7dp = 2131165368;
		public static final int dimen_168dp = 2131165369;
		public static final int dimen_169_3dp = 2131165370;
		public static final int dimen_16_5dp = 2131165371;
		public static final int dimen_16_67dp = 2131165372;
		public static final int dimen_16_6sp = 2131165373;
		public static final int dimen_16_7dp = 2131165374;
		public static final int dimen_16_7sp = 2131165375;
		public static final int dimen_16dp = 2131165376;
		public static final int dimen_16sp;
		public static final int dimen_170_7dp = 2131165378;
		public static final int dimen_170dp;
		public static final int dimen_171dp = 2131165380;
		public static final int dimen_172_7dp = 2131165381;
		public static final int dimen_172dp = 2131165382;
		public static final int dimen_173_3dp = 2131165383;
		public static final int dimen_174_5dp = 2131165384;
		public static final int dimen_174_7dp = 2131165385;
		public static final int dimen_174dp = 2131165386;
		public static final int dimen_175_33dp = 2131165387;
		public static final int dimen_175dp = 2131165388;
		public static final int dimen_176_7dp = 2131165389;
		public static final int dimen_176dp = 2131165390;
		public static final int dimen_177_3dp = 2131165391;
		public static final int dimen_177_4dp = 2131165392;
		public static final int dimen_177dp = 2131165393;
		public static final int dimen_178_7dp = 2131165394;
		public static final int dimen_178dp = 2131165395;
		public static final int dimen_17_3dp = 2131165396;
		public static final int dimen_17_3sp = 2131165397;
		public static final int dimen_17_4dp = 2131165398;
		public static final int dimen_17dp = 2131165399;
		public static final int dimen_17sp = 2131165400;
		public static final int dimen_180dp = 2131165401;
		public static final int dimen_181_3dp = 2131165402;
		public static final int dimen_181dp = 2131165403;
		public static final int dimen_183_3dp = 2131165404;
		public static final int dimen_183dp = 2131165405;
		public static final int dimen_184_7dp = 2131165406;
		public static final int dimen_186_6dp = 2131165407;
		public static final int dimen_186_7dp = 2131165408;
		public static final int dimen_186dp = 2131165409;
		public static final int dimen_187_3dp = 2131165410;
		public static final int dimen_187dp = 2131165411;
		public static final int dimen_188dp = 2131165412;
		public static final int dimen_1890dp = 2131165413;
		public static final int dimen_189dp = 2131165414;
		public static final int dimen_189dp_3 = 2131165415;
		public static final int dimen_18_6sp = 2131165416;
		public static final int dimen_18_7dp = 2131165417;
		public static final int dimen_18_7sp = 2131165418;
		public static final int dimen_18dp = 2131165419;
		public static final int dimen_18sp = 2131165420;
		public static final int dimen_190dp = 2131165421;
		public static final int dimen_1920dp = 2131165422;
		public static final int dimen_192dp = 2131165423;
		public static final int dimen_193_3dp = 2131165424;
		public static final int dimen_194dp = 2131165425;
		public static final int dimen_196_7dp = 2131165426;
		public static final int dimen_196dp = 2131165427;
		public static final int dimen_197dp = 2131165428;
		public static final int dimen_198dp = 2131165429;
		public static final int dimen_19dp = 2131165430;
		public static final int dimen_19sp = 2131165431;
		public static final int dimen_1_33dp = 2131165432;
		public static final int dimen_1_67dp = 2131165433;
		public static final int dimen_1_6dp = 2131165434;
		public static final int dimen_1_7dp = 2131165435;
		public static final int dimen_1dp = 2131165436;
		public static final int dimen_200_66dp = 2131165437;
		public static final int dimen_200dp;
		public static final int dimen_201dp = 2131165439;
		public static final int dimen_203_33dp = 2131165440;
		public static final int dimen_204dp = 2131165441;
		public static final int dimen_205_33dp = 2131165442;
		public static final int dimen_205dp = 2131165443;
		public static final int dimen_206dp = 2131165444;
		public static final int dimen_208dp = 2131165445;
		public static final int dimen_20_3dp = 2131165446;
		public static final int dimen_20_6dp = 2131165447;
		public static final int dimen_20dp = 2131165448;
		public static final int dimen_20sp;
		public static final int dimen_2100dp = 2131165450;
		public static final int dimen_210_7dp;
		public static final int dimen_210dp = 2131165452;
		public static final int dimen_211_3dp = 2131165453;
		public static final int dimen_211dp = 2131165454;
		public static final int dimen_212dp = 2131165455;
		public static final int dimen_213_3dp = 2131165456;
		public static final int dimen_213dp = 2131165457;
		public static final int dimen_214dp = 2131165458;
		public static final int dimen_215dp = 2131165459;
		public static final int dimen_216_66dp = 2131165460;
		public static final int dimen_216dp = 2131165461;
		public static final int dimen_218_6dp = 2131165462;
		public static final int dimen_218dp = 2131165463;
		public static final int dimen_219_33dp = 2131165464;
		public static final int dimen_21_3dp = 2131165465;
		public static final int dimen_21_3sp = 2131165466;
		public static final int dimen_21_4dp = 2131165467;
		public static final int dimen_21_4sp = 2131165468;
		public static final int dimen_21dp = 2131165469;
		public static final int dimen_21sp = 2131165470;
		public static final int dimen_220dp = 2131165471;
		public static final int dimen_223dp = 2131165472;
		public static final int dimen_224dp = 2131165473;
		public static final int dimen_225_3dp = 2131165474;
		public static final int dimen_226_6dp = 2131165475;
		public static final int dimen_226_7dp = 2131165476;
		public static final int dimen_226dp = 2131165477;
		public static final int dimen_227dp = 2131165478;
		public static final int dimen_228_7dp = 2131165479;
		public static final int dimen_228dp = 2131165480;
		public static final int dimen_22_6dp = 2131165481;
		public static final int dimen_22dp = 2131165482;
		public static final int dimen_22sp;
		public static final int dimen_230dp = 2131165484;
		public static final int dimen_232_67dp = 2131165485;
		public static final int dimen_232dp = 2131165486;
		public static final int dimen_233dp = 2131165487;
		public static final int dimen_234dp = 2131165488;
		public static final int dimen_235_3dp = 2131165489;
		public static final int dimen_235dp = 2131165490;
		public static final int dimen_236dp = 2131165491;
		public static final int dimen_237_8dp = 2131165492;
		public static final int dimen_238dp = 2131165493;
		public static final int dimen_239_3dp = 2131165494;
		public static final int dimen_239_7dp = 2131165495;
		public static final int dimen_23_3dp = 2131165496;
		public static final int dimen_23_3sp = 2131165497;
		public static final int dimen_23_4dp = 2131165498;
		public static final int dimen_23_7dp = 2131165499;
		public static final int dimen_23dp = 2131165500;
		public static final int dimen_23sp = 2131165501;
		public static final int dimen_240dp = 2131165502;
		public static final int dimen_240sp = 2131165503;
		public static final int dimen_241_33dp = 2131165504;
		public static final int dimen_242dp = 2131165505;
		public static final int dimen_244dp = 2131165506;
		public static final int dimen_245dp = 2131165507;
		public static final int dimen_246dp = 2131165508;
		public static final int dimen_247dp = 2131165509;
		public static final int dimen_248_6dp = 2131165510;
		public static final int dimen_248_7dp = 2131165511;
		public static final int dimen_248dp = 2131165512;
		public static final int dimen_249dp = 2131165513;
		public static final int dimen_24_3sp = 2131165514;
		public static final int dimen_24_6dp = 2131165515;
		public static final int dimen_24_7dp = 2131165516;
		public static final int dimen_24dp;
		public static final int dimen_24sp = 2131165518;
		public static final int dimen_250_7dp = 2131165519;
		public static final int dimen_250dp = 2131165520;
		public static final int dimen_251_3dp = 2131165521;
		public static final int dimen_2520dp = 2131165522;
		public static final int dimen_252dp = 2131165523;
		public static final int dimen_253_33dp = 2131165524;
		public static final int dimen_254dp = 2131165525;
		public static final int dimen_256_7dp = 2131165526;
		public static final int dimen_256dp = 2131165527;
		public static final int dimen_258dp = 2131165528;
		public static final int dimen_259dp = 2131165529;
		public static final int dimen_25_3dp = 2131165530;
		public static final int dimen_25_3sp = 2131165531;
		public static final int dimen_25_4sp = 2131165532;
		public static final int dimen_25_5dp = 2131165533;
		public static final int dimen_25dp = 2131165534;
		public static final int dimen_25sp = 2131165535;
		public static final int dimen_260dp = 2131165536;
		public static final int dimen_261_9dp = 2131165537;
		public static final int dimen_262dp = 2131165538;
		public static final int dimen_263_3dp = 2131165539;
		public static final int dimen_263dp = 2131165540;
		public static final int dimen_264dp = 2131165541;
		public static final int dimen_265dp = 2131165542;
		public static final int dimen_266_6dp = 2131165543;
		public static final int dimen_266dp = 2131165544;
		public static final int dimen_266sp = 2131165545;
		public static final int dimen_267_3dp = 2131165546;
		public static final int dimen_267dp = 2131165547;
		public static final int dimen_268dp = 2131165548;
		public static final int dimen_269_3dp = 2131165549;
		public static final int dimen_26_3sp = 2131165550;
		public static final int dimen_26_67dp;
		public static final int dimen_26_6dp = 2131165552;
		public static final int dimen_26_7dp = 2131165553;
		public static final int dimen_26_7sp = 2131165554;
		public static final int dimen_26dp = 2131165555;
		public static final int dimen_26sp = 2131165556;
		public static final int dimen_270dp = 2131165557;
		public static final int dimen_272_67dp = 2131165558;
		public static final int dimen_272dp = 2131165559;
		public static final int dimen_273dp = 2131165560;
		public static final int dimen_274_7dp = 2131165561;
		public static final int dimen_274dp = 2131165562;
		public static final int dimen_275dp = 2131165563;
		public static final int dimen_276dp = 2131165564;
		public static final int dimen_277dp = 2131165565;
		public static final int dimen_278dp = 2131165566;
		public static final int dimen_27_4dp = 2131165567;
		public static final int dimen_27dp = 2131165568;
		public static final int dimen_27sp = 2131165569;
		public static final int dimen_280_67dp = 2131165570;
		public static final int dimen_280dp = 2131165571;
		public static final int dimen_281dp = 2131165572;
		public static final int dimen_282dp = 2131165573;
		public static final int dimen_283_3dp = 2131165574;
		public static final int dimen_284dp = 2131165575;
		public static final int dimen_285dp = 2131165576;
		public static final int dimen_286_6dp = 2131165577;
		public static final int dimen_286dp = 2131165578;
		public static final int dimen_287dp = 2131165579;
		public static final int dimen_288dp = 2131165580;
		public static final int dimen_28_3dp = 2131165581;
		public static final int dimen_28_6dp = 2131165582;
		public static final int dimen_28_6sp = 2131165583;
		public static final int dimen_28dp;
		public static final int dimen_28sp = 2131165585;
		public static final int dimen_290dp = 2131165586;
		public static final int dimen_292dp = 2131165587;
		public static final int dimen_293_4dp = 2131165588;
		public static final int dimen_2940dp = 2131165589;
		public static final int dimen_294dp = 2131165590;
		public static final int dimen_295dp = 2131165591;
		public static final int dimen_296_7dp = 2131165592;
		public static final int dimen_296dp = 2131165593;
		public static final int dimen_298dp = 2131165594;
		public static final int dimen_299dp = 2131165595;
		public static final int dimen_29_3dp = 2131165596;
		public static final int dimen_29dp = 2131165597;
		public static final int dimen_29sp = 2131165598;
		public static final int dimen_2_66dp = 2131165599;
		public static final int dimen_2_67dp = 2131165600;
		public static final int dimen_2dp = 2131165601;
		public static final int dimen_300dp = 2131165602;
		public static final int dimen_303dp = 2131165603;
		public static final int dimen_305dp = 2131165604;
		public static final int dimen_306_3dp = 2131165605;
		public static final int dimen_306_6dp = 2131165606;
		public static final int dimen_306_7dp = 2131165607;
		public static final int dimen_306dp = 2131165608;
		public static final int dimen_307dp = 2131165609;
		public static final int dimen_308dp = 2131165610;
		public static final int dimen_30_6dp = 2131165611;
		public static final int dimen_30_6sp = 2131165612;
		public static final int dimen_30_7dp = 2131165613;
		public static final int dimen_30dp = 2131165614;
		public static final int dimen_30sp = 2131165615;
		public static final int dimen_310_4dp = 2131165616;
		public static final int dimen_310_67dp = 2131165617;
		public static final int dimen_310_7dp = 2131165618;
		public static final int dimen_310dp = 2131165619;
		public static final int dimen_313dp = 2131165620;
		public static final int dimen_314dp = 2131165621;
		public static final int dimen_315dp = 2131165622;
		public static final int dimen_316dp = 2131165623;
		public static final int dimen_317dp = 2131165624;
		public static final int dimen_318dp = 2131165625;
		public static final int dimen_31_3dp = 2131165626;
		public static final int dimen_31dp = 2131165627;
		public static final int dimen_320dp = 2131165628;
		public static final int dimen_320sp = 2131165629;
		public static final int dimen_325_3dp = 2131165630;
		public static final int dimen_326dp = 2131165631;
		public static final int dimen_327_3dp = 2131165632;
		public static final int dimen_328dp = 2131165633;
		public static final int dimen_32_5dp = 2131165634;
		public static final int dimen_32_7dp = 2131165635;
		public static final int dimen_32dp = 2131165636;
		public static final int dimen_32sp = 2131165637;
		public static final int dimen_330dp = 2131165638;
		public static final int dimen_333_3dp = 2131165639;
		public static final int dimen_335_3dp = 2131165640;
		public static final int dimen_335dp = 2131165641;
		public static final int dimen_3360dp = 2131165642;
		public static final int dimen_336dp = 2131165643;
		public static final int dimen_337_3dp = 2131165644;
		public static final int dimen_33_3dp = 2131165645;
		public static final int dimen_33_3sp = 2131165646;
		public static final int dimen_33_4dp = 2131165647;
		public static final int dimen_33_7dp = 2131165648;
		public static final int dimen_33dp = 2131165649;
		public static final int dimen_33sp = 2131165650;
		public static final int dimen_340dp = 2131165651;
		public static final int dimen_341_3dp = 2131165652;
		public static final int dimen_341_8dp = 2131165653;
		public static final int dimen_342_6dp = 2131165654;
		public static final int dimen_342_7dp = 2131165655;
		public static final int dimen_344dp = 2131165656;
		public static final int dimen_345dp = 2131165657;
		public static final int dimen_347dp = 2131165658;
		public static final int dimen_349dp = 2131165659;
		public static final int dimen_34_5sp = 2131165660;
		public static final int dimen_34_6dp = 2131165661;
		public static final int dimen_34_7sp = 2131165662;
		public static final int dimen_34dp = 2131165663;
		public static final int dimen_34sp = 2131165664;
		public static final int dimen_350_6dp = 2131165665;
		public static final int dimen_350dp = 2131165666;
		public static final int dimen_351dp = 2131165667;
		public static final int dimen_352dp = 2131165668;
		public static final int dimen_354dp = 2131165669;
		public static final int dimen_355dp = 2131165670;
		public static final int dimen_3560dp = 2131165671;
		public static final int dimen_356_7dp = 2131165672;
		public static final int dimen_356dp = 2131165673;
		public static final int dimen_3570dp = 2131165674;
		public static final int dimen_357dp = 2131165675;
		public static final int dimen_358dp = 2131165676;
		public static final int dimen_35_3dp = 2131165677;
		public static final int dimen_35dp = 2131165678;
		public static final int dimen_35sp = 2131165679;
		public static final int dimen_360dp = 2131165680;
		public static final int dimen_361dp = 2131165681;
		public static final int dimen_363dp = 2131165682;
		public static final int dimen_365_3dp = 2131165683;
		public static final int dimen_366dp = 2131165684;
		public static final int dimen_367_3dp = 2131165685;
		public static final int dimen_367dp = 2131165686;
		public static final int dimen_368dp = 2131165687;
		public static final int dimen_36_6dp = 2131165688;
		public static final int dimen_36_7dp = 2131165689;
		public static final int dimen_36dp = 2131165690;
		public static final int dimen_36sp = 2131165691;
		public static final int dimen_370dp = 2131165692;
		public static final int dimen_372dp = 2131165693;
		public static final int dimen_374dp = 2131165694;
		public static final int dimen_376_6dp = 2131165695;
		public static final int dimen_376dp = 2131165696;
		public static final int dimen_377_3dp = 2131165697;
		public static final int dimen_377dp = 2131165698;
		public static final int dimen_378dp = 2131165699;
		public static final int dimen_37_3dp = 2131165700;
		public static final int dimen_37dp = 2131165701;
		public static final int dimen_37sp = 2131165702;
		public static final int dimen_380_3dp = 2131165703;
		public static final int dimen_380dp = 2131165704;
		public static final int dimen_382dp = 2131165705;
		public static final int dimen_384dp = 2131165706;
		public static final int dimen_385dp = 2131165707;
		public static final int dimen_386_6dp = 2131165708;
		public static final int dimen_38_6dp = 2131165709;
		public static final int dimen_38_7dp = 2131165710;
		public static final int dimen_38_7sp = 2131165711;
		public static final int dimen_38dp = 2131165712;
		public static final int dimen_38sp = 2131165713;
		public static final int dimen_390dp = 2131165714;
		public static final int dimen_393_33dp = 2131165715;
		public static final int dimen_394dp = 2131165716;
		public static final int dimen_395dp = 2131165717;
		public static final int dimen_397dp = 2131165718;
		public static final int dimen_3990dp = 2131165719;
		public static final int dimen_39_33dp = 2131165720;
		public static final int dimen_39dp = 2131165721;
		public static final int dimen_39sp = 2131165722;
		public static final int dimen_3_33dp = 2131165723;
		public static final int dimen_3dp;
		public static final int dimen_400dp = 2131165725;
		public static final int dimen_402dp = 2131165726;
		public static final int dimen_403_3dp = 2131165727;
		public static final int dimen_404dp = 2131165728;
		public static final int dimen_406_6dp = 2131165729;
		public static final int dimen_406dp = 2131165730;
		public static final int dimen_407dp = 2131165731;
		public static final int dimen_40_3dp = 2131165732;
		public static final int dimen_40_66dp = 2131165733;
		public static final int dimen_40dp = 2131165734;
		public static final int dimen_40sp = 2131165735;
		public static final int dimen_410dp = 2131165736;
		public static final int dimen_412_6dp = 2131165737;
		public static final int dimen_416_7dp = 2131165738;
		public static final int dimen_416dp = 2131165739;
		public static final int dimen_417dp = 2131165740;
		public static final int dimen_418dp = 2131165741;
		public static final int dimen_41_3dp = 2131165742;
		public static final int dimen_41dp = 2131165743;
		public static final int dimen_41sp = 2131165744;
		public static final int dimen_4200dp = 2131165745;
		public static final int dimen_420dp = 2131165746;
		public static final int dimen_421_3dp = 2131165747;
		public static final int dimen_422dp = 2131165748;
		public static final int dimen_424_7dp = 2131165749;
		public static final int dimen_426dp = 2131165750;
		public static final int dimen_427dp = 2131165751;
		public static final int dimen_42_6dp = 2131165752;
		public static final int dimen_42_7dp = 2131165753;
		public static final int dimen_42dp = 2131165754;
		public static final int dimen_42sp = 2131165755;
		public static final int dimen_430dp = 2131165756;
		public static final int dimen_432_67dp = 2131165757;
		public static final int dimen_433dp = 2131165758;
		public static final int dimen_436dp = 2131165759;
		public static final int dimen_438dp = 2131165760;
		public static final int dimen_43_3dp = 2131165761;
		public static final int dimen_43dp = 2131165762;
		public static final int dimen_43sp = 2131165763;
		public static final int dimen_440dp = 2131165764;
		public static final int dimen_4410dp = 2131165765;
		public static final int dimen_446dp = 2131165766;
		public static final int dimen_448dp = 2131165767;
		public static final int dimen_44_67dp = 2131165768;
		public static final int dimen_44dp = 2131165769;
		public static final int dimen_44sp = 2131165770;
		public static final int dimen_450dp = 2131165771;
		public static final int dimen_453dp = 2131165772;
		public static final int dimen_454dp = 2131165773;
		public static final int dimen_455dp = 2131165774;
		public static final int dimen_458dp = 2131165775;
		public static final int dimen_45_3dp = 2131165776;
		public static final int dimen_45dp = 2131165777;
		public static final int dimen_45sp = 2131165778;
		public static final int dimen_460dp = 2131165779;
		public static final int dimen_462_7dp = 2131165780;
		public static final int dimen_463_7dp = 2131165781;
		public static final int dimen_464dp = 2131165782;
		public static final int dimen_468_7dp = 2131165783;
		public static final int dimen_468dp = 2131165784;
		public static final int dimen_46_7dp = 2131165785;
		public static final int dimen_46dp = 2131165786;
		public static final int dimen_46sp = 2131165787;
		public static final int dimen_470dp = 2131165788;
		public static final int dimen_471_33dp = 2131165789;
		public static final int dimen_472dp = 2131165790;
		public static final int dimen_473dp = 2131165791;
		public static final int dimen_475dp = 2131165792;
		public static final int dimen_477_5dp = 2131165793;
		public static final int dimen_477dp = 2131165794;
		public static final int dimen_47_33dp = 2131165795;
		public static final int dimen_47dp = 2131165796;
		public static final int dimen_47sp = 2131165797;
		public static final int dimen_480dp = 2131165798;
		public static final int dimen_485dp = 2131165799;
		public static final int dimen_489_3dp = 2131165800;
		public static final int dimen_48_4dp = 2131165801;
		public static final int dimen_48_7dp = 2131165802;
		public static final int dimen_48dp = 2131165803;
		public static final int dimen_48sp = 2131165804;
		public static final int dimen_490dp = 2131165805;
		public static final int dimen_492dp = 2131165806;
		public static final int dimen_494dp = 2131165807;
		public static final int dimen_496dp = 2131165808;
		public static final int dimen_49_33dp = 2131165809;
		public static final int dimen_49_7dp = 2131165810;
		public static final int dimen_49dp = 2131165811;
		public static final int dimen_49sp = 2131165812;
		public static final int dimen_4_66dp = 2131165813;
		public static final int dimen_4_67dp = 2131165814;
		public static final int dimen_4_9dp = 2131165815;
		public static final int dimen_4dp = 2131165816;
		public static final int dimen_500dp = 2131165817;
		public static final int dimen_503dp = 2131165818;
		public static final int dimen_504dp = 2131165819;
		public static final int dimen_505dp = 2131165820;
		public static final int dimen_507_3dp = 2131165821;
		public static final int dimen_508dp = 2131165822;
		public static final int dimen_50_7dp = 2131165823;
		public static final int dimen_50dp;
		public static final int dimen_50sp = 2131165825;
		public static final int dimen_510dp = 2131165826;
		public static final int dimen_514_7dp = 2131165827;
		public static final int dimen_514dp = 2131165828;
		public static final int dimen_516dp = 2131165829;
		public static final int dimen_51_3dp = 2131165830;
		public static final int dimen_51dp = 2131165831;
		public static final int dimen_520dp = 2131165832;
		public static final int dimen_522dp = 2131165833;
		public static final int dimen_524dp = 2131165834;
		public static final int dimen_525dp = 2131165835;
		public static final int dimen_526dp = 2131165836;
		public static final int dimen_52_7dp = 2131165837;
		public static final int dimen_52dp = 2131165838;
		public static final int dimen_530dp = 2131165839;
		public static final int dimen_533_3dp = 2131165840;
		public static final int dimen_533dp = 2131165841;
		public static final int dimen_534dp = 2131165842;
		public static final int dimen_53_3dp = 2131165843;
		public static final int dimen_53dp = 2131165844;
		public static final int dimen_53sp = 2131165845;
		public static final int dimen_540dp = 2131165846;
		public static final int dimen_542dp = 2131165847;
		public static final int dimen_543dp = 2131165848;
		public static final int dimen_545dp = 2131165849;
		public static final int dimen_546dp = 2131165850;
		public static final int dimen_54_6dp = 2131165851;
		public static final int dimen_54_7dp = 2131165852;
		public static final int dimen_54dp = 2131165853;
		public static final int dimen_54sp = 2131165854;
		public static final int dimen_551dp = 2131165855;
		public static final int dimen_555dp = 2131165856;
		public static final int dimen_559_3dp = 2131165857;
		public static final int dimen_55_3dp = 2131165858;
		public static final int dimen_55dp = 2131165859;
		public static final int dimen_55sp = 2131165860;
		public static final int dimen_560dp = 2131165861;
		public static final int dimen_564dp = 2131165862;
		public static final int dimen_566dp = 2131165863;
		public static final int dimen_56_6dp = 2131165864;
		public static final int dimen_56_7dp = 2131165865;
		public static final int dimen_56dp = 2131165866;
		public static final int dimen_570dp = 2131165867;
		public static final int dimen_571_3dp = 2131165868;
		public static final int dimen_579dp = 2131165869;
		public static final int dimen_57_3dp = 2131165870;
		public static final int dimen_57_5dp = 2131165871;
		public static final int dimen_57dp = 2131165872;
		public static final int dimen_580dp = 2131165873;
		public static final int dimen_583dp = 2131165874;
		public static final int dimen_585dp = 2131165875;
		public static final int dimen_588dp = 2131165876;
		public static final int dimen_589dp = 2131165877;
		public static final int dimen_58_3dp = 2131165878;
		public static final int dimen_58_67dp = 2131165879;
		public static final int dimen_58_6dp = 2131165880;
		public static final int dimen_58dp = 2131165881;
		public static final int dimen_597dp = 2131165882;
		public static final int dimen_59_3dp = 2131165883;
		public static final int dimen_59dp = 2131165884;
		public static final int dimen_5_3dp = 2131165885;
		public static final int dimen_5dp = 2131165886;
		public static final int dimen_600dp = 2131165887;
		public static final int dimen_606dp = 2131165888;
		public static final int dimen_60_3dp = 2131165889;
		public static final int dimen_60_6dp = 2131165890;
		public static final int dimen_60dp = 2131165891;
		public static final int dimen_619_3dp = 2131165892;
		public static final int dimen_61_3dp = 2131165893;
		public static final int dimen_61dp = 2131165894;
		public static final int dimen_620dp = 2131165895;
		public static final int dimen_621_3dp = 2131165896;
		public static final int dimen_622dp = 2131165897;
		public static final int dimen_628dp = 2131165898;
		public static final int dimen_62_7dp = 2131165899;
		public static final int dimen_62dp = 2131165900;
		public static final int dimen_630dp = 2131165901;
		public static final int dimen_635dp = 2131165902;
		public static final int dimen_63_3dp = 2131165903;
		public static final int dimen_63_4dp = 2131165904;
		public static final int dimen_63dp = 2131165905;
		public static final int dimen_640dp = 2131165906;
		public static final int dimen_643dp = 2131165907;
		public static final int dimen_648dp = 2131165908;
		public static final int dimen_64_1dp = 2131165909;
		public static final int dimen_64_2dp = 2131165910;
		public static final int dimen_64_6dp = 2131165911;
		public static final int dimen_64dp = 2131165912;
		public static final int dimen_65_3dp = 2131165913;
		public static final int dimen_65dp = 2131165914;
		public static final int dimen_661_3dp = 2131165915;
		public static final int dimen_66_6dp = 2131165916;
		public static final int dimen_66_6sp = 2131165917;
		public static final int dimen_66_7dp = 2131165918;
		public static final int dimen_66dp = 2131165919;
		public static final int dimen_670dp = 2131165920;
		public static final int dimen_671_3dp = 2131165921;
		public static final int dimen_678dp = 2131165922;
		public static final int dimen_67_3dp = 2131165923;
		public static final int dimen_67dp = 2131165924;
		public static final int dimen_680dp = 2131165925;
		public static final int dimen_684dp = 2131165926;
		public static final int dimen_68_6dp = 2131165927;
		public static final int dimen_68_7dp = 2131165928;
		public static final int dimen_68dp = 2131165929;
		public static final int dimen_690dp = 2131165930;
		public static final int dimen_692dp = 2131165931;
		public static final int dimen_694dp = 2131165932;
		public static final int dimen_697dp = 2131165933;
		public static final int dimen_69_3dp = 2131165934;
		public static final int dimen_69_8dp = 2131165935;
		public static final int dimen_6_33dp = 2131165936;
		public static final int dimen_6_5dp = 2131165937;
		public static final int dimen_6_67dp = 2131165938;
		public static final int dimen_6_7dp = 2131165939;
		public static final int dimen_6dp = 2131165940;
		public static final int dimen_700dp = 2131165941;
		public static final int dimen_704dp = 2131165942;
		public static final int dimen_70_6dp = 2131165943;
		public static final int dimen_70_7dp = 2131165944;
		public static final int dimen_70_9dp = 2131165945;
		public static final int dimen_70dp = 2131165946;
		public static final int dimen_715dp = 2131165947;
		public static final int dimen_71_3dp = 2131165948;
		public static final int dimen_71dp = 2131165949;
		public static final int dimen_720dp = 2131165950;
		public static final int dimen_728dp = 2131165951;
		public static final int dimen_72_6dp = 2131165952;
		public static final int dimen_72dp = 2131165953;
		public static final int dimen_72sp = 2131165954;
		public static final int dimen_730dp = 2131165955;
		public static final int dimen_733dp = 2131165956;
		public static final int dimen_734dp = 2131165957;
		public static final int dimen_73_3dp = 2131165958;
		public static final int dimen_73_4dp = 2131165959;
		public static final int dimen_73dp = 2131165960;
		public static final int dimen_740dp = 2131165961;
		public static final int dimen_748dp = 2131165962;
		public static final int dimen_74_7dp = 2131165963;
		public static final int dimen_74dp = 2131165964;
		public static final int dimen_750dp = 2131165965;
		public static final int dimen_752_7dp = 2131165966;
		public static final int dimen_756dp = 2131165967;
		public static final int dimen_75_3dp = 2131165968;
		public static final int dimen_75dp = 2131165969;
		public static final int dimen_761dp = 2131165970;
		public static final int dimen_76_3dp = 2131165971;
		public static final int dimen_76_67dp = 2131165972;
		public static final int dimen_76_6dp = 2131165973;
		public static final int dimen_76_7dp = 2131165974;
		public static final int dimen_76dp = 2131165975;
		public static final int dimen_770dp = 2131165976;
		public static final int dimen_775dp = 2131165977;
		public static final int dimen_77dp = 2131165978;
		public static final int dimen_77sp = 2131165979;
		public static final int dimen_78_6dp = 2131165980;
		public static final int dimen_78dp = 2131165981;
		public static final int dimen_792dp = 2131165982;
		public static final int dimen_79dp = 2131165983;
		public static final int dimen_7_3dp = 2131165984;
		public static final int dimen_7_5dp = 2131165985;
		public static final int dimen_7dp = 2131165986;
		public static final int dimen_800dp = 2131165987;
		public static final int dimen_807dp = 2131165988;
		public static final int dimen_808dp = 2131165989;
		public static final int dimen_80dp = 2131165990;
		public static final int dimen_810dp = 2131165991;
		public static final int dimen_81_33dp = 2131165992;
		public static final int dimen_81dp = 2131165993;
		public static final int dimen_826dp = 2131165994;
		public static final int dimen_828dp = 2131165995;
		public static final int dimen_82_6dp = 2131165996;
		public static final int dimen_82dp = 2131165997;
		public static final int dimen_83dp = 2131165998;
		public static final int dimen_84_6dp = 2131165999;
		public static final int dimen_84dp = 2131166000;
		public static final int dimen_857dp = 2131166001;
		public static final int dimen_85dp = 2131166002;
		public static final int dimen_860dp = 2131166003;
		public static final int dimen_864_9dp = 2131166004;
		public static final int dimen_864dp = 2131166005;
		public static final int dimen_867dp = 2131166006;
		public static final int dimen_86_7dp = 2131166007;
		public static final int dimen_86dp = 2131166008;
		public static final int dimen_86sp = 2131166009;
		public static final int dimen_872_6dp = 2131166010;
		public static final int dimen_876dp = 2131166011;
		public static final int dimen_877dp = 2131166012;
		public static final int dimen_87dp = 2131166013;
		public static final int dimen_880dp = 2131166014;
		public static final int dimen_882dp = 2131166015;
		public static final int dimen_886dp = 2131166016;
		public static final int dimen_88_6dp = 2131166017;
		public static final int dimen_88dp = 2131166018;
		public static final int dimen_892dp = 2131166019;
		public static final int dimen_896dp = 2131166020;
		public static final int dimen_898dp = 2131166021;
		public static final int dimen_899dp = 2131166022;
		public static final int dimen_89_3dp = 2131166023;
		public static final int dimen_89dp = 2131166024;
		public static final int dimen_8_3dp = 2131166025;
		public static final int dimen_8_66dp = 2131166026;
		public static final int dimen_8dp = 2131166027;
		public static final int dimen_900dp = 2131166028;
		public static final int dimen_901dp = 2131166029;
		public static final int dimen_906_9dp = 2131166030;
		public static final int dimen_90_6dp = 2131166031;
		public static final int dimen_90dp = 2131166032;
		public static final int dimen_90sp = 2131166033;
		public static final int dimen_918dp = 2131166034;
		public static final int dimen_91_3dp = 2131166035;
		public static final int dimen_91dp = 2131166036;
		public static final int dimen_920dp = 2131166037;
		public static final int dimen_923_9dp = 2131166038;
		public static final int dimen_92_6dp = 2131166039;
		public static final int dimen_92dp = 2131166040;
		public static final int dimen_932_3dp = 2131166041;
		public static final int dimen_93_4dp = 2131166042;
		public static final int dimen_93dp = 2131166043;
		public static final int dimen_94_5dp = 2131166044;
		public static final int dimen_94_7dp = 2131166045;
		public static final int dimen_94dp = 2131166046;
		public static final int dimen_95dp = 2131166047;
		public static final int dimen_960dp = 2131166048;
		public static final int dimen_965_9dp = 2131166049;
		public static final int dimen_96_6dp = 2131166050;
		public static final int dimen_96_7dp = 2131166051;
		public static final int dimen_96dp = 2131166052;
		public static final int dimen_974_3dp = 2131166053;
		public static final int dimen_97_3dp = 2131166054;
		public static final int dimen_97_6dp = 2131166055;
		public static final int dimen_97dp = 2131166056;
		public static final int dimen_98dp = 2131166057;
		public static final int dimen_99dp = 2131166058;
		public static final int dimen_9_3dp = 2131166059;
		public static final int dimen_9_7dp = 2131166060;
		public static final int dimen_9_9dp = 2131166061;
		public static final int dimen_9dp = 2131166062;
		public static final int user_feedback_distance_icon_and_title = 2131166063;
		public static final int user_feedback_distance_title_and_content = 2131166064;
		public static final int user_feedback_information_area_height = 2131166065;
		public static final int user_feedback_information_area_left_padding = 2131166066;
		public static final int user_feedback_information_area_left_right_margin = 2131166067;
		public static final int user_feedback_information_area_top_padding = 2131166068;
		public static final int user_feedback_information_area_two_region_spacing = 2131166069;
		public static final int user_feedback_information_icon_size = 2131166070;
		public static final int user_feedback_information_row_spacing = 2131166071;
		public static final int user_feedback_qr_code_image_text_spacing = 2131166072;
		public static final int user_feedback_qr_code_right_margin = 2131166073;
		public static final int user_feedback_qr_code_size = 2131166074;
		public static final int user_feedback_qr_code_top_margin = 2131166075;
		public static final int user_feedback_sys_info_spacing = 2131166076;
		public static final int user_feedback_title_and_information_area_spacing = 2131166077;

		static {
			dimen_10dp = 2131165242;
			dimen_110dp = 2131165245;
			dimen_16sp = 2131165377;
			dimen_170dp = 2131165379;
			dimen_200dp = 2131165438;
			dimen_20sp = 2131165449;
			dimen_210_7dp = 2131165451;
			dimen_22sp = 2131165483;
			dimen_24dp = 2131165517;
			dimen_26_67dp = 2131165551;
			dimen_28dp = 2131165584;
			dimen_3dp = 2131165724;
			dimen_50dp = 2131165824;
		}
	}

	public static final class drawable {
		public static final int account_login = 2130837504;
		public static final int bg = 2130837505;
		public static final int bg_favorable_icon = 2130837506;
		public static final int bg_new = 2130837507;
		public static final int bg_rect_line = 2130837508;
		public static final int dot_selected = 2130837509;
		public static final int dot_unselect = 2130837510;
		public static final int find_pwd_back = 2130837511;
		public static final int focus_other_highlight_icon = 2130837512;
		public static final int focus_padding_highlight_icon = 2130837513;
		public static final int focus_poster_highlight_icon = 2130837514;
		public static final int high_stream_charge_icon = 2130837515;
		public static final int icon_card_available = 2130837517;
		public static final int icon_most_favorable = 2130837520;
		public static final int icon_tip = 2130837521;
		public static final int icon_yeepal_big = 2130837524;
		public static final int letv = 2130837526;
		public static final int letv_progressdialog_loading = 2130837527;
		public static final int letvtoast_bg = 2130837528;
		public static final int livetopic_pager_item_default = 2130837529;
		public static final int login_bg = 2130837530;
		public static final int login_button_bg = 2130837531;
		public static final int login_button_text_selector = 2130837532;
		public static final int login_input_bg = 2130837533;
		public static final int login_line = 2130837534;
		public static final int login_notice_button_background_selector = 2130837535;
		public static final int msm_regist = 2130837536;
		public static final int paymode_item_bg = 2130837537;
		public static final int paymode_item_bg_h = 2130837538;
		public static final int paymode_item_bg_n = 2130837539;
		public static final int phone = 2130837540;
		public static final int phone_login = 2130837541;
		public static final int price_package_dot_selector = 2130837542;
		public static final int yeelpal_retry_btn_disable;
		public static final int yeelpal_retry_btn_normal;

		public static final int icon_alipay;
		public static final int icon_lakala;
		public static final int icon_letv;
		public static final int icon_weixin;
		public static final int icon_yeepal;
		public static final int lakala_guide_img;
		public static final int wx_guide_img;
		public static final int zfb_guide_img;

		static {
			yeelpal_retry_btn_disable = 2130837544;
			yeelpal_retry_btn_normal = 2130837545;
			icon_alipay = 2130837516;
			icon_lakala = 2130837518;
			icon_letv = 2130837519;
			icon_weixin = 2130837522;
			icon_yeepal = 2130837523;
			lakala_guide_img = 2130837525;
			wx_guide_img = 2130837543;
			zfb_guide_img = 2130837546;
		}
	}

	public static final class id {
		public static final int QRCode_letv = 2131230829;
		public static final int QRCode_other = 2131230832;
		public static final int bank_Layout = 2131230847;
		public static final int bank_logo;
		public static final int bank_name;
		public static final int btn_complete;
		public static final int btn_confirm;
		public static final int btn_exchange_entrance;
		public static final int btn_lepoint_recharge;
		public static final int btn_pay_default;
		public static final int btn_pay_recommended;
		public static final int btn_retry;
		public static final int cancel_btn = 2131230732;
		public static final int center = 2131230724;
		public static final int confirm_btn = 2131230731;
		public static final int custom_toast_message_text;
		public static final int customer_service = 2131230773;
		public static final int data_error_view;
		public static final int et_account_num = 2131230821;
		public static final int et_account_pwd = 2131230823;
		public static final int et_recharge_input;
		public static final int et_sms_code_input;
		public static final int exitnoteone = 2131230730;
		public static final int exittext = 2131230729;
		public static final int focus_type = 2131230720;
		public static final int fragment_container;
		public static final int horizontal = 2131230722;
		public static final int iv_QRCode_letv = 2131230828;
		public static final int iv_QRCode_other = 2131230831;
		public static final int iv_active_code;
		public static final int iv_card_available = 2131230809;
		public static final int iv_card_icon = 2131230807;
		public static final int iv_icon_tip = 2131230778;
		public static final int iv_logo;
		public static final int iv_most_favorable;
		public static final int iv_order_img;
		public static final int iv_paymode_image;
		public static final int iv_phone = 2131230834;
		public static final int iv_price_package_dot;
		public static final int iv_qrcode;
		public static final int iv_select_dot;
		public static final int keyboard;
		public static final int layout_active;
		public static final int layout_card_item;
		public static final int layout_container;
		public static final int layout_content;
		public static final int layout_data_error;
		public static final int layout_pay;
		public static final int layout_payment_channel_item;
		public static final int layout_recharge;
		public static final int layout_result_index = 2131230796;
		public static final int layout_root = 2131230761;
		public static final int layout_sms_code = 2131230805;
		public static final int left = 2131230725;
		public static final int letv_num = 2131230819;
		public static final int letv_pay_tip;
		public static final int ll_notice1 = 2131230835;
		public static final int login_by_num_page = 2131230757;
		public static final int login_by_phone_page = 2131230758;
		public static final int login_find_pwd_back_page = 2131230760;
		public static final int login_regist_by_msm_page = 2131230759;
		public static final int msm_regist_notice12 = 2131230836;
		public static final int notice = 2131230824;
		public static final int order_info = 2131230766;
		public static final int page_header = 2131230734;
		public static final int pay_success_info = 2131230790;
		public static final int pay_success_info_vip = 2131230795;
		public static final int payment_mode_id;
		public static final int pgv_paymode;
		public static final int pgv_price_package;
		public static final int pgv_yeepal_card;
		public static final int qrcode_aera = 2131230765;
		public static final int r_left = 2131230827;
		public static final int r_right = 2131230830;
		public static final int register_btn = 2131230733;
		public static final int right = 2131230756;
		public static final int rl_QRCode = 2131230826;
		public static final int scan_guide_aera = 2131230771;
		public static final int scroll;
		public static final int tv1 = 2131230763;
		public static final int tv_active_tip;
		public static final int tv_amount;
		public static final int tv_bank_name;
		public static final int tv_card_info;
		public static final int tv_card_number;
		public static final int tv_data_error_content_container;
		public static final int tv_data_error_loading_container;
		public static final int tv_data_error_loading_msg = 2131230839;
		public static final int tv_data_error_message;
		public static final int tv_data_error_progress;
		public static final int tv_data_error_retry;
		public static final int tv_guide = 2131230782;
		public static final int tv_login_button = 2131230825;
		public static final int tv_login_by_num = 2131230749;
		public static final int tv_login_by_num_linear = 2131230748;
		public static final int tv_login_by_phone = 2131230751;
		public static final int tv_login_by_phone_linear = 2131230750;
		public static final int tv_login_find_pwd_back = 2131230755;
		public static final int tv_login_find_pwd_back_linear = 2131230754;
		public static final int tv_login_name = 2131230764;
		public static final int tv_login_regist_by_msm = 2131230753;
		public static final int tv_login_regist_by_msm_linear = 2131230752;
		public static final int tv_notice1 = 2131230726;
		public static final int tv_notice2 = 2131230727;
		public static final int tv_notice3 = 2131230728;
		public static final int tv_num = 2131230820;
		public static final int tv_order_invalid_time;
		public static final int tv_order_name;
		public static final int tv_order_price;
		public static final int tv_paymode_amount;
		public static final int tv_paymode_discount;
		public static final int tv_paymode_name;
		public static final int tv_price_package_discount_info;
		public static final int tv_price_package_month;
		public static final int tv_price_package_month_unit = 2131230815;
		public static final int tv_price_package_price;
		public static final int tv_product_name;
		public static final int tv_pwd = 2131230822;
		public static final int tv_qrcode_error = 2131230833;
		public static final int tv_scan_tip;
		public static final int tv_success_info = 2131230791;
		public static final int tv_tips_content = 2131230780;
		public static final int tv_tips_title = 2131230779;
		public static final int tv_title = 2131230746;
		public static final int tv_user_agreement;
		public static final int tv_user_lepoint;
		public static final int tv_valid_date;
		public static final int tv_yeepal_pay_tips_subTitle = 2131230804;
		public static final int vertical = 2131230723;
		public static final int view_login_status = 2131230736;

		static {
			bank_logo = 2131230848;
			bank_name = 2131230849;
			btn_complete = 2131230789;
			btn_confirm = 2131230794;
			btn_exchange_entrance = 2131230737;
			btn_lepoint_recharge = 2131230783;
			btn_pay_default = 2131230784;
			btn_pay_recommended = 2131230785;
			btn_retry = 2131230803;
			custom_toast_message_text = 2131230762;
			data_error_view = 2131230745;
			et_recharge_input = 2131230787;
			et_sms_code_input = 2131230806;
			fragment_container = 2131230742;
			iv_active_code = 2131230799;
			iv_logo = 2131230735;
			iv_most_favorable = 2131230818;
			iv_order_img = 2131230792;
			iv_paymode_image = 2131230774;
			iv_price_package_dot = 2131230813;
			iv_qrcode = 2131230769;
			iv_select_dot = 2131230810;
			keyboard = 2131230788;
			layout_active = 2131230798;
			layout_card_item = 2131230801;
			layout_container = 2131230739;
			layout_content = 2131230738;
			layout_data_error = 2131230741;
			layout_pay = 2131230781;
			layout_payment_channel_item = 2131230843;
			layout_recharge = 2131230786;
			letv_pay_tip = 2131230770;
			payment_mode_id = 2131230721;
			pgv_paymode = 2131230740;
			pgv_price_package = 2131230812;
			pgv_yeepal_card = 2131230747;
			scroll = 2131230743;
			tv_active_tip = 2131230800;
			tv_amount = 2131230776;
			tv_bank_name = 2131230811;
			tv_card_info = 2131230808;
			tv_card_number = 2131230802;
			tv_data_error_content_container = 2131230840;
			tv_data_error_loading_container = 2131230837;
			tv_data_error_message = 2131230841;
			tv_data_error_progress = 2131230838;
			tv_data_error_retry = 2131230842;
			tv_order_invalid_time = 2131230793;
			tv_order_name = 2131230767;
			tv_order_price = 2131230768;
			tv_paymode_amount = 2131230846;
			tv_paymode_discount = 2131230845;
			tv_paymode_name = 2131230844;
			tv_price_package_discount_info = 2131230816;
			tv_price_package_month = 2131230814;
			tv_price_package_price = 2131230817;
			tv_product_name = 2131230775;
			tv_scan_tip = 2131230772;
			tv_user_agreement = 2131230744;
			tv_user_lepoint = 2131230777;
			tv_valid_date = 2131230797;
		}
	}

	public static final class layout {
		public static final int activity_change_password = 2130903040;
		public static final int activity_login_notice = 2130903041;
		public static final int activity_logout = 2130903042;
		public static final int activity_userlogin = 2130903048;

		public static final int login_by_num_page = 2130903062;
		public static final int login_by_phone_page = 2130903063;
		public static final int login_find_pwd_back_page = 2130903064;
		public static final int login_regist_by_msm_page = 2130903065;

		public static final int demo_main = 2130903050;

		public static final int layout_bankcard = 2130903056;

		public static final int layout_letv_tips = 2130903058;

		public static final int main = 2130903066;
		public static final int custom_toast = 2130903049;
		public static final int paylib_layout_data_error = 2130903067;

		public static final int activity_pay_desk;
		public static final int activity_pay_mode;
		public static final int activity_pay_result;
		public static final int activity_pay_user_agreement;
		public static final int activity_select_card;
		public static final int fragment_base_pay_mode;
		public static final int fragment_lepoint_pay;
		public static final int fragment_pay_success;
		public static final int fragment_vip_pay_success;

		public static final int fragment_yeepal_pay;
		public static final int layout_bankcard_item;
		public static final int layout_paydesk_video;
		public static final int layout_price_package;
		public static final int layout_price_package_item;

		public static final int paylib_layout_paymode_item;

		static {
			activity_pay_desk = 2130903043;
			activity_pay_mode = 2130903044;
			activity_pay_result = 2130903045;
			activity_pay_user_agreement = 2130903046;
			activity_select_card = 2130903047;
			fragment_base_pay_mode = 2130903051;
			fragment_lepoint_pay = 2130903052;
			fragment_pay_success = 2130903053;
			fragment_vip_pay_success = 2130903054;
			fragment_yeepal_pay = 2130903055;
			layout_bankcard_item = 2130903057;
			layout_paydesk_video = 2130903059;
			layout_price_package = 2130903060;
			layout_price_package_item = 2130903061;
			paylib_layout_paymode_item = 2130903068;
		}
	}

	public static final class string {

		public static final int cancel = 2131296260;
		public static final int confirm = 2131296263;
		public static final int bank_binding;
		public static final int no_bank_binding;

		public static final int error_rwl001 = 2131296267;
		public static final int error_rwl002 = 2131296268;
		public static final int error_rwl002_page = 2131296269;
		public static final int error_rwl003 = 2131296270;
		public static final int error_as002 = 2131296265;
		public static final int error_code_unknow = 2131296266;
		public static final int code_error_data;
		public static final int lepoint_pay_activity_index;
		public static final int letv_live_sdk_tip;
		public static final int keyboard_word_max_lenght_tip;

		public static final int logout_notice_logout;
		public static final int kickout_notice_pay_cancle;
		public static final int logout_notice_pay_cancle;
		public static final int logout_notice_kickout;

		public static final int are_you_sure_to_logout = 2131296258;
		public static final int change_pwd = 2131296261;
		public static final int customer_service = 2131296264;
		public static final int find_pwd_back = 2131296271;
		public static final int find_pwd_default_number = 2131296272;
		public static final int find_pwd_notice1 = 2131296273;
		public static final int find_pwd_notice2 = 2131296274;
		public static final int find_pwd_notice3 = 2131296275;
		public static final int get_QRcode_fail_notice = 2131296276;
		public static final int input_username_notice = 2131296277;
		public static final int input_userpwd_notice = 2131296278;
		public static final int letv_account_num = 2131296282;
		public static final int letv_password = 2131296284;
		public static final int letv_vip_tip = 2131296285;
		public static final int loggin_text = 2131296287;
		public static final int login_by_account = 2131296289;
		public static final int login_by_phone = 2131296290;
		public static final int login_error = 2131296291;
		public static final int login_failed = 2131296292;
		public static final int login_notice = 2131296293;
		public static final int login_notice_cancle = 2131296294;
		public static final int login_notice_ensure = 2131296295;
		public static final int login_notice_message = 2131296296;
		public static final int login_notice_register = 2131296297;
		public static final int login_notice_title = 2131296298;
		public static final int login_success_notice = 2131296299;
		public static final int logout_note = 2131296300;
		public static final int logout_notice1 = 2131296301;
		public static final int logout_notice2 = 2131296302;
		public static final int month_str = 2131296306;
		public static final int msm_regist_notice11 = 2131296307;
		public static final int msm_regist_notice12 = 2131296308;
		public static final int msm_regist_notice13 = 2131296309;
		public static final int msm_regist_notice2 = 2131296310;
		public static final int password_is_null = 2131296313;
		public static final int pay_center = 2131296314;
		public static final int pay_kefu = 2131296315;
		public static final int pay_loginname = 2131296316;
		public static final int pay_unlogin = 2131296317;
		// 支付页面标签
		public static final int paydesk_most_favorable;
		public static final int paydesk_price_error;
		public static final int paydesk_video_price;
		public static final int paydesk_video_price_livesdk;
		public static final int paydesk_package_price;
		public static final int paydesk_pay_amount;
		public static final int paydesk_pay_lepoint;

		public static final int paydesk_package_month_unit = 2131296319;
		public static final int paydesk_video_valid_time = 2131296326;
		/** 支付类型 */
		/**
		 * 支付宝
		 */
		public static final int paymode_alipay;
		/**
		 * 微信
		 */
		public static final int paymode_weixin;
		/**
		 * 乐视支付
		 */
		public static final int paymode_letvpoint;
		/**
		 * 拉卡拉
		 */
		public static final int paymode_lakala;
		/**
		 * 易宝
		 */
		public static final int paymode_yeepal;
		/**
		 * 易宝银行卡
		 */
		public static final int paymode_yeepal_bindcard;
		
		
		/** 收银台扫码描述 */
		public static final int scan_tip_ali;
		public static final int scan_tip_lakala;
		public static final int scan_tip_weixin;
		public static final int scan_tip_yeepal_bindcard;
		
		public static final int paylib_confirm;
		public static final int paylib_payment_tips = 2131296328;
		public static final int payment_active_time = 2131296329;
		public static final int payment_active_tip = 2131296330;
		public static final int payment_agreement_back = 2131296331;
		public static final int payment_amount;
		public static final int payment_amount_lepoint;

		public static final int payment_center = 2131296334;
		public static final int payment_complete = 2131296335;
		public static final int payment_input_lepoint_code = 2131296336;
		public static final int payment_lepoint_buzu;
		public static final int payment_lepoint_recharge = 2131296338;
		public static final int payment_lepoint_recharge_null;
		public static final int payment_lepoint_recharge_success;
		public static final int payment_loginname;
		public static final int payment_pay_default;
		public static final int payment_pay_recommended;
		public static final int payment_product_name;
		public static final int payment_quit_dialog_message;
		public static final int payment_quit_message = 2131296346;
		public static final int payment_recharge_center = 2131296347;
		public static final int payment_recharge_tips = 2131296348;
		public static final int payment_recharge_tips_title = 2131296349;
		public static final int payment_success_info = 2131296350;
		public static final int payment_success_price = 2131296351;
		public static final int payment_unlogin;
		public static final int payment_user_agreement = 2131296353;

		public static final int payment_user_lepoint;
		public static final int payment_valid_date;
		public static final int payment_yeepal_sms_code_retry;
		public static final int payment_yeepal_sms_code_retry_twice;
		public static final int payment_yeepal_input_sms = 2131296356;
		public static final int payment_yeepal_phone_input_sms = 2131296357;
		public static final int payment_youcan = 2131296360;
		public static final int please_input_letv_account_num = 2131296367;
		public static final int pre_movie_day_str = 2131296368;
		public static final int qrcode_notice_letv = 2131296370;
		public static final int qrcode_notice_other = 2131296371;
		public static final int reg_by_msm = 2131296372;
		public static final int sure_to_exit = 2131296377;
		public static final int sure_to_logout = 2131296378;
		public static final int time_formart_yMd = 2131296379;
		public static final int token_error = 2131296380;
		public static final int tv_data_error_loading_msg = 2131296381;
		public static final int tv_data_error_retry_now = 2131296382;
		public static final int unsupport_live = 2131296383;
		
		
		/** 易宝 */
		public static final int yeepal_card_number;
		public static final int yeepal_card_tail_number;
		public static final int yeepal_pay_time;
		
		public static final int yeepal_pay_tips_subtitle = 2131296387;
		public static final int yeepal_pay_tips_title_failed = 2131296388;
		public static final int yeepal_pay_tips_title_succeed = 2131296389;
		public static final int yeepal_select_card_title = 2131296390;

		public static final int app_name = 2131296257;
		public static final int login_again;

		static {
			// 收银台标签
			paydesk_package_price = 2131296320;
			paydesk_most_favorable = 2131296318;
			paydesk_pay_lepoint = 2131296322;
			paydesk_pay_amount = 2131296321;
			payment_amount_lepoint = 2131296333;
			payment_lepoint_recharge_success = 2131296340;
			payment_lepoint_recharge_null = 2131296339;
			payment_lepoint_buzu = 2131296337;
			payment_valid_date = 2131296355;
			payment_amount = 2131296332;
			payment_unlogin = 2131296352;
			payment_loginname = 2131296341;
			payment_user_lepoint = 2131296354;
			payment_quit_dialog_message = 2131296345;
			payment_product_name = 2131296344;
			payment_pay_recommended = 2131296343;
			payment_pay_default = 2131296342;
			keyboard_word_max_lenght_tip = 2131296279;
			code_error_data = 2131296262;
			paymode_alipay = 2131296361;
			paymode_weixin = 2131296364;
			paymode_letvpoint = 2131296363;
			paymode_lakala = 2131296362;
			paymode_yeepal = 2131296365;
			paymode_yeepal_bindcard = 2131296366;
			
			scan_tip_ali = 2131296373;
			scan_tip_lakala = 2131296374;
			scan_tip_weixin = 2131296375;
			scan_tip_yeepal_bindcard = 2131296376;
			
			letv_live_sdk_tip = 2131296283;
			bank_binding = 2131296259;
			no_bank_binding = 2131296311;
			logout_notice_logout = 2131296304;
			logout_notice_pay_cancle = 2131296305;
			logout_notice_kickout = 2131296303;
			kickout_notice_pay_cancle = 2131296280;
			paydesk_video_price = 2131296324;
			login_again = 2131296288;
			paydesk_price_error = 2131296323;
			paydesk_video_price_livesdk = 2131296325;
			lepoint_pay_activity_index = 2131296281;
			paylib_confirm = 2131296327;
			yeepal_card_number = 2131296384;
			yeepal_card_tail_number = 2131296385;
			yeepal_pay_time = 2131296386;

			payment_yeepal_sms_code_retry_twice = 2131296359;
			payment_yeepal_sms_code_retry = 2131296358;
		}
	}

	public static final class style {
		public static final int userlogin_activity_buttons = 2131361794;
		public static final int letv_common_text = 2131361792;
		public static final int letv_textview_shadow_common = 2131361793;
	}

	public static final class styleable {
		
		/**
		 * Attributes that can be used with a PageGridView.
		 * 
		 * @see #PageGridView_PageGridView_contentPaddingHorizontal
		 * @see #PageGridView_PageGridView_contentPaddingVertical
		 * @see #PageGridView_PageGridView_gravity
		 * @see #PageGridView_PageGridView_gridBlockHeight
		 * @see #PageGridView_PageGridView_gridBlockWidth
		 * @see #PageGridView_PageGridView_gridColumns
		 * @see #PageGridView_PageGridView_gridHorizontalSpacing
		 * @see #PageGridView_PageGridView_gridRows
		 * @see #PageGridView_PageGridView_gridVerticalSpacing
		 * @see #PageGridView_PageGridView_headerMarginHorizontal
		 * @see #PageGridView_PageGridView_headerMarginVertical
		 * @see #PageGridView_PageGridView_lastPageGravitySameAsOthers
		 * @see #PageGridView_PageGridView_orientation
		 * @see #PageGridView_PageGridView_pageHorizontalSpacing
		 * @see #PageGridView_PageGridView_scrollSpeed
		 */
		public static final int[] PageGridView = new int[] {
				0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };

		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_contentPaddingHorizontal} attribute's
		 * value can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_contentPaddingHorizontal
		 */
		public static final int PageGridView_PageGridView_contentPaddingHorizontal = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_contentPaddingVertical} attribute's value
		 * can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_contentPaddingVertical
		 */
		public static final int PageGridView_PageGridView_contentPaddingVertical = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.letv.pay.R.attr#PageGridView_gravity}
		 * attribute's value can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gravity
		 */
		public static final int PageGridView_PageGridView_gravity = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_gridBlockHeight} attribute's value can be
		 * found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gridBlockHeight
		 */
		public static final int PageGridView_PageGridView_gridBlockHeight = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_gridBlockWidth} attribute's value can be
		 * found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gridBlockWidth
		 */
		public static final int PageGridView_PageGridView_gridBlockWidth = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_gridColumns} attribute's value can be found
		 * in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gridColumns
		 */
		public static final int PageGridView_PageGridView_gridColumns = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_gridHorizontalSpacing} attribute's value
		 * can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gridHorizontalSpacing
		 */
		public static final int PageGridView_PageGridView_gridHorizontalSpacing = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_gridRows} attribute's value can be found in
		 * the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gridRows
		 */
		public static final int PageGridView_PageGridView_gridRows = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_gridVerticalSpacing} attribute's value can
		 * be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_gridVerticalSpacing
		 */
		public static final int PageGridView_PageGridView_gridVerticalSpacing = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_headerMarginHorizontal} attribute's value
		 * can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_headerMarginHorizontal
		 */
		public static final int PageGridView_PageGridView_headerMarginHorizontal = 13;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_headerMarginVertical} attribute's value can
		 * be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_headerMarginVertical
		 */
		public static final int PageGridView_PageGridView_headerMarginVertical = 14;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_lastPageGravitySameAsOthers} attribute's
		 * value can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_lastPageGravitySameAsOthers
		 */
		public static final int PageGridView_PageGridView_lastPageGravitySameAsOthers = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_orientation} attribute's value can be found
		 * in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_orientation
		 */
		public static final int PageGridView_PageGridView_orientation = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_pageHorizontalSpacing} attribute's value
		 * can be found in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_pageHorizontalSpacing
		 */
		public static final int PageGridView_PageGridView_pageHorizontalSpacing = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PageGridView_scrollSpeed} attribute's value can be found
		 * in the {@link #PageGridView} array.
		 * 
		 * @attr name com.letv.pay:PageGridView_scrollSpeed
		 */
		public static final int PageGridView_PageGridView_scrollSpeed = 9;

		/**
		 * Attributes that can be used with a PickerView.
		 * 
		 * @see #PickerView_PickerView_contentPaddingHorizontal
		 * @see #PickerView_PickerView_contentPaddingVertical
		 * @see #PickerView_PickerView_gravity
		 * @see #PickerView_PickerView_itemHeight
		 * @see #PickerView_PickerView_itemHorizontalSpacing
		 * @see #PickerView_PickerView_itemWidth
		 * @see #PickerView_PickerView_scrollSpeed
		 * @see #PickerView_PickerView_selecterBackgroundId
		 */
		public static final int[] PickerView = new int[] {
				0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016 };

		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_contentPaddingHorizontal} attribute's
		 * value can be found in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_contentPaddingHorizontal
		 */
		public static final int PickerView_PickerView_contentPaddingHorizontal = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_contentPaddingVertical} attribute's value
		 * can be found in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_contentPaddingVertical
		 */
		public static final int PickerView_PickerView_contentPaddingVertical = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_gravity} attribute's value can be found in
		 * the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_gravity
		 */
		public static final int PickerView_PickerView_gravity = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_itemHeight} attribute's value can be found
		 * in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_itemHeight
		 */
		public static final int PickerView_PickerView_itemHeight = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_itemHorizontalSpacing} attribute's value
		 * can be found in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_itemHorizontalSpacing
		 */
		public static final int PickerView_PickerView_itemHorizontalSpacing = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_itemWidth} attribute's value can be found
		 * in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_itemWidth
		 */
		public static final int PickerView_PickerView_itemWidth = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_scrollSpeed} attribute's value can be found
		 * in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_scrollSpeed
		 */
		public static final int PickerView_PickerView_scrollSpeed = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#PickerView_selecterBackgroundId} attribute's value can
		 * be found in the {@link #PickerView} array.
		 * 
		 * @attr name com.letv.pay:PickerView_selecterBackgroundId
		 */
		public static final int PickerView_PickerView_selecterBackgroundId = 5;
		/**
		 * Attributes that can be used with a SmsCodeInputView.
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeColor com.letv.pay:codeColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeHint com.letv.pay:codeHint}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeHintTextSize com.letv.pay:codeHintTextSize}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeLineColor com.letv.pay:codeLineColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeLineHeight com.letv.pay:codeLineHeight}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeLineWith com.letv.pay:codeLineWith}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeMaxEms com.letv.pay:codeMaxEms}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeSize com.letv.pay:codeSize}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #SmsCodeInputView_codeSpace com.letv.pay:codeSpace}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #SmsCodeInputView_codeColor
		 * @see #SmsCodeInputView_codeHint
		 * @see #SmsCodeInputView_codeHintTextSize
		 * @see #SmsCodeInputView_codeLineColor
		 * @see #SmsCodeInputView_codeLineHeight
		 * @see #SmsCodeInputView_codeLineWith
		 * @see #SmsCodeInputView_codeMaxEms
		 * @see #SmsCodeInputView_codeSize
		 * @see #SmsCodeInputView_codeSpace
		 */
		public static final int[] SmsCodeInputView;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeColor} attribute's value can be found
		 * in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeColor
		 */
		public static final int SmsCodeInputView_codeColor;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeHint} attribute's value can be found in
		 * the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeHint
		 */
		public static final int SmsCodeInputView_codeHint;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeHintTextSize} attribute's value can be
		 * found in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeHintTextSize
		 */
		public static final int SmsCodeInputView_codeHintTextSize = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeLineColor} attribute's value can be
		 * found in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeLineColor
		 */
		public static final int SmsCodeInputView_codeLineColor;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeLineHeight} attribute's value can be
		 * found in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeLineHeight
		 */
		public static final int SmsCodeInputView_codeLineHeight;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeLineWith} attribute's value can be
		 * found in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeLineWith
		 */
		public static final int SmsCodeInputView_codeLineWith = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeMaxEms} attribute's value can be found
		 * in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeMaxEms
		 */
		public static final int SmsCodeInputView_codeMaxEms;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeSize} attribute's value can be found in
		 * the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeSize
		 */
		public static final int SmsCodeInputView_codeSize;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.letv.pay.R.attr#codeSpace} attribute's value can be found
		 * in the {@link #SmsCodeInputView} array.
		 * 
		 * @attr name com.letv.pay:codeSpace
		 */
		public static final int SmsCodeInputView_codeSpace;
		public static final int[] round_angle;

		static {
			SmsCodeInputView_codeMaxEms = 0;
			SmsCodeInputView_codeHint = 1;
			SmsCodeInputView_codeSize = 3;
			SmsCodeInputView_codeColor = 4;
			SmsCodeInputView_codeSpace = 5;
			SmsCodeInputView_codeLineHeight = 7;
			SmsCodeInputView_codeLineColor = 8;
			SmsCodeInputView = (new int[] { 0x7f010017, 0x7f010018, 0x7f010019,
					0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
					0x7f01001f });
			round_angle = (new int[] {0x7f010020, 0x7f010021 });
		}

		public static final int round_angle_round_angle_corners = 0;
		public static final int round_angle_round_angle_onlyClipContentInPadding = 1;
	}
}
