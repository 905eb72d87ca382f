/*
 * Static helpers that run blocking HTTP GET and POST requests over HttpURLConnection and turn
 * every outcome into a ResponseData. doGet and doPost share one path. openConnection picks either
 * a direct connection or a port-80 HTTP proxy based on the active network. HTTPS connections then
 * get a socket factory and hostname verifier from initSslContext, setupConnection applies headers
 * and timeouts, readStream collects the body, and fillResponseHeaders records the status and two
 * headers. Failures become client-side codes instead of thrown exceptions, and the static SSL
 * fields are shared by all calls, so one handshake failure changes how later HTTPS connections are
 * set up.
 */
package cn.jiguang.http;

import com.torriren.sugar.framework.net.HttpClient2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jiguang.log.Logger;
import cn.jiguang.util.PullControl;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpUtils
{
  /**
   * Filled by the static initializer; indexes 0 to 22 here hold entries 2 to 24 of the unmasked
   * array.
   */
  private static final String[] strings;
  /**
   * Set by doGet or doPost on an SSLHandshakeException and never cleared in this class, so it
   * stays true for the rest of the process.
   */
  private static boolean sslHandshakeFailed;
  public static final String charset;
  /**
   * Applied as the hostname verifier; the failed-handshake branch of initSslContext does not reset
   * it, so an instance built by an earlier call keeps being used.
   */
  private static TrustManager trustManager = null;
  /**
   * Rebuilt on each HTTPS request; if getInstance throws, the previous context stays in place.
   */
  private static SSLContext sslContext = null;
  private static final SimpleDateFormat dateFormat;
  public static final String proxyHost;

  public static ResponseData doGet(Context context, RequestData request)
  {
    if (request == null)
      return null;
    // The response carries the request URL from the start, so error results still identify the
    // request.
    ResponseData response = new ResponseData(request.getUrl());
    HttpURLConnection connection = null;
    try
    {
      connection = openConnection(context, request.getUrl());
      if ((connection instanceof HttpsURLConnection))
      {
        initSslContext();
        if (sslContext != null)
          ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
        // The cast needs the trust manager object to also implement HostnameVerifier; a
        // ClassCastException would reach the generic catch and give code 3006.
        if (trustManager != null)
          ((HttpsURLConnection)connection).setHostnameVerifier((HostnameVerifier)trustManager);
      }
      setupConnection(request, connection);
      // When the body is not read, the request is still sent later by getResponseCode inside
      // fillResponseHeaders.
      if (request.shouldReadResponse())
      {
        // getInputStream throws for HTTP error statuses such as 404, which lands in the
        // IOException branch with code 2998 and skips fillResponseHeaders, so the server status is
        // not recorded.
        byte[] body = readStream(connection.getInputStream());
        if (body != null)
          response.setContent(new String(body, charset));
      }
      fillResponseHeaders(connection, response);
    }
    catch (MalformedURLException e)
    {
      Logger.error(strings[19], strings[20] + e.getMessage());
      response.setCode(3004);
      response.setContent(strings[15]);
    }
    catch (IOException e)
    {
      // 2998 is the default for any I/O failure; the checks below refine it for three subclasses,
      // and only the last code and message set remain.
      response.setCode(2998);
      response.setContent(strings[10]);
      if ((e instanceof SocketTimeoutException))
      {
        response.setCode(3001);
        response.setContent(strings[18]);
      }
      else if ((e instanceof UnknownHostException))
      {
        response.setCode(3003);
        response.setContent(strings[14]);
      }
      else if ((e instanceof SSLHandshakeException))
      {
        response.setCode(3005);
        response.setContent(strings[13]);
        sslHandshakeFailed = true;
      }
      Logger.error(strings[19], strings[16] + e.getMessage());
    }
    catch (Exception e)
    {
      Logger.error(strings[19], strings[17] + e.getMessage());
      response.setCode(3006);
      response.setContent(strings[12] + e.getMessage());
    }
    catch (StackOverflowError e)
    {
      // Errors are not caught by the Exception branch, so a stack overflow gets its own handler
      // with code 3007.
      Logger.error(strings[19], strings[11]);
      response.setCode(3007);
      response.setContent(strings[11]);
    }
    finally
    {
      // Runs on every path, including a failure in openConnection where connection is still null.
      if (connection != null)
        connection.disconnect();
    }
    return response;
  }

  public static ResponseData doPost(Context context, RequestData request)
  {
    if (request == null)
      return null;
    ResponseData response = new ResponseData(request.getUrl());
    HttpURLConnection connection = null;
    try
    {
      connection = openConnection(context, request.getUrl());
      if ((connection instanceof HttpsURLConnection))
      {
        initSslContext();
        if (sslContext != null)
          ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
        if (trustManager != null)
          ((HttpsURLConnection)connection).setHostnameVerifier((HostnameVerifier)trustManager);
      }
      setupConnection(request, connection);
      // Method and output flags must be set before the output stream is opened, because the
      // connection can no longer be reconfigured once it connects.
      connection.setRequestMethod(strings[21]);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      byte[] requestBody = request.getBody();
      // Opening the output stream connects; a null body sends a POST with no payload.
      if (requestBody != null)
        connection.getOutputStream().write(requestBody);
      if (request.shouldReadResponse())
      {
        byte[] responseBody = readStream(connection.getInputStream());
        if (responseBody != null)
          response.setContent(new String(responseBody, charset));
      }
      // Status and headers are read only after the body has been written and the response read.
      fillResponseHeaders(connection, response);
    }
    catch (MalformedURLException e)
    {
      Logger.error(strings[19], strings[20] + e.getMessage());
      response.setCode(3004);
      response.setContent(strings[15]);
    }
    catch (IOException e)
    {
      response.setCode(2998);
      response.setContent(strings[10]);
      if ((e instanceof SocketTimeoutException))
      {
        response.setCode(3001);
        response.setContent(strings[18]);
      }
      else if ((e instanceof UnknownHostException))
      {
        response.setCode(3003);
        response.setContent(strings[14]);
      }
      else if ((e instanceof SSLHandshakeException))
      {
        response.setCode(3005);
        response.setContent(strings[13]);
        sslHandshakeFailed = true;
      }
      Logger.error(strings[19], strings[16] + e.getMessage());
    }
    catch (Exception e)
    {
      Logger.error(strings[19], strings[17] + e.getMessage());
      response.setCode(3006);
      response.setContent(strings[12] + e.getMessage());
    }
    catch (StackOverflowError e)
    {
      Logger.error(strings[19], strings[11]);
      response.setCode(3007);
      response.setContent(strings[11]);
    }
    finally
    {
      if (connection != null)
        connection.disconnect();
    }
    return response;
  }

  // After a failed handshake the default trust managers are used instead of the custom one
  public static void initSslContext()
  {
    try
    {
      if (sslHandshakeFailed)
      {
        sslContext = SSLContext.getInstance(strings[0]);
        // Null key and trust managers make init fall back to the platform defaults.
        sslContext.init(null, null, new SecureRandom());
      }
      else
      {
        TrustManager[] trustManagers = new TrustManager[1];
        // A new PullControl is created on every call, replacing the previous trustManager.
        trustManager = new PullControl();
        trustManagers[0] = trustManager;
        sslContext = SSLContext.getInstance(strings[0]);
        // Only the custom manager is installed; the null random source means the default one is
        // used.
        sslContext.init(null, trustManagers, null);
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    catch (KeyManagementException e)
    {
      e.printStackTrace();
    }
  }

  public static byte[] readStream(InputStream inputStream)
    throws IOException
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // 'Ѐ' is char 1024, so the stream is copied in 1024-byte chunks until read returns -1.
    byte[] buffer = new byte['Ѐ'];
    while (true)
    {
      int count = inputStream.read(buffer);
      if (count == -1)
        break;
      outputStream.write(buffer, 0, count);
    }
    // The stream is closed here after a full read; if read throws, it is left open.
    inputStream.close();
    return outputStream.toByteArray();
  }

  private static void fillResponseHeaders(HttpURLConnection connection, ResponseData response)
    throws IOException
  {
    if (connection == null)
      return;
    // getResponseCode overwrites any code set earlier and, for a GET that skipped the body, is
    // what actually sends the request.
    response.setCode(connection.getResponseCode());
    response.putHeader(strings[9], connection.getHeaderField(strings[6]));
    response.putHeader(strings[7], connection.getHeaderField(strings[8]));
  }

  /**
   * Keys are appended unencoded and values are URL-encoded with charset; a null or empty map gives
   * an empty string.
   */
  public static String buildQuery(Map<String, String> params)
  {
    StringBuilder builder = new StringBuilder("");
    if ((params != null) && (params.size() > 0))
    {
      Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
      try
      {
        while (iterator.hasNext())
        {
          Map.Entry<String, String> entry = iterator.next();
          builder.append(entry.getKey()).append("").append(URLEncoder.encode(entry.getValue(), charset));
          if (iterator.hasNext())
            builder.append("");
        }
      }
      catch (Exception e)
      {
        // Any failure, such as a null value, ends the loop and the partially built string is
        // returned.
        e.printStackTrace();
      }
    }
    return builder.toString();
  }

  public static void setRequestHeaders(Map<String, String> headers, HttpURLConnection connection)
  {
    if ((headers == null) || (headers.size() == 0) || (connection == null))
      return;
    for (Map.Entry<String, String> entry : headers.entrySet())
    {
      // Entries with blank keys are skipped; values are passed through as given, null included.
      if (!StringUtils.isBlank(entry.getKey()))
        connection.setRequestProperty(entry.getKey(), entry.getValue());
    }
  }

  private static void setupConnection(RequestData request, HttpURLConnection connection)
  {
    if ((request == null) || (connection == null))
      return;
    setRequestHeaders(request.getHeaders(), connection);
    // A negative timeout leaves the connection default; zero is passed on and means no timeout for
    // HttpURLConnection.
    if (request.getConnectTimeout() >= 0)
      connection.setConnectTimeout(request.getConnectTimeout());
    if (request.getReadTimeout() >= 0)
      connection.setReadTimeout(request.getReadTimeout());
  }

  public static HttpURLConnection openConnection(Context context, String urlString)
    throws IOException
  {
    // A malformed result throws MalformedURLException here, which callers map to code 3004.
    URL url = new URL(HttpClient2.resolveUrl(urlString));
    URLConnection connection;
    boolean useProxy = false;
    // 0 is PackageManager.PERMISSION_GRANTED; without the permission or a context, the network
    // check is skipped and a direct connection is used.
    if ((context != null) && (context.getPackageManager().checkPermission(strings[4], context.getPackageName()) == 0))
    {
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(strings[5])).getActiveNetworkInfo();
      // Non-Wi-Fi networks with a matching extra info go through the HTTP proxy on port 80
      if ((networkInfo != null) && (networkInfo.getType() != 1))
      {
        String extraInfo = networkInfo.getExtraInfo();
        // Only exact, case-sensitive matches on the extra info enable the proxy; a null extra info
        // never does.
        if ((extraInfo != null) && ((extraInfo.equals(strings[2])) || (extraInfo.equals(strings[3])) || (extraInfo.equals(strings[1]))))
          useProxy = true;
      }
    }
    if (useProxy)
    {
      InetSocketAddress address = new InetSocketAddress(proxyHost, 80);
      connection = url.openConnection(new Proxy(Proxy.Type.HTTP, address));
    }
    else
    {
      connection = url.openConnection();
    }
    // A URL whose connection is not an HttpURLConnection causes a ClassCastException, which
    // callers report as 3006.
    return (HttpURLConnection)connection;
  }

  // Strings are stored XOR-masked and unmasked once at class load
  static
  {
    String[] encoded = {
      "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int position = i % 5;
        // The mask cycles with the index modulo 5: positions 0 to 4 use 86, 15, 113, 106 and 122,
        // so the sixth character reuses 86.
        int mask = position != 0 ? position != 1 ? position != 2 ? position != 3 ? 122 : 106 : 113 : 15 : 86;
        chars[i] = (char)(chars[i] ^ mask);
      }
      // Interning makes each result the canonical instance for its text.
      decoded[n] = new String(chars).intern();
    }
    charset = decoded[0];
    proxyHost = decoded[1];
    // The 25 entries split into charset, proxyHost and 23 table entries copied from index 2, so
    // strings[0] is decoded[2] and strings[22] is decoded[24].
    String[] values = new String[23];
    System.arraycopy(decoded, 2, values, 0, 23);
    strings = values;
    // The date pattern comes from the last table entry and uses English locale names.
    dateFormat = new SimpleDateFormat(strings[22], Locale.ENGLISH);
  }
}
