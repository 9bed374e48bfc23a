/*
 * Constants only: a logging switch, a root file-folder name, HTTP request settings for a JSON
 * endpoint, and string keys that name phone and screen properties.
 */
package com.velvenix;

public class Utils
{
  public static final boolean LOGCAT_ENABLE = true;
  public static final String ROOT_FILE_NAME = "appfiles";

  public static class HttpRequest
  {
    public static final String CHARSET = "utf-8";
    public static final String CONTENT_TYPE = "application/json";
    public static final String HTTP_URL = "http://api.example/app.mobile/cxf/jaxrs";
    /**
     * The unit of this timeout is not fixed anywhere in this class.
     */
    public static final int TIMEOUT = 30;
  }

  /**
   * These constants are key names, not the values themselves.
   */
  public static class PhoneState
  {
    public static final String APP_VERSION = "appVersion";
    public static final String PHONESTATE = "phoneState";
    public static final String SCREEN_HEIGHT = "screenHeight";
    public static final String SCREEN_WIDTH = "screenWidth";
    public static final String TERMINAL_KEY = "terminalKey";
    public static final String TERMINAL_NAME = "terminalName";
    public static final String TERMINAL_SYSTEMCODE = "terminalSystemCode";
  }
}
