/*
 * Background thread that POSTs one file as a multipart/form-data field named image, with the
 * stored user token as Authorization. It hands the first line of the reply to the callback on this
 * same thread. Bad URLs and I/O failures, including HTTP error replies, report serverErrorJson
 * instead.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.bravavex.shengyijie.activity.MyApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

class UploadThread extends Thread{
	final String url;
	final File file;
	final ApiClient.ResultCallback callback;

	UploadThread(String url, File file, ApiClient.ResultCallback callback){
		this.url = url;
		this.file = file;
		this.callback = callback;
	}
	@Override
	public void run() {
		super.run();
		// A fresh random boundary for each upload makes it unlikely that the file bytes contain
		// the separator.
		String BOUNDARY = UUID.randomUUID().toString(); //边界标识  随机生成
        String PREFIX = "--" , LINE_END = "\r\n";
        try {
        	HttpURLConnection conn=(HttpURLConnection) new URL(url).openConnection();
        	conn.setRequestProperty("Authorization",MyApplication.getInstance().getPrefsStore().getUserToken());
        	conn.setReadTimeout(ApiClient.timeoutMs);
        	conn.setConnectTimeout(ApiClient.timeoutMs);
        	conn.setDoInput(true);
        	conn.setDoOutput(true);
        	conn.setUseCaches(false);
        	conn.setRequestMethod("POST");
        	conn.setRequestProperty("Charset", "utf-8"); 
        	conn.setRequestProperty("connection", "keep-alive");
        	conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+ BOUNDARY);
        	if(file !=null)
            {
        		OutputStream outputSteam=conn.getOutputStream();
        		DataOutputStream dos = new DataOutputStream(outputSteam);
        		StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
            	// For a file a.jpg the part header reads: --BOUNDARY, then Content-Disposition:
            	// form-data; name="image"; filename="a.jpg", then Content-Type: image/jpeg and a
            	// blank line, each ending in CRLF.
            	sb.append("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName()+"\""+ LINE_END);
            	sb.append("Content-Type: image/jpeg"+LINE_END);
            	sb.append(LINE_END);
            	dos.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    // Copies the file in 1024-byte chunks; the finally block closes the file even
                    // when a write fails.
                    while((len=is.read(bytes))!=-1)
                    {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                dos.write(LINE_END.getBytes());
                // The CRLF above ends the file part, and this closing delimiter, the boundary
                // followed by "--", ends the multipart body.
                byte[] end_data = (PREFIX+BOUNDARY+PREFIX+LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();
                //得到响应码
                int res = conn.getResponseCode();
	            InputStream in = conn.getInputStream();
	            InputStreamReader isr = new InputStreamReader(in);
	            BufferedReader bufr = new BufferedReader(isr);
	            // Only the first line of the reply is passed on, so the server's JSON must fit on
	            // one line to arrive whole.
	            String line =bufr.readLine();
	            bufr.close();
	            conn.disconnect();
	            System.out.println(line);
	            callback.resultData(line);
            }
        } catch (MalformedURLException e) {
		    e.printStackTrace();
		    callback.resultData(ApiClient.getInstance().serverErrorJson.toString());
		}catch (IOException e1) {
		   e1.printStackTrace();
		   callback.resultData(ApiClient.getInstance().serverErrorJson.toString());
		}
	}
	

}
