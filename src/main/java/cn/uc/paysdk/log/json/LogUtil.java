/*
 * Static helpers for the log JSON code. They format dates and strictly parse compact timestamps,
 * map LogContext type codes to the names used in log JSON, and handle UTF-8 text I/O on files and
 * streams. They also count bytes and pull the host out of a URL. Most failures come back as false,
 * null, 0 or an empty string instead of exceptions.
 */
package cn.uc.paysdk.log.json;

import cn.uc.paysdk.common.utils.DateUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

  private static int sequence = 0;

  static final String DATE_TIME_PATTERN = "yyyyMMddHHmmss";

  /**
   * 14, the length parseDateTime uses to recognise a full timestamp.
   */
  static final int DATE_TIME_LENGTH = DATE_TIME_PATTERN.length();

  static final String DATE_PATTERN = "yyyyMMdd";

  /**
   * 8, the length parseDateTime uses to recognise a date alone.
   */
  static final int DATE_LENGTH = DATE_PATTERN.length();

  static final int MAX_SEQUENCE = 1073741824;

  public static String formatDateTime( Date time ) {
    return DateUtil.format( time, "yyyy-MM-dd HH:mm:ss" );
  }

  public static String formatDate( Date date, String pattern ) {
    return DateUtil.format( date, pattern );
  }

  /**
   * Writes the text as UTF-8; false when the stream fails.
   */
  public static boolean writeStringTo( OutputStream out, String content ) {
    try {
      // getBytes("UTF-8") can only throw UnsupportedEncodingException, which is an IOException and
      // so is caught below. The stream is flushed but not closed; the caller owns it.
      out.write( content.getBytes( "UTF-8" ) );
      out.flush();
      return true;
    } catch( IOException e ) {
      e.printStackTrace();
      return false;
    }
  }

  private static String buildUploadJson( String url, JSONArray reqs ) throws JSONException {
    return getLogSender( url ).buildRequestBody( LogContext.getInstance(), reqs );
  }

  /**
   * The name of a LogContext.TYPE_*; null for any other value.
   */
  public static String typeName( int type ) {
    switch( type ) {
      case LogContext.TYPE_SYS:
        return SYS_TYPE;
      case LogContext.TYPE_STAT:
        return STAT_TYPE;
      case LogContext.TYPE_MARK:
        return MARK_TYPE;
      case LogContext.TYPE_FATAL:
        return FATAL_TYPE;
      case LogContext.TYPE_ANR:
        return ANR_TYPE;
      default:
        return null;
    }
  }

  /**
   * Makes sure the file is there, with its folders; with delete, an existing file is emptied
   * first. False when it can't be made.
   */
  public static boolean checkFile( String filePath, boolean delete ) {
    File file = new File( filePath );
    // A file that exists but can't be deleted fails the check; otherwise it is recreated empty
    // further down.
    if( delete && file.exists() && !file.delete() ) {
      return false;
    }
    File dir = file.getParentFile();
    if( dir != null && !dir.exists() ) {
      // The result of mkdirs is not checked; if the folders are still missing, createNewFile
      // throws and the method returns false.
      dir.mkdirs();
    }
    try {
      // A file that already exists counts as success, so without delete the old content is kept.
      return file.exists() || file.createNewFile();
    } catch( IOException e ) {
      return false;
    }
  }

  /**
   * Replaces the file's text.
   */
  public static boolean writeTextFile( String filePath, String content ) {
    // The old file is deleted before writing starts, so if the write then fails, the previous
    // content is already gone.
    if( !checkFile( filePath, true ) ) {
      return false;
    }
    // The stream is closed when the block ends; an IOException from opening or closing returns
    // false even when writeStringTo succeeded.
    try( OutputStream out = new FileOutputStream( filePath ) ) {
      return writeStringTo( out, content );
    } catch( IOException e ) {
      return false;
    }
  }

  /**
   * The file's text, or null when it can't be read.
   */
  public static String readTextFile( String filePath ) {
    try( InputStream in = new FileInputStream( filePath ) ) {
      // The whole file is loaded into memory and decoded as UTF-8.
      return new String( readAll( in ), "UTF-8" );
    } catch( IOException e ) {
      return null;
    }
  }

  /**
   * The JSON array the stream holds; null when it holds none.
   */
  public static JSONArray readJsonArray( InputStream is ) {
    try {
      // An empty stream or text that is not an array, such as "{}", raises JSONException and gives
      // null. The stream is not closed here.
      return new JSONArray( new String( readAll( is ), "UTF-8" ) );
    } catch( IOException | JSONException e ) {
      return null;
    }
  }

  private static byte[] readAll( InputStream in ) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    // read returns -1 at the end of the stream; with a 4096-byte buffer it does not return 0, so
    // the loop ends only at the end of the stream.
    for( int n; ( n = in.read( buf ) ) > 0; ) {
      out.write( buf, 0, n );
    }
    return out.toByteArray();
  }

  public static int countFileBytes( String path ) {
    try {
      // Any Throwable, including a missing file, gives 0, which cannot be told apart from an empty
      // file.
      return countStreamBytes( new FileInputStream( path ) );
    } catch( Throwable e ) {
      e.printStackTrace();
    }

    return 0;
  }

  /**
   * Reads the stream to its end and closes it; the bytes read until a failure.
   */
  public static int countStreamBytes( InputStream is ) {
    int count = 0;
    byte[] buf = new byte[4096];
    try {
      // A failing read keeps the count so far, and the finally block still closes the stream.
      for( int n; ( n = is.read( buf ) ) > 0; ) {
        count += n;
      }
    } catch( IOException e ) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch( IOException ignored ) {
      }
    }
    return count;
  }

  private static int nextSequence() {
    if( ++sequence > MAX_SEQUENCE ) {
      LogUtil.sequence = 0;
    }
    return sequence;
  }

  public static String getUrlHost( String url ) {
    try {
      // Only the host is returned: a port and a path are dropped. A malformed or null string gives
      // "".
      return new URL( url ).getHost();
    } catch( MalformedURLException e ) {
      e.printStackTrace();
    }

    return "";
  }

  /**
   * Parses DATE_TIME_PATTERN (14 characters) or DATE_PATTERN (8); null for anything else.
   */
  public static Date parseDateTime( String value ) {
    if( value == null ) {
      return null;
    }
    // The length alone picks the pattern: 14 characters use DATE_TIME_PATTERN, 8 use DATE_PATTERN,
    // and any other length, such as 12, gives null without parsing.
    String pattern = value.length() == DATE_TIME_LENGTH ? DATE_TIME_PATTERN
        : value.length() == DATE_LENGTH ? DATE_PATTERN : null;
    if( pattern == null ) {
      return null;
    }
    // A new SimpleDateFormat is made on each call because instances are not thread-safe; Locale.US
    // keeps the digits fixed.
    SimpleDateFormat format = new SimpleDateFormat( pattern, Locale.US );
    // Strict mode rejects out-of-range fields, such as a month of 13, instead of rolling them into
    // the next year.
    format.setLenient( false );
    try {
      return format.parse( value );
    } catch( ParseException e ) {
      return null;
    }
  }

  private static LogSender getLogSender( String url ) {
    return new LogSender( url );
  }

}
