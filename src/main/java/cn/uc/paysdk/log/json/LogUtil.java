package cn.uc.paysdk.log.json;

import cn.uc.paysdk.common.utils.DateUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogSender;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class LogUtil
{

  public static final String UPLOAD_TYPE = "_upload";

  public static final String SYS_TYPE = "sys";

  public static final String STAT_TYPE = "stat";

  public static final String MARK_TYPE = "mark";

  public static final String FATAL_TYPE = "fatal";

  public static final String ANR_TYPE = "anr";

  private static final String TAG = "LogUtil";

  /**
   * Shared counter with no locking; nextSequence is its only writer.
   */
  private static int sequence = 0;

  static final String DATE_TIME_PATTERN = "yyyyMMddHHmmss";

  /**
   * 14 characters; DATE_LENGTH below is 8.
   */
  static final int DATE_TIME_LENGTH = "yyyyMMddHHmmss".length();

  static final String DATE_PATTERN = "yyyyMMdd";

  static final int DATE_LENGTH = "yyyyMMdd".length();

  /**
   * 2^30, the point where the sequence wraps back to 0.
   */
  static final int MAX_SEQUENCE = 1073741824;

  /**
   * Fixed display pattern, unlike formatDate, where the caller supplies the pattern.
   */
  public static String formatDateTime( Date time ) {
    return DateUtil.format( time, "yyyy-MM-dd HH:mm:ss" );
  }

  public static String formatDate( Date date, String pattern ) {
    return DateUtil.format( date, pattern );
  }

  public static native boolean writeStringTo( OutputStream out, String content );

  private static String buildUploadJson( String url, JSONArray reqs ) throws JSONException {
    return getLogSender( url ).buildRequestBody( LogContext.getInstance(), reqs );
  }

  public static native String typeName( int type );

  public static native boolean checkFile( String filePath, boolean delete );

  public static native boolean writeTextFile( String filePath, String content );

  public static native String readTextFile( String filePath );

  public static native JSONArray readJsonArray( InputStream is );

  /**
   * Returns 0 when the file cannot be opened, so a missing file and an empty file look the same.
   */
  public static int countFileBytes( String path ) {
    try {
      return countStreamBytes( new FileInputStream( path ) );
    } catch( Throwable e ) {
      e.printStackTrace();
    }

    return 0;
  }

  public static native int countStreamBytes( InputStream is );

  /**
   * Pre-increments, then wraps. The first call returns 1. At 1073741824 the next call sets 0 and
   * returns 0, so 0 only appears after a wrap.
   */
  private static int nextSequence() {
    if( ++sequence > MAX_SEQUENCE ) {
      LogUtil.sequence = 0;
    }
    return sequence;
  }

  /**
   * A malformed URL gives an empty string instead of an exception.
   */
  public static String getUrlHost( String url ) {
    try {
      return new URL( url ).getHost();
    } catch( MalformedURLException e ) {
      e.printStackTrace();
    }

    return "";
  }

  public static native Date parseDateTime( String value );

  private static native LogSender getLogSender( String url );

}
