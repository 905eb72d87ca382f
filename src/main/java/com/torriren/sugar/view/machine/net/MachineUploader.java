/*
 * Sends HTTP requests with Apache HttpClient. fetchUrl issues a GET and returns the response body.
 * The two upload methods POST URL-encoded form fields built from a MachineUploadBean; their
 * endpoint URLs get the CommonParams query string appended and are passed through
 * HttpClient2.resolveUrl. Each call creates its own DefaultHttpClient, but request state is kept
 * in shared instance fields, so concurrent calls on one instance overwrite each other's values.
 * Failures show up as null, "time_out" or a rethrown exception, depending on the method.
 */
package com.torriren.sugar.view.machine.net;

import com.torriren.sugar.framework.net.HttpClient2;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.bean.machine.MachineUploadBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class MachineUploader {
    /**
     * These fields hold the latest request, client, response and entity between statements of a
     * call; each call overwrites them.
     */
    HttpGet getRequest;
    HttpClient httpClient;
    HttpResponse response;
    HttpEntity entity;
    private Context context;

    public MachineUploader(Context context) {

        this.context = context;
    }
    public String fetchUrl(String url) {
        Log.e("GetUrlResult","GetUrlResult");
        try {
            this.getRequest = new HttpGet(HttpClient2.resolveUrl(url));
            BasicHttpParams htparams = new BasicHttpParams();
            // Both the connect timeout and the socket read timeout are 60 * 1000 = 60000 ms.
            HttpConnectionParams.setConnectionTimeout(htparams, 60 * 1000);
            HttpConnectionParams.setSoTimeout(htparams, 60 * 1000);
            this.httpClient = new DefaultHttpClient(htparams);
            this.response = this.httpClient.execute(this.getRequest);
            Log.e("",this.response.getStatusLine().getStatusCode()+".....");
            // Any status other than 200 returns null without reading the body; only exceptions
            // produce "time_out".
            if (this.response.getStatusLine().getStatusCode() == 200) {
                this.entity = this.response.getEntity();

                StringBuilder builder = new StringBuilder();

                // InputStreamReader without a charset decodes with the platform default.
                BufferedReader in = new BufferedReader(new InputStreamReader(this.entity.getContent()));

                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                String line = in.readLine();
                while (line != null) {
                    builder.append(line);
                    line = in.readLine();
                }
                return builder.toString();
            } else {
                return null;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return "time_out";
        } catch (ConnectTimeoutException e) {
        } catch (SocketTimeoutException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after a timeout or any other IOException, so callers get the same "time_out" for
        // a timeout as for any other I/O failure.
        return "time_out";
    }

    public String uploadMonitoringData(MachineUploadBean machineUploadBean) {
        Log.e("urlurlurl--", "------------------1");
        try {
            HttpClient httpclient = new DefaultHttpClient();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("clientInfo.mobile", machineUploadBean.getPhone()));
            params.add(new BasicNameValuePair("clientInfo.password", machineUploadBean.getPwd()));
            params.add(new BasicNameValuePair("cid", machineUploadBean.getCid() + ""));
            if (machineUploadBean.isPressure_flag()) {
                // Each flag adds its own field holding a one-element JSON array, and all of them
                // share testDateTime. For example, dbp 80, getSdp 120 and time T give
                // [{"dbp":80,"sbp":120,"testDateTime":"T"}]. Numeric values are inserted unquoted.
                params.add(new BasicNameValuePair("bp", "[{\"dbp\":" + machineUploadBean.getDbp() + ",\"sbp\":" + machineUploadBean.getSdp() + ",\"testDateTime\":\"" + machineUploadBean.getTestDateTime() + "\"}]"));
            }
            if (machineUploadBean.isOximeter_flag()) {
                params.add(new BasicNameValuePair("bo", "[{\"bloodOxygen\":" + machineUploadBean.getBloodOxygen() + ",\"heartbeat\":" + machineUploadBean.getHeartbeat() + ",\"testDateTime\":\"" + machineUploadBean.getTestDateTime() + "\"}]"));
            }

            if (machineUploadBean.isSugar_flag()) {
                params.add(new BasicNameValuePair("bs", "[{\"bloodSugarValue\":" + machineUploadBean.getBloodSugarValue() + ",\"bloodSugarType\":" + machineUploadBean.getBloodSugarType() + ",\"testDateTime\":\"" + machineUploadBean.getTestDateTime() + "\"}]"));
            }
            if (machineUploadBean.isTemp_flag()) {
                params.add(new BasicNameValuePair("tp", "[{\"temperature\":" + machineUploadBean.getTemp() + ",\"testDateTime\":\"" + machineUploadBean.getTestDateTime() + "\"}]"));
            }
            System.out.println(machineUploadBean.isEcg_flag()+"   ---");
            if (machineUploadBean.isEcg_flag()) {

                // The ECG bytes are Base64-encoded with DEFAULT flags, which break the text into
                // lines. The file name gets a ".scp" suffix and the type is fixed to PC80A.
                params.add(new BasicNameValuePair("uploadED.myfile", new String(Base64.encode(machineUploadBean.getEcg_data(), Base64.DEFAULT))));
                params.add(new BasicNameValuePair("uploadED.upLoadDate", machineUploadBean.getTestDateTime()));
                params.add(new BasicNameValuePair("uploadED.upfileFileName", machineUploadBean.getFilename() + ".scp"));
                params.add(new BasicNameValuePair("uploadED.type", "PC80A"));

            }

            // The body is application/x-www-form-urlencoded in UTF-8; the enctype header set below
            // is only an extra header and does not change that content type.
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(params, "utf-8");
            // The CommonParams query string is appended before HttpClient2 resolves the endpoint.
            HttpPost httpPost = new HttpPost(HttpClient2.resolveUrl("https://facade.service.example/uploadMonitoringData_uploadAllMessage.do"
                    + CommonParams.buildQueryString(context).toString()));
            httpPost.setHeader("enctype", "multipart/form-data");
            httpPost.setEntity(urlEntity);
            HttpResponse httpResponse = httpclient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                entity = httpResponse.getEntity();
            }

            StringBuilder builder = new StringBuilder();

            BufferedReader in = new BufferedReader(new InputStreamReader(entity.getContent()));

            String line = in.readLine();
            while (line != null) {
                builder.append(line);
                line = in.readLine();
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, from building the form to reading the body, is printed and turned into
            // a null return.
            e.printStackTrace();
        }
        return null;
    }

    public String uploadElectrocardiogram(MachineUploadBean machineUploadBean) {
        try {
            Log.e("urlurlurl--", "------------------1");
            HttpClient httpclient = new DefaultHttpClient();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends only the ECG file and its metadata. Unlike the combined upload, it identifies
            // the user by a plain mobile field and sends no password.
            params.add(new BasicNameValuePair("uploadED.myfile", new String(Base64.encode(machineUploadBean.getEcg_data(), Base64.DEFAULT))));
            params.add(new BasicNameValuePair("mobile", machineUploadBean.getPhone()));
            params.add(new BasicNameValuePair("uploadED.upfileFileName", machineUploadBean.getFilename() + ".scp"));
            params.add(new BasicNameValuePair("uploadED.upLoadDate", machineUploadBean.getTestDateTime()));
            params.add(new BasicNameValuePair("cid", machineUploadBean.getCid() + ""));
            params.add(new BasicNameValuePair("uploadED.type", "PC80A"));


            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(params, "utf-8");
            HttpPost httpPost = new HttpPost(HttpClient2.resolveUrl("https://facade.service.example/uploadMonitoringData_uploadElectrocardiogram.do"
                    + CommonParams.buildQueryString(context)));
            httpPost.setHeader("enctype", "multipart/form-data");
            httpPost.setEntity(urlEntity);
            HttpResponse httpResponse = httpclient.execute(httpPost);
            // A non-200 status returns null, while exceptions propagate to the caller.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                entity = httpResponse.getEntity();
            } else {
                return null;
            }

            StringBuilder builder = new StringBuilder();

            BufferedReader in = new BufferedReader(new InputStreamReader(entity.getContent()));

            String line = in.readLine();
            while (line != null) {
                builder.append(line);
                line = in.readLine();
            }

            return builder.toString();
        } catch (Throwable error) {
            // Rethrows the original Throwable unchanged, checked ones included, even though the
            // method declares none.
            throw rethrow(error);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as is and this
        // method never returns normally. The RuntimeException return type only lets callers write
        // "throw rethrow(e)" so the compiler sees that branch end.
        throw (T) thrown;
    }
}
