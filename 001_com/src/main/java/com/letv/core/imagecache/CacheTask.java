/*
 * Loads one image for an ImageView on a worker thread. It tries a cached file on external storage
 * first, then a file under the app's files directory, then an HTTP download with retries. Each
 * bitmap found passes through an optional clip listener and is stored as a weak reference in a
 * shared URL-keyed map. It is then delivered on the Handler's thread, either to a completion
 * listener or to the ImageView if the view's tag still equals the URL. When an I/O thread is set,
 * downloaded bitmaps are handed to it to be written to disk. Before run, the owner must set the
 * handler and the cache map, and either the SD card path or the context.
 */
package com.letv.core.imagecache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.letv.core.config.LeTVConfig;
import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.FileUtils;
import com.letv.core.utils.StringUtils;
import com.letv.coresdk.utils.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@SuppressLint("NewApi")
class CacheTask implements Runnable{

	/**
	 * Also stored as the ImageView's tag, and both run and showBitmap compare against it to skip
	 * views that have since been bound to another URL.
	 */
	private String mUrl;
	/**
	 * Non-null selects the SD card lookup and disables the phone-memory lookup; null does the
	 * reverse.
	 */
	private String mSdCardPath;
	private String mFilePath;
	/**
	 * Derived from the URL in init and left null when that result is blank.
	 */
	private String mFileName;
	private ImageView mImageView;
	
	private Bitmap mDefaultBitmap;
	private Context mContext;
	private Handler mHandler;
	
	/**
	 * Set to true once run passes the tag check and never reset in this class.
	 */
	private boolean isRunning;
	/**
	 * BitmapFactory downsampling factor, where 2 halves width and height; of the three sources,
	 * only the server decode applies it.
	 */
	private int inSampleSize = 1;
	private TPManagerProtect.OnBitmapNeedClipListener mOnBitmapNeedClipListener;
	private TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler;
	private TPManagerProtect.LoadImageCompleteListener loadImage;
	
	/**
	 * Maximum age in milliseconds of an SD card file, checked in getFromSdcard against the file's
	 * last-modified time.
	 */
	private long cachetime = 0;
	
	private ImageIOThread mIoThread;
	/**
	 * Supplied by the owner and shared between tasks; it must be set before a load succeeds,
	 * because cacheToMemory dereferences it.
	 */
	private HashMap<String, WeakReference<Bitmap>> mImageCache;

	private static final String SPLIT_CHAR = "/";
	private static final String PREFIX = "http://";
	
	/**
	 * Each constructor tags the ImageView with the URL at once, so a later task created for the
	 * same view replaces the tag and makes this task skip it.
	 */
	public CacheTask(String url,Bitmap defaultBitmap,ImageView imageView, TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler,TPManagerProtect.OnBitmapNeedClipListener clipBitmapListener,long cache){
		this.mUrl = url;
		this.mDefaultBitmap = defaultBitmap;
		this.mImageView = imageView;
		this.mImageView.setTag(mUrl);
		this.loadImageHandler = loadImageHandler;
		//设置缓存的时间长度,只针对SD卡中的图片缓存,为0表示不做处理
		this.mOnBitmapNeedClipListener = clipBitmapListener;
		this.cachetime = cache;
		init();
	}
	
	public CacheTask(String url,Bitmap defaultBitmap,ImageView imageView, TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler,TPManagerProtect.OnBitmapNeedClipListener clipBitmapListener){
		this.mUrl = url;
		this.mDefaultBitmap = defaultBitmap;
		this.mImageView = imageView;
		this.mImageView.setTag(mUrl);
		this.loadImageHandler = loadImageHandler;
		this.mOnBitmapNeedClipListener = clipBitmapListener;
		init();
	}
	
	public CacheTask(String url,Bitmap defaultBitmap,ImageView imageView, TPManagerProtect.LoadImageCompleteListener loadImageHandler,TPManagerProtect.OnBitmapNeedClipListener clipBitmapListener){
		this.mUrl = url;
		this.mDefaultBitmap = defaultBitmap;
		this.mImageView = imageView;
		this.mImageView.setTag(mUrl);
		this.loadImage = loadImageHandler;
		this.mOnBitmapNeedClipListener = clipBitmapListener;
		init();
	}
	
	/**
	 * Only the first vararg is read, as the sample size; with no varargs it stays 1.
	 */
	public CacheTask(String url,Bitmap defaultBitmap,ImageView imageView, TPManagerProtect.LoadImageCompleteListener loadImageHandler,int... param){
		this.mUrl = url;
		this.mDefaultBitmap = defaultBitmap;
		this.mImageView = imageView;
		this.mImageView.setTag(mUrl);
		this.loadImage = loadImageHandler;
		if(param != null && param.length>0){
			this.inSampleSize = param[0];
		}
		init();
	}
	
	public CacheTask(String url,ImageView imageView,Bitmap defaultBitmap,TPManagerProtect.OnBitmapNeedClipListener clipBitmapListener, int... param){
		this.mUrl = url;
		this.mImageView = imageView;
		this.mImageView.setTag(mUrl);
		this.mDefaultBitmap = defaultBitmap;
		this.mOnBitmapNeedClipListener = clipBitmapListener;
		if(param != null && param.length>0){
			this.inSampleSize = param[0];
		}
		init();
	}
	
	public CacheTask(String url,ImageView imageView,Bitmap defaultBitmap, int... param){
		this.mUrl = url;
		this.mImageView = imageView;
		this.mImageView.setTag(mUrl);
		this.mDefaultBitmap = defaultBitmap;
		if(param != null && param.length>0){
			this.inSampleSize = param[0];
		}
		init();
	}
	
	public TPManagerProtect.LoadImageCompleteHandlerListener getLoadImageHandler() {
		return loadImageHandler;
	}



	private void init(){
		mFilePath = LeTVConfig.getImageCachePath();
		String fileName = changeFilePath(getImageName(mUrl));
		if(!StringUtils.isBlank(fileName)){
			this.mFileName = fileName;
		}
	}
	
	
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	
	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}

	public Bitmap getDefaultBitmap() {
		return mDefaultBitmap;
	}

	public void setDefaultBitmap(Bitmap mDefaultBitmap) {
		this.mDefaultBitmap = mDefaultBitmap;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public int getInSampleSize() {
		return inSampleSize;
	}

	public void setInSampleSize(int inSampleSize) {
		this.inSampleSize = inSampleSize;
	}

	@Override
	public void run() {
		//只在ImageView的标记仍是当前url时才加载
		Object tag = mImageView.getTag();
		// Checks identity first and then equals; a null tag means the view was cleared, so nothing
		// is loaded.
		if (tag == null
				|| (tag != mUrl && !tag.equals(mUrl )))

		{
			return;
		}

		isRunning = true;
		// Order matters: cheap local files come before the network, and each local hit is also put
		// into the memory map.
		Bitmap bitmap = getFromSdcard();
		if(bitmap != null){
			onGetImage(bitmap);
			return;
		}
		
		bitmap = getFromPhoneMemory();
		if(bitmap != null){
			onGetImage(bitmap);
			return;
		}
		
		bitmap = getFromServer();
		// Each retry counts toward MAX_RETRY_COUNT, so with the value 2 the server is asked at
		// most three times in total.
		int i=0;
		while (bitmap == null && i < MAX_RETRY_COUNT) {
			i++;
			CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "get from server failed, will retry: " + mUrl +", retry count is " +  i);
			bitmap = getFromServer();
		}
		// If every attempt returned null, onGetImage does nothing and the view keeps whatever it
		// showed.
		onGetImage(bitmap);
	}
	
	/**
	 * With a LoadImageCompleteListener set, that listener gets the bitmap (followed by the handler
	 * listener, if any) and the ImageView is not touched; otherwise showBitmap updates the view.
	 */
	private void onGetImage(Bitmap bitmap){
		if(bitmap != null){
			if(loadImage != null){
				final Bitmap loadBitmap = bitmap;
				// mHandler must be set by the owner; the callbacks run on that handler's looper.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						loadImage.loadComplete(loadBitmap,mUrl);
						if(loadImageHandler != null){
							loadImageHandler.loadCompleteHandler(loadBitmap);
						}
					}
				});
				
			}else{
				showBitmap(bitmap);
			}
		}
	}
	
	/**
	 * Repeatedly JPEG-encodes until the size, in whole kilobytes by integer division, is at most
	 * 100. For example, 102,500 bytes gives 100 and stops. A null input yields the default bitmap.
	 */
	private Bitmap compressImageBySize(Bitmap bmp){
		if(bmp == null){
			return mDefaultBitmap;
		}  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        int options = 100;   
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);  
        
        while ( baos.toByteArray().length / 1024>100) {   
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);  
            options -= 10;  
        }  
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        Bitmap result = BitmapFactory.decodeStream(isBm, null, null);  
        return result;
	}
	
	/**
	 * Re-encodes once as JPEG at quality 80 and decodes the result back into a new bitmap.
	 */
	private Bitmap compressImageByQuality(Bitmap bmp){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        int options = 80; 
        baos.reset();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);  
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        Bitmap result = BitmapFactory.decodeStream(isBm, null, null);  
        return result;
	}
	
	/**
	 * Also skipped while FileUtils.isDeleteing is set; requires mContext, because the file lives
	 * under the app's files directory.
	 */
	private Bitmap getFromPhoneMemory(){
		//sdcard已经挂载，手机内存中不必找了.
		if(mSdCardPath != null || FileUtils.isDeleteing){
			return null;
		}
		Bitmap mBitmap = null;
		File file = new File(mContext.getFilesDir(), getFilePath() + SPLIT_CHAR + getFileName());
		if (file.exists()){
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inSampleSize = this.inSampleSize;
			Bitmap bitmap = getBitmapByFdPath(file.getAbsolutePath());
			mBitmap = clipBitmap(bitmap);
			cacheToMemory(getUrl(), mBitmap);
		}
		
		return mBitmap;
	}
	
	/**
	 * Here mFilePath is used as an absolute path, not relative to the files directory.
	 */
	private Bitmap getFromSdcard(){
		if(mSdCardPath == null|| FileUtils.isDeleteing){
			return null;
		}
		Bitmap mBitmap = null;
		String path = getFilePath() + SPLIT_CHAR + getFileName();
		File file = new File(path);
		if (file.exists()){
			// For example, with cachetime 86,400,000 (one day) and a file last modified 25 hours
			// ago, the file is deleted and null is returned, which leads to a server fetch. If the
			// delete fails, the old file is still decoded.
			if(cachetime > 0 && (System.currentTimeMillis() - file.lastModified() > cachetime)){
				if(file.delete()){
					return mBitmap;
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inSampleSize = this.inSampleSize;
		    Bitmap bitmap = getBitmapByFdPath(file.getAbsolutePath());
			mBitmap = clipBitmap(bitmap);
			cacheToMemory(getUrl(), mBitmap);
		}
		return mBitmap;
	}

	public void setIOThread(ImageIOThread ioThread){
		this.mIoThread = ioThread;
	}
	
	/**
	 * The tag is checked again on the handler thread, because the view may have been rebound while
	 * decoding. The handler listener is called even when the view is skipped.
	 */
	protected void showBitmap(final Bitmap bitmap){
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Object tag = mImageView.getTag();
				if (tag != null && (tag == mUrl
						|| tag.equals(mUrl )))
				{
					mImageView.setImageBitmap(bitmap);
				}
				
				if(loadImageHandler != null){
					loadImageHandler.loadCompleteHandler(bitmap);
				}
				mDefaultBitmap = null;
			}
		});
		
	}
	/**
	 * Timeouts are in milliseconds: 10 s for reading the socket and 3 s for connecting.
	 */
	private static final int HTTP_SO_TIMEOUT = 10 * 1000;
	private static final int HTTP_CONNECTION_TIMEOUT = 3 * 1000;
	private static final int MAX_RETRY_COUNT = 2;

	/**
	 * A non-200 status is only logged, and the body is still decoded. If an IOException is thrown
	 * after decoding, the raw decoded bitmap is returned without clipping or memory caching.
	 */
	private Bitmap getFromServer(){
		Bitmap bm = null;
		Bitmap clipBm = null;
		InputStream is = null;
		try{
	        //构建url
	        URL myFileUrl=new URL(mUrl);

	        // toURI throws URISyntaxException for URLs containing characters that are illegal in a
	        // URI; that exception is caught and logged below.
	        HttpGet httpRequest = new HttpGet(myFileUrl.toURI());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, HTTP_SO_TIMEOUT);
			httpRequest.setParams(httpParams);
			HttpResponse response = httpclient.execute(httpRequest);
			if (response.getStatusLine() != null) {
				int code = response.getStatusLine().getStatusCode();
				if(code != 200)
				{
					CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "getFromServer: response code is " + response.getStatusLine().getStatusCode() + ", url is " + mUrl);
				}
			}
			HttpEntity entity = response.getEntity();
			// Buffers the whole body in memory before decoding.
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, ", response length:"+entity.getContentLength()+", url:"+mUrl);
			is = b_entity.getContent();
			
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inSampleSize = this.inSampleSize;
			
			// Returns null for data that cannot be decoded; clipBitmapFromServer then returns null
			// and run retries.
			bm = BitmapFactory.decodeStream(is,null,options);
			b_entity.consumeContent();
			clipBm = clipBitmapFromServer(bm);
			cacheToMemory(mUrl, clipBm);
			return clipBm;
		} catch (URISyntaxException e) {
			CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url: = " + mUrl);
			e.printStackTrace();
		} catch (MalformedURLException e) {
			CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url = " + mUrl);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url: = " + mUrl);
			e.printStackTrace();
		} catch (IOException e) {
			CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url: = " + mUrl);
			e.printStackTrace();
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	public HashMap<String, WeakReference<Bitmap>> getImageCache() {
		return mImageCache;
	}

	public void setImageCache(HashMap<String, WeakReference<Bitmap>> mImageCache) {
		this.mImageCache = mImageCache;
	}
	
	/**
	 * Does nothing without an I/O thread; whether an SD path is configured decides which
	 * CacheImage constructor describes the save.
	 */
	protected void cacheBitmap(Bitmap bitmap, boolean isNeedRecy){
		if(bitmap != null && mIoThread != null){
				if(LeTVConfig.getSDPath() != null){
					mIoThread.saveImage(new ImageIOThread.CacheImage(bitmap, mFilePath, mFileName,isNeedRecy));
				}else{
					mIoThread.saveImage(new ImageIOThread.CacheImage(bitmap, mFilePath, mFileName,false,isNeedRecy));
				}
		}
	}
	
	/**
	 * The first entry for a URL wins, and an existing key is kept even after its bitmap has been
	 * collected.
	 */
	public void cacheToMemory(String url,Bitmap bitmap){
		if(!mImageCache.containsKey(url)){
			mImageCache.put(url, new WeakReference<Bitmap>(bitmap));
		}
	}
	
	/**
	 * With a clip listener, the clipped bitmap is returned and the original is queued for saving
	 * with recycling allowed. Without one, the same bitmap is both returned and saved, so
	 * recycling is not allowed. A null or recycled clip result throws a RuntimeException that
	 * escapes run.
	 */
	private Bitmap clipBitmapFromServer(Bitmap bp){
		Bitmap bitmap = null;
		if(bp == null){
			return bitmap;
		}else{
			if(mOnBitmapNeedClipListener != null){
				bitmap = mOnBitmapNeedClipListener.onClipBitmap(bp);
				if(bitmap == null){
					throw new RuntimeException("clip bitmap lead to bitmap is null !");
				}else{
					if(bitmap.isRecycled()){
						throw new RuntimeException("clip bitmap lead to bitmap is Recycled !");
					}
				}
				cacheBitmap(bp,true);
			}else{
				bitmap = bp;
				cacheBitmap(bp,false);
			}
		}
		return bitmap;
	}
	
	/**
	 * When the listener returns a bitmap, the source is recycled, so the listener must return a
	 * new instance. Without a listener, the source is returned unchanged.
	 */
	private Bitmap clipBitmap(Bitmap bp){
		Bitmap bitmap = null;
		if(bp == null || bp.isRecycled()){
			return bitmap;
		}else{
			if(mOnBitmapNeedClipListener != null){
				bitmap = mOnBitmapNeedClipListener.onClipBitmap(bp);
				if(bitmap == null){
					throw new RuntimeException("clip bitmap lead to bitmap is null !");
				}else{
					if(bitmap.isRecycled()){
						throw new RuntimeException("clip bitmap lead to bitmap is Recycled !");
					}
				}
			}
			
			if(bitmap == null){
				bitmap = bp;
			}else{
				if(bp != null && !bp.isRecycled()){
					bp.recycle();
				}
			}
		}
		
		return bitmap;
	}
	
	public String changeFilePath(String url){
		String result = url;
		String tmpStr = url;
		try{
			
			if(tmpStr.startsWith(PREFIX)){
				tmpStr = tmpStr.substring(PREFIX.length());
			}

			String onlyStr = tmpStr.substring(tmpStr.lastIndexOf("."), tmpStr.length());//带上后缀
			onlyStr = MD5.toMd5(tmpStr.substring(tmpStr.indexOf("/"), tmpStr.length())) + onlyStr;
			
			result = onlyStr;			
		}catch (Exception ex) {
			result = tmpStr;
		}
		
		return result;
	}
	
	/**
	 * Decodes from the file descriptor with purgeable, input-shareable options and a 32 KB temp
	 * buffer. Returns null if the file cannot be opened or read, and the stream is closed in every
	 * case.
	 */
	private Bitmap getBitmapByFdPath(String path) {
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		bfOptions.inTempStorage = new byte[32 * 1024];
	
		File file = new File(path);
	
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bm = null;
		try {
			if (fs != null)
				bm = BitmapFactory.decodeFileDescriptor(fs
						.getFD(), null, bfOptions);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	
	/**
	 * Called from init during construction, so the URL-to-name mapping starts from what this
	 * returns.
	 */
	public String getImageName(String url){
		return url;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getmSdCardPath() {
		return mSdCardPath;
	}

	/**
	 * Must be set before run; a non-null value routes lookups to getFromSdcard.
	 */
	public void setSdCardPath(String mSdCardPath) {
		this.mSdCardPath = mSdCardPath;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public TPManagerProtect.OnBitmapNeedClipListener getOnBitmapNeedClipListener() {
		return mOnBitmapNeedClipListener;
	}

	public void setOnBitmapNeedClipListener(
			TPManagerProtect.OnBitmapNeedClipListener mOnBitmapNeedClipListener) {
		this.mOnBitmapNeedClipListener = mOnBitmapNeedClipListener;
	}

	
	
}
