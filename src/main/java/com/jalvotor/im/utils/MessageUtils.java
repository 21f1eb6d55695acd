/*
 * Sends one HTTP POST and turns the JSON reply into dispatched messages. getData writes a
 * parameter string to a URL and returns the response body. It returns "" if the status is not 200
 * or an IOException occurs. parseBatch reads the boolean "status" field of a JSON object.
 * parseData walks the "data" array and posts each message to a Handler as a CONNECT_RECV_MSG
 * message, then returns the collected msgId values as one string.
 */
package com.jalvotor.im.utils;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvotor.im.core.WebSocketClientImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MessageUtils {

	/**
	 * 获取批量消息
	 * @param url，地址
	 * @param param，参数
	 * @return 获取到的批量消息
	 */
	public static String getData(String url, String param) {
		HttpURLConnection con = null;
		URL lurl;
		PrintWriter pw = null;            //传送到服务器
		BufferedReader reader = null;            //获取服务器返回的数据

		try {
			lurl = new URL(url);
			con = (HttpURLConnection) lurl.openConnection();
			// Both limits are in milliseconds, so each phase may block for up to 60 seconds.
			con.setConnectTimeout(60000);// 向服务器连接超时时间
			con.setReadTimeout(60000);//从服务器读取资源的超时时间
			con.setRequestProperty("accept", "*/*");
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// Output must be enabled before getOutputStream can be used to write the request body.
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.connect();

			pw = new PrintWriter(con.getOutputStream());
			pw.print(param);
			pw.flush();
			// getResponseCode waits for the server to answer, and every non-200 status, redirects
			// included, skips reading the body.
			if (200 == con.getResponseCode()) {
				StringBuffer sb = new StringBuffer();
				reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
				String lines;
				// readLine drops each line terminator, so one "\n" is appended per line: the body
				// "a\r\nb" becomes "a\nb\n", and any non-empty result ends in "\n".
				while ((lines = reader.readLine()) != null) {
					sb.append(lines);
					sb.append("\n");
				}
				Log.e("MessageUtils", sb.toString());
				return sb.toString();
			} else {
				con.disconnect();
				return "";
			}
		} catch (IOException e) {
			// MalformedURLException is an IOException, so a bad url also lands here and yields the
			// same "" as a non-200 reply.
			Log.e("OfflineMessage",e.getMessage());
			return "";
		} finally {
			// Runs after the return value is computed, closing the writer before the reader; a
			// failure here is only logged.
			try {
				if (pw != null) {
					pw.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				//当捕获IO异常时将异常信息记录日志
				Log.e("OfflineMessage", e.getMessage());
			}
		}
	}

	public static boolean parseBatch(String result){
		JsonParser jsonParser=new JsonParser();
		JsonObject json = jsonParser.parse(result).getAsJsonObject();
		// A missing "status" member makes get return null, so getAsBoolean then throws; a
		// non-object reply throws at the line above.
		return json.get("status").getAsBoolean();
	}


	public static String parseData(String result, Handler dispatchMessageHandler){
		// Each element of data is a message, either an object or a string holding one, so
		// "data":["{\"msgId\":\"7\"}"] gives the message {"msgId":"7"}.
		JsonParser jsonParser=new JsonParser();
		JsonObject json = jsonParser.parse(result).getAsJsonObject();
		JsonArray jsonElements=json.getAsJsonArray("data");
		List<String> msgIds=new ArrayList<>();
		// Without a "data" member the method returns "" and no message is dispatched.
		if(jsonElements!=null && !jsonElements.isJsonNull()){
			Log.e("mOfflineMessageWorker","data的长度："+jsonElements.size());
			for(final JsonElement jsonElement:jsonElements){
				String messageString = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : Convert.toJson(jsonElement);
				JsonParser msgidJsonParser=new JsonParser();
				JsonObject msgidJson = msgidJsonParser.parse(messageString).getAsJsonObject();
				// Every message must be an object with a msgId, and ids are kept in arrival order.
				msgIds.add(msgidJson.get("msgId").getAsString());
				Message message = dispatchMessageHandler.obtainMessage();
				message.arg1 = WebSocketClientImpl.CONNECT_RECV_MSG;
				message.obj = messageString;
				dispatchMessageHandler.sendMessage(message);
			}
			// List.toString gives "[7, 8]", so the result is "7, 8", with a comma and a space
			// between ids; an empty array gives "".
			String receivedIds = msgIds.toString().replace("[","").replace("]","");
			return receivedIds;
		}else{
			return "" ;
		}
	}
}
