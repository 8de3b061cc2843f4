/*
 * Uploads a zipped log file to a feedback endpoint in the background and hands the server's "code"
 * field to a callback on the UI thread. doInBackground posts the file with signed headers and
 * returns the raw body or a failure marker. onPostExecute then deletes the zip, parses that result
 * and calls FeedCallBack.response.
 */
package com.letv.component.feedback.request;

import android.os.AsyncTask;
import android.util.Log;

import com.letv.component.feedback.Constants;
import com.letv.component.feedback.bean.FeedbackRequestHeader;
import com.letv.component.feedback.mgr.FeedCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LetvUpLogTaskHttpPost extends AsyncTask<String, Integer, String> {
    private static final String TAG = "LetvUpLogTask";
    private FeedCallBack feedCallBack;
    private File zipFile;
    private String fbid;
    /**
     * Holds the parsed "code" value; it stays null when the result is null, and that null is what
     * the callback receives.
     */
    private String reString;
    public LetvUpLogTaskHttpPost(File zipFile,FeedCallBack feedCallBack,String fbid) {
    	this.zipFile =  zipFile;
    	this.fbid = fbid;
    	this.feedCallBack = feedCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		String result=null;
		String method = Constants.UploadLogURL;
		try {
			// The endpoint template from Constants gets fbid through String.format; if the result
			// is not a valid URI, URISyntaxException is caught and the task returns null.
			URI url = new URI(String.format(method, fbid));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			FeedbackRequestHeader header = new FeedbackRequestHeader();
			// initParam has to run before the getters so that the ts, random and sign headers
			// carry values.
			header.initParam();
			post.addHeader("ts", header.getTs());
			post.addHeader("random", header.getRandom());
			post.addHeader("sign", header.getSign());
			post.setEntity(new FileEntity(zipFile));

			try {
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					result = EntityUtils.toString(response.getEntity());

				} else {
					if (response.getEntity() != null) {
						// Drains the body of a non-200 response so the connection can be released
						// before shutdown.
						response.getEntity().consumeContent();
					}
					result="uploadfaild";
				}
				return result;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit from the inner try, including the early return of the result.
				client.getConnectionManager().shutdown();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if(zipFile != null){
			zipFile.delete();
		}
		return result;
	}
	
    @Override
    protected void onPostExecute(String result) {
        Log.i(TAG, "result=" + result);
        if(zipFile != null){
        	zipFile.delete();
        }
        if (result != null) {
	        try {
	        	JSONObject jsonob=new JSONObject(result);
	        	reString=jsonob.getString("code");
			} catch (JSONException e) {
				if(feedCallBack!=null){
					// A result that is not JSON, such as the uploadfaild marker, reaches the
					// callback as null.
					feedCallBack.response(null);
				}
				return;
			}
        }

        if(feedCallBack!=null){
        	feedCallBack.response(reString);
        }
    }
}
