package com.velvenix;

public final class R
{
  public static final class anim
  {
    public static final int push_left_in = 2130968576;
    public static final int push_left_out = 2130968577;
    public static final int push_right_in = 2130968578;
    public static final int push_right_out = 2130968579;
    public static final int waitting = 2130968580;
  }

  public static final class array
  {
    public static final int fileEndingAudio = 2131099649;
    public static final int fileEndingExcel = 2131099655;
    public static final int fileEndingImage = 2131099648;
    public static final int fileEndingPPT = 2131099656;
    public static final int fileEndingPackage = 2131099651;
    public static final int fileEndingPdf = 2131099657;
    public static final int fileEndingText = 2131099653;
    public static final int fileEndingVideo = 2131099650;
    public static final int fileEndingWebText = 2131099652;
    public static final int fileEndingWord = 2131099654;
  }

  public static final class color
  {
    public static final int black = 2131165185;
    public static final int black_light = 2131165188;
    public static final int gray = 2131165186;
    public static final int gray_light = 2131165187;
    public static final int org = 2131165191;
    public static final int shadow_color = 2131165190;
    public static final int transparent = 2131165189;
    public static final int white = 2131165184;
  }

  public static final class dimen
  {
    public static final int textSize_bigsmall = 2131230723;
    public static final int textSize_large = 2131230724;
    public static final int textSize_middle = 2131230721;
    public static final int textSize_small = 2131230722;
    public static final int top_title_size = 2131230720;
  }

  public static final class drawable
  {
    public static final int arrowup = 2130837509;
    public static final int auto_ico_isselected = 2130837510;
    public static final int auto_ico_unselected = 2130837511;
    public static final int back_btn = 2130837512;
    public static final int back_normal_right = 2130837514;
    public static final int bar_top = 2130837516;
    public static final int bg_press = 2130837518;
    public static final int book = 2130837519;
    public static final int btn_backgroud = 2130837525;
    public static final int button_blue = 2130837528;
    public static final int button_hover = 2130837531;
    public static final int center = 2130837532;
    public static final int close = 2130837539;
    public static final int dialog = 2130837550;
    public static final int folderopen = 2130837557;
    public static final int ic_launcher = 2130837559;
    public static final int icon = 2130837579;
    public static final int left = 2130837582;
    public static final int loading_01 = 2130837590;
    public static final int loading_02 = 2130837591;
    public static final int loading_03 = 2130837592;
    public static final int loading_04 = 2130837593;
    public static final int loading_05 = 2130837594;
    public static final int loading_06 = 2130837595;
    public static final int loading_07 = 2130837596;
    public static final int loading_08 = 2130837597;
    public static final int loading_09 = 2130837598;
    public static final int loading_10 = 2130837599;
    public static final int loading_11 = 2130837600;
    public static final int loading_12 = 2130837601;
    public static final int nav_background = 2130837626;
    public static final int notify_download_pro = 2130837637;
    public static final int progrssimg = 2130837639;
    public static final int red_btn = 2130837642;
    public static final int right = 2130837645;
    public static final int serifs = 2130837651;
    public static final int zoom = 2130837666;
  }

  public static final class id
  {
    public static final int baseAct_body = 2131361899;
    public static final int baseAct_top = 2131361898;
    public static final int bottomtab_container = 2131361806;
    public static final int bottomtab_tab = 2131361807;
    public static final int bottomtab_tvAction = 2131361936;
    public static final int browserItemIcon = 2131361915;
    public static final int browserItemText = 2131361916;
    public static final int browserTabHost = 2131361914;
    public static final int dialog_proBar = 2131361969;
    public static final int dialog_tvMsg = 2131361970;
    public static final int docContent = 2131361864;
    public static final int dolowad_img = 2131361975;
    public static final int dolowad_tvPercent = 2131361976;
    public static final int dolowad_tvTitle = 2131361977;
    public static final int download_layoutPercent = 2131361974;
    public static final int download_proBar = 2131361978;
    public static final int filedolowad_img = 2131361979;
    public static final int filedolowad_tvPercent = 2131361980;
    public static final int filedolowad_tvTitle = 2131361981;
    public static final int fragmentBase_content = 2131361928;
    public static final int fragmentBase_dialog = 2131361927;
    public static final int goToButton = 2131361930;
    public static final int pageNumberTextEdit = 2131361929;
    public static final int topItem_actionButton = 2131361968;
    public static final int topItem_backButton = 2131361965;
    public static final int topItem_layoutRight = 2131361967;
    public static final int topItem_layoutTop = 2131361964;
    public static final int topItem_tvTitle = 2131361966;
  }

  public static final class layout
  {
    public static final int activity_bottomtab = 2130903043;
    public static final int activity_reader = 2130903055;
    public static final int activity_titleactivity = 2130903063;
    public static final int browser = 2130903069;
    public static final int browseritem = 2130903070;
    public static final int fragment_base = 2130903073;
    public static final int gotopage = 2130903074;
    public static final int item_bottomtab = 2130903077;
    public static final int itemtop_activity = 2130903092;
    public static final int loadingdialog_singlepro = 2130903093;
    public static final int loadingdialog_textbelow = 2130903094;
    public static final int loadingdialog_textright = 2130903095;
    public static final int main = 2130903098;
    public static final int notification_download = 2130903099;
    public static final int notification_file_download = 2130903100;
  }

  public static final class string
  {
    public static final int app_name = 2131034113;
    public static final int hello = 2131034112;
    public static final int img_default = 2131034114;
  }

  public static final class style
  {
    public static final int AnimationActivity = 2131296256;
    public static final int AppBaseTheme = 2131296261;
    public static final int Dialog = 2131296259;
    public static final int NottitlebarAnimationTheme = 2131296257;
    public static final int ProgressBar_Mini = 2131296258;
    public static final int ProgressDialog = 2131296260;
  }
}
