/*
 * A background service runs network and device probes on request. It stores each outcome in a
 * shared static list as a command id plus a result string, and hands those results on when asked.
 * In onStartCommand, a string cmdType of "0" writes the list to rs.json, clears it and starts a
 * feedback upload; the JSON reply is parsed into a Cmdinfo for GetRequestUrl. Bundle extras go to
 * initdata, which starts one probe per integer cmdType, and close "1" stops the service. Probes
 * run asynchronously and append from their completion callbacks, so results arrive in completion
 * order, not request order.
 */
package com.letv.component.feedback.cmd;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.letv.component.feedback.Constants;
import com.letv.component.feedback.bean.Cmdinfo;
import com.letv.component.feedback.bean.Data;
import com.letv.component.feedback.bean.M3u8Data;
import com.letv.component.feedback.bean.Mcmd;
import com.letv.component.feedback.bean.Order;
import com.letv.component.feedback.bean.XmlData;
import com.letv.component.feedback.datautils.GetM3u8Data;
import com.letv.component.feedback.datautils.GetUrlResult;
import com.letv.component.feedback.datautils.GetXmlData;
import com.letv.component.feedback.datautils.getResultCallback;
import com.letv.component.feedback.mgr.FeedBackManager;
import com.letv.component.feedback.mgr.FeedCallBack;
import com.letv.component.feedback.request.GetRequestUrl;
import com.letv.component.feedback.utils.FeedbackLog;
import com.letv.component.feedback.utils.TestSpeedListener;
import com.letv.component.feedback.utils.TestSpeedTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackCmd extends Service {
	private static final String TAG = "FeedbackCmd";
	private static final String CHARSET = "utf-8";
	private String ping = "";
	/**
	 * Created in onCreate and shared by every probe callback. Each entry pairs a cmdId with its
	 * result text, and getResult empties the list after writing it out.
	 */
	public static List<Data> list;
	private String cpu;
	private String memory;
	private String totalmemory;
	private Cmdinfo mCmdinfo;
	private int feedbackCount = 0;
	private String header;
	private String httpcontent;
	private String downloadspeed;
	private List<XmlData> Xmldata;
	/**
	 * Index of the XML entry now being timed. It is static, so all instances share it, and it
	 * returns to 0 only when the whole list has finished.
	 */
	private static int Xmlcount = 0;
	/**
	 * False while an XML fetch or its speed chain is in progress; initdata ignores cmdType 9
	 * requests until it is true again.
	 */
	private boolean addxml = true;
	private TestSpeedListener xmListener = new TestSpeedListener() {
		
		@Override
		public void onTestSpeedStart() {
			
		}
		
	
		
		// Called after each XML entry is timed: stores the speed on the current entry, then starts
		// the next entry or, after the last one, records the whole list as one JSON result. With
		// three entries, the first two finishes start entries 1 and 2; the third makes Xmlcount 3,
		// equal to size, so the list is recorded.
		@Override
		public void onFinish(String result,Long param) {
			String speed;
			// A null result is stored as "0 kb/s", with a space; otherwise "512", for example,
			// becomes "512kb/s".
			if (result == null) {
				speed = "0 kb/s";
			}else {
				speed = result+"kb/s";
			}
			Log.i("GetXMLSpeed result", "Speed result="+speed);
			Xmldata.get(Xmlcount).setSpeed(speed);
			Xmlcount++;
			
			if (Xmlcount == Xmldata.size()) {
				// Reset before recording so the next cmdType 9 request starts from the first
				// entry.
				Xmlcount = 0;
				addxml = true;
				Gson gson = new Gson();
				String result1 = gson.toJson(Xmldata);
				Data mData = new Data();
				mData.setCmdId(param);
				mData.setResult(result1);
				list.add(mData);
				Log.i("GetUpResult", "getXmlSpeedcmdid="+param+"result="+result1);
			} else if (Xmlcount <= Xmldata.size()) {
				if (Xmlcount < Xmldata.size()) {
					new TestSpeedTask(xmListener,
							Xmldata.get(Xmlcount).getUrl(), param).execute();
				}
				
			}
			
		}
		
		@Override
		public void onTestError(Throwable tr) {
		}
	};
	private List<M3u8Data> datas;
	/**
	 * Same roles as Xmlcount and addxml, for the M3U8 entry list and cmdType 8.
	 */
	private static int count = 0;
	private boolean addm3u8 = true;
	
	private TestSpeedListener m3u8listener = new TestSpeedListener() {
		
		@Override
		public void onTestSpeedStart() {
			
		}
		
		@Override
		public void onTestError(Throwable tr) {
			
		}
		
		// Same chain as the XML listener: store the speed on datas[count], advance, then start the
		// next entry or serialize the full list under the command id.
		@Override
		public void onFinish(String result, Long param) {
			String speed;
			if (result == null) {
				speed = "0 kb/s";
			}else {
				speed = result+"kb/s";
			}
			Log.i("Getm3u8Speed", "Speed result="+speed);
			datas.get(count).setSpeed(speed);
			count++;
			
			if (count == datas.size()) {
				count = 0;
				addm3u8 = true;
				Gson gson = new Gson();
				String result1 = gson.toJson(datas);
				Data mData = new Data();
				mData.setCmdId(param);
				mData.setResult(result1);
				list.add(mData);
				Log.i("GetUpResult", "getM3u8Speedcmdid="+param+"result="+result1);
			}else {
				new TestSpeedTask(m3u8listener,
						datas.get(count).getUrl(), param).execute();
			}
			
		}
	};
	

	public void onCreate() {
		Log.i(TAG, "onCreate");
		// The static list is replaced on each service creation, so results held from before are
		// dropped.
		list = new ArrayList<Data>();
		super.onCreate();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = 0;
		if (intent != null) {
			Bundle data = intent.getExtras();
			// close and cmdType are read as strings here, while initdata reads cmdType from the
			// same extras as an int; a string cmdType there yields Bundle's default 0, which
			// matches no probe.
			String closed = intent.getStringExtra("close");
			String cmdType = intent.getStringExtra("cmdType");
			Log.i(TAG, "data=" + data+"----closed="+closed+"-------cmdtype="+cmdType);
			FeedbackLog.i(this, "test log test log");
			if(cmdType!=null){
				if (cmdType.equals("0")) {
						// Results are written and the list cleared before the upload starts, so
						// rs.json holds everything gathered up to this point.
						getResult();
						// uploadLog 0 uploads without the log file and 1 with it; any other value
						// starts no upload.
						if (GetRequestUrl.uploadLog == 0) {
							Log.i(TAG, "开始上报不带LOG文件");

							FeedBackManager.getInstance().feedBack(FeedbackCmd.this,
									GetRequestUrl.fbId.toString(),0, new FeedCallBack() {

										@Override
										public void response(String res) {
											Log.i(TAG, "返回数据" + res);
											initCallbackdata(res);

										}
									});						
								
						} else if(GetRequestUrl.uploadLog == 1){
							Log.i(TAG, "开始上报带LOG文件");
							FeedBackManager.getInstance().feedBack(FeedbackCmd.this,
									GetRequestUrl.fbId.toString(),1, new FeedCallBack() {

										@Override
										public void response(String res) {
											Log.i(TAG, "返回数据" + res);
											initCallbackdata(res);
										}
									});
						}
					}
			}
			
			// data is the full extras bundle, so it is null only when the intent has no extras at
			// all; then 0 is returned without calling super.
			if (data == null && closed == null) {
				
				return result;
			}
			if(data != null){
				initdata(data);
			}
				
		
			if (closed != null){
				if (closed.equals("1")) {
					stopFeedback();
				} 
			}
                   
		}	
		result = super.onStartCommand(intent, flags, startId);
		return result;
		
	}

	/**
	 * Counts every reply, null included, but only code "A000000" leads to initCmd. A reply without
	 * data passes an empty Cmdinfo. A data object missing any expected key throws JSONException,
	 * which is logged and leaves initCmd uncalled.
	 */
	private void initCallbackdata(String res) {
		Log.i(TAG, "HttpFeedbackTimes=" + feedbackCount);
		Log.i(TAG, "HttpFeedbackCallback:data=" + res);
		feedbackCount++;
		try {
			if (res != null) {
				JSONObject mJsonObject = new JSONObject(res);
				if (mJsonObject.getString("code").toString()
						.equals("A000000")) {
                  Cmdinfo cmdinfo = new Cmdinfo();
					if (mJsonObject.has("data")) {
						JSONObject mdata = mJsonObject.getJSONObject("data");
						cmdinfo.setFbCode(mdata.getString("fbCode"));

						cmdinfo.setFbId(mdata.getLong("fbId"));

						cmdinfo.setUpPeriod(mdata.getInt("upPeriod"));

						cmdinfo.setEndTime(mdata.getLong("endTime"));

						JSONArray cmdArray = mdata.getJSONArray("cmdAry");

						Log.i(TAG, "HttpFeedbackCallback:cmdArray=" + cmdArray);
						if (cmdArray != null) {
							Order order = new Order();
							// Each cmdAry element becomes an Order.Tag with cmdId, upType,
							// cmdType, cmdUrl and cmdParam, added in array order.
							for (int m = 0; m < cmdArray.length(); m++) {
								
							JSONObject myJson = (JSONObject) cmdArray.get(m);
							 
								Order.Tag mAry = new Order.Tag();
								mAry.setCmdId(myJson.getLong("cmdId"));
								mAry.setUpType(myJson.getInt("upType"));
								mAry.setCmdType(myJson.getInt("cmdType"));
								mAry.setCmdUrl(myJson.getString("cmdUrl"));
								mAry.setCmdParam(myJson
										.getString("cmdParam"));
								order.add(mAry);

							}
							Log.i(TAG, "myorder" + order);
							;
							cmdinfo.setCmdAry(order);
							

						} else {
							cmdinfo.setCmdAry(null);
						}
					}
					GetRequestUrl.getInstance().initCmd(cmdinfo);
					
				}

			}
		} catch (JSONException e) {
			Log.i(TAG, "解析JSON出错");
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches one probe by integer cmdType: 2 CPU and memory, 3 ping, 4 HTTP header and body, 5
	 * and 6 a URL fetch, 7 download speed, 8 M3U8 speed and 9 XML speed; other values do nothing.
	 * A missing cmdId reads as 0.
	 */
	private void initdata(Bundle data) {
		Long cmdId = data.getLong("cmdId");
		int cmdtype = data.getInt("cmdType");
		String cmdUrl = data.getString("cmdUrl");
		Log.i(TAG, "cmdid="+cmdId+"----cmdType="+cmdtype+"-------cmdUrl="+cmdUrl);
		if (cmdtype == 2) {

			uploadCPU(cmdId);
		} else if (cmdtype == 3) {

			pingUrl(cmdUrl, cmdId);

		} else if (cmdtype == 4) {
			getHttpHeader(cmdUrl,Long.toString(cmdId));
		} else if (cmdtype == 5) {

			getDns(cmdUrl, cmdId);

		} else if (cmdtype == 6) {

			getIp(cmdUrl, cmdId);

		} else if (cmdtype == 7) {

			getDownloadSpeed(cmdUrl, cmdId);

		} else if (cmdtype == 8) {
			// Skipped while an earlier M3U8 measurement is still running, so the request is
			// dropped rather than queued.
			if (addm3u8) {
				getM3u8Speed(cmdUrl, cmdId);
			}
			

		}else if (cmdtype == 9) {
			if (addxml) {
				getXmlSpeed(cmdUrl, cmdId);
			}
			
		}
	}

	/**
	 * Fetches cmdUrl through GetUrlResult and records the response text, or an empty string when
	 * it is null.
	 */
	private void getIp(String cmdUrl, final Long cmdId) {

		new GetUrlResult(new getResultCallback() {

			@Override
			public void response(String res) {
				if (res == null) {
					res = "";
				}
				Data mData = new Data();
				mData.setCmdId(cmdId);
				mData.setResult(res);
				list.add(mData);
			}
		}).execute(cmdUrl);

	}
	
	/**
	 * Times a download of cmdUrl and records one speed per request, in the same "kb/s" form as the
	 * chained tests.
	 */
	private void getDownloadSpeed(String cmdUrl, final Long cmdId) {
		Log.i(TAG, "getDownloadSpeedid="+cmdId+"cmdUrl="+cmdUrl);
		new TestSpeedTask(new TestSpeedListener() {

			@Override
			public void onTestSpeedStart() {

			}

			@Override
			public void onTestError(Throwable tr) {

			}

			@Override
			public void onFinish(String result,Long param) {
				if(result == null){
					downloadspeed="0 kb/s";
				}else {
					downloadspeed = result + "kb/s";
				}
				Data mData = new Data();
				mData.setCmdId(cmdId);
				mData.setResult(downloadspeed);
				list.add(mData);
				Log.i("GetUpResult", "getSpeedcmdid="+String.valueOf(cmdId)+"result="+downloadspeed);
			}
		}, cmdUrl, cmdId).execute();
	}
	
	/**
	 * Fetches an XML list, parses it into XmlData entries and times each entry's URL in turn
	 * through xmListener. An empty list records an empty result at once; a null response or an
	 * IOException records nothing.
	 */
	private void getXmlSpeed(String cmdUrl, final Long cmdId) {
		addxml = false;
		new GetUrlResult(new getResultCallback() {
			
			@Override
			public void response(String res) {
				Log.i("GetXMLSpeed result", "Xml result="+res);
				// Re-enabled as soon as the fetch answers, so a null or unparsable response does
				// not block later requests; it is cleared again below if timing starts.
				addxml = true;
				if (res != null) {
					
					
					
					ByteArrayInputStream bais;
					try {
						bais = new ByteArrayInputStream(res.getBytes());
						GetXmlData getXmlData = new GetXmlData();
						Xmldata = getXmlData.getDatas(bais);
						//获取测速结果
						Log.i("GetXMLSpeed result", "dataresult="+Xmldata.toString());
						if (Xmldata.size() == 0) {
							Data mData = new Data();
							mData.setCmdId(cmdId);
							mData.setResult("");
							list.add(mData);
						}else {
							addxml = false;
							// Starts from Xmlcount, which is 0 unless an earlier chain is still
							// unfinished.
							new TestSpeedTask(xmListener, Xmldata.get(Xmlcount).getUrl(), cmdId).execute();
						}
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).execute(cmdUrl);
	}
	/**
	 * Mirrors getXmlSpeed for a playlist parsed by GetM3u8Data, using datas, count and addm3u8.
	 */
	private void getM3u8Speed(String cmdUrl, final Long cmdId) {
		addm3u8 = false;
		new GetUrlResult(new getResultCallback() {
			
			@Override
			public void response(String res) {
				Log.i("Getm3u8Speed", "m3u8 result="+res);
				addm3u8 = true;
				if (res != null) {
					try {
						ByteArrayInputStream m3u8 = new ByteArrayInputStream(res.getBytes());
						GetM3u8Data getM3u8Data = new GetM3u8Data();
						datas = getM3u8Data.getDatas(m3u8);
						//获取测速结果
						Log.i("Getm3u8Speed", "dataresult="+datas.toString());
						if (datas.size() == 0) {
							Data mData = new Data();
							mData.setCmdId(cmdId);
							mData.setResult("");
							list.add(mData);
						}else {
							addm3u8 = false;
							new TestSpeedTask(m3u8listener, datas.get(count).getUrl(), cmdId).execute();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
			}
		}).execute(cmdUrl);
	}

	/**
	 * Same as getIp, but also logs the response before recording it.
	 */
	private void getDns(String cmdUrl, final Long cmdId) {
		new GetUrlResult(new getResultCallback() {

			@Override
			public void response(String res) {
				Log.i("GetUpResult", "getUrlcmdid="+String.valueOf(cmdId)+"result="+res);			
				if (res == null) {
					res = "";
				}
				Data mData = new Data();
				mData.setCmdId(cmdId);
				mData.setResult(res);
				list.add(mData);
			}
		}).execute(cmdUrl);
	}

	/**
	 * cmdId is passed as a string because all of the task's parameters are strings; getHeader
	 * parses it back.
	 */
	private void getHttpHeader(String cmdUrl,String cmdId) {
		new getHeader().execute(cmdUrl,cmdId);
	}

	private void pingUrl(final String host, final Long cmdId) {
		// ping takes seconds: it runs off the main thread, and its result is added back on it
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return Ping(host);
			}

			@Override
			protected void onPostExecute(String result) {
				ping = result;
				if (ping == null) {
					ping = "";
				}
				Data mData = new Data();
				mData.setCmdId(cmdId);
				mData.setResult(ping);
				list.add(mData);
				Log.i("GetUpResult", "getPingcmdid="+cmdId+"result="+ping);
			}
		}.execute();
	}

	/**
	 * Runs the system ping with three echo requests and a five-second deadline, waits for it to
	 * exit, then collects its output with lines joined by "\r\n". A non-zero exit status replaces
	 * the output with "faild"; an IOException or interruption returns whatever was gathered,
	 * possibly empty.
	 */
	public String Ping(String str) {
		String resault = "";
		Process p;
		try {
			p = Runtime.getRuntime().exec(
					"/system/bin/ping -c 3 -w 5 " + str);

			int status = p.waitFor();

			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					input));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = in.readLine()) != null) {
				buffer.append(line + "\r\n");
				resault = buffer.toString();
			}
			System.out.println("Return ============" + buffer.toString());

			if (status != 0) {
				resault = "faild";
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return resault;
	}

	/**
	 * Records CPU load and free memory as one string; for example, 30 percent load and 812 MB give
	 * "30--a4b3c2d1--812".
	 */
	private void uploadCPU(Long cmdId) {
		cpu = getcpustate()+"";
		
		memory = getAvailMemory();

		memory = memory.replace("MB", "");

		memory.trim();
		Data mData = new Data();
		mData.setCmdId(cmdId);
		mData.setResult(cpu+"--a4b3c2d1--"+memory);
		list.add(mData);
		Log.i("GetUpResult", "getCpucmdid="+cmdId+"result="+memory);

	}

	/**
	 * Returns CPU usage in percent over a 360 ms window, or 0 on an IOException.
	 */
	private int getcpustate() {
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
			String load = reader.readLine();
			// The aggregate line begins with "cpu" and two spaces, so toks[1] is empty and toks[2]
			// onward are user, nice, system, idle, iowait, irq and softirq.
			String[] toks = load.split(" ");
			long idle1 = Long.parseLong(toks[5]);
			// Busy time is the sum of every field read except idle.
			long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3])
					+ Long.parseLong(toks[4]) + Long.parseLong(toks[6])
					+ Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
			try {
				Thread.sleep(360);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
			reader.seek(0);
			load = reader.readLine();
			reader.close();
			toks = load.split(" ");
			long idle2 = Long.parseLong(toks[5]);
			long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3])
					+ Long.parseLong(toks[4]) + Long.parseLong(toks[6])
					+ Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
			// Busy share of the time elapsed between the two samples; for example, busy going from
			// 1000 to 1090 and idle from 5000 to 5210 gives 100 × 90 / 300 = 30.
			return (int) (100 * (cpu2 - cpu1) / (cpu2 + idle2 - cpu1 - idle1));
		} catch (IOException e) {
			Log.i(TAG, "", e);
		}
		return 0;
	}

	private String getAvailMemory() {// 获取android当前可用内存大小
		ActivityManager am = (android.app.ActivityManager) this
				.getSystemService(this.ACTIVITY_SERVICE);
		android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; integer division by 1,048,576 gives whole megabytes, so
		// 1,073,741,824 becomes "1024".
		return (mi.availMem / (1024 * 1024)) + "";
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Lets GetRequestUrl stop and update its end time before the service stops itself.
	 */
	public void stopFeedback() {
		Log.i("endfeedback", "stopFeedback--------------------");
		GetRequestUrl.getInstance().StopFeedback();
		GetRequestUrl.getInstance().updataEndtime();
		this.stopSelf();
	}

	public void getResult() {
		Mcmd cmd = new Mcmd();
		cmd.setFbId(GetRequestUrl.fbId);
		cmd.setRsAry(list);
		Gson gson = new Gson();
		String result = gson.toJson(cmd);
		Log.i("GetUpResult", "JSonresult="+result);
		saveFile(result);
		list.clear();
	}
	
	/**
	 * Writes str to rs.json in the log directory, creating the directory first and overwriting any
	 * earlier file; failures are only printed.
	 */
	private void saveFile(String str){
		 String filePath = Constants.getLogDir(FeedbackCmd.this);
		try {
			File flFile = null;
			flFile = new File(filePath);
			 if(!flFile.exists()){ 
				 flFile.mkdirs(); 
			 }
             File file = new File(filePath+"/"+"rs.json");           
             FileOutputStream out = new FileOutputStream(file);
             out.write(str.getBytes());
             out.close();
         } catch (Exception e) {
             e.printStackTrace();
         }
	}

	/**
	 * Fetches a URL with GET and returns its header map as JSON and its body, joined by
	 * "--a4b3c2d1--". On a non-200 status or an exception the missing parts stay empty, giving
	 * just "--a4b3c2d1--" when nothing was read.
	 */
	class getHeader extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground and read in onPostExecute to tag the result.
		 */
		private Long cmdId;
		@Override
		protected String doInBackground(String... params) {
			String result = "", urlheader = "";
			String url = params[0];
			cmdId = Long.parseLong(params[1]);
			try {
				URL myuUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) myuUrl
						.openConnection();
				conn.setReadTimeout(5000);
				conn.setConnectTimeout(5000);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Charset", CHARSET);
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.connect();
				int resultCode = conn.getResponseCode();
				if (resultCode == HttpURLConnection.HTTP_OK) {
					Log.i("GetRequestUrl", "request success");
					// 接收服务器端返回的消息
					InputStream input = conn.getInputStream();
					Map<String, List<String>> map = conn.getHeaderFields();
					Gson gson = new Gson();
					urlheader = gson.toJson(map);
					StringBuffer sb1 = new StringBuffer();
					int ss;
					// Each byte becomes one char from 0 to 255, so for now the text holds the raw
					// bytes one per char.
					while ((ss = input.read()) != -1) {
						sb1.append((char) ss);
					}
					result = sb1.toString();

					// Turning those chars back into the same bytes and decoding them as UTF-8
					// restores multi-byte text; for example, bytes C3 A9 read as "Ã©" become "é".
					result = new String(result.getBytes("iso8859-1"), "utf-8");
				} else {
					Log.i("GetRequestUrl", "request faild");
				}
				return urlheader+"--a4b3c2d1--"+result;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return urlheader+"--a4b3c2d1--"+result;

		}

		/**
		 * Runs on the main thread, so the result is appended to list there.
		 */
		protected void onPostExecute(String result) {
			if (result == null) {
				httpcontent = "";
			}else{
				httpcontent = result;
			}
			
			Data mData = new Data();
			mData.setCmdId(cmdId);
			mData.setResult(httpcontent);
			list.add(mData);
			Log.i("GetUpResult", "getHeadercmdid="+cmdId+"result="+httpcontent);
			
			super.onPostExecute(result);

		}
	}

}
