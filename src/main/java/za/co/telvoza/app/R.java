package za.co.telvoza.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060036;

    public static int colorPrimaryDark = 0x7f060037;

    public static int iconBackground = 0x7f060086;

    public static int splashscreen_background = 0x7f060326;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_icon = 0x7f08007a;

    public static int assets_mmmlogofull = 0x7f08007b;

    public static int assets_mmmmark = 0x7f08007c;

    public static int assets_onboardtrail = 0x7f08007d;

    public static int ic_launcher_background = 0x7f08010c;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f080156;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f080157;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f080158;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f080159;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f08015a;

    public static int rn_edit_text_material = 0x7f080170;

    public static int splashscreen_logo = 0x7f080175;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0046;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_foreground = 0x7f100001;

    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class raw {
    private raw() {}

    public static int assets_ring = 0x7f120000;

    public static int keep = 0x7f120004;

    public static int ring = 0x7f120005;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f13001f;

    public static int expo_runtime_version = 0x7f1300a8;

    public static int expo_splash_screen_resize_mode = 0x7f1300a9;

    public static int expo_splash_screen_status_bar_translucent = 0x7f1300aa;

    public static int gcm_defaultSenderId = 0x7f1300b9;

    public static int google_api_key = 0x7f1300bd;

    public static int google_app_id = 0x7f1300be;

    public static int google_crash_reporting_api_key = 0x7f1300bf;

    public static int google_storage_bucket = 0x7f1300c0;

    public static int project_id = 0x7f13017b;

    public static int react_native_dev_server_ip = 0x7f13017f;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;

    public static int Theme_App_SplashScreen = 0x7f14023f;
  }
}
