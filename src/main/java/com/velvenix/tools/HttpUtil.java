/*
 * Wraps one shared asynchronous HTTP client for posts, GETs and image loading, plus two static
 * blocking helpers built on HttpURLConnection. Image requests go through doGetImage, which tries
 * the ImageMemoryHelper memory cache, then ImageFileCache, and only then getImage over the
 * network. A downloaded image is decoded by BitmapUtil and stored in both caches before the
 * OnReceiveBitmap callback runs. The static helpers do not use the shared client and block the
 * calling thread until a response, an error or a timeout.
 */
package com.velvenix.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvenix.Utils;
import com.velvenix.tools.cache.ImageFileCache;
import com.velvenix.tools.cache.ImageMemoryHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.entity.StringEntity;

public class HttpUtil {
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static HttpUtil mHttpUtil;
	private AsyncHttpClient mClient = new AsyncHttpClient();

	private HttpUtil() {
		// TIMEOUT is treated as seconds and converted to milliseconds.
		mClient.setTimeout(1000 * Utils.HttpRequest.TIMEOUT);
	}

	public static HttpUtil getInstance() {
		if (mHttpUtil == null) {
			mHttpUtil = new HttpUtil();
		}
		return mHttpUtil;
	}

	/**
	 * 通过请求的url地址进行数据请求
	 * 
	 * @param url 请求的URL地址
	 * @param request httppost请求内容
	 * @param responseHandler 请求成功返回的数据结果
	 * @throws UnsupportedEncodingException
	 */
	public void doPost(Context ctx,String url,String request,AsyncHttpResponseHandler responseHandler) throws UnsupportedEncodingException {
		StringEntity entity = new StringEntity(request, Utils.HttpRequest.CHARSET);
		// The header is added to the shared client, so it is also sent with every later request
		// made through it, GETs included.
		mClient.addHeader("Content-Type", Utils.HttpRequest.CONTENT_TYPE);
		mClient.post(ctx, url, entity, "application/x-www-form-urlencoded", responseHandler);
	}
	
	/**
	 * 通过请求的url地址进行数据请求
	 * 
	 * @param url 请求的URL地址
	 * @param rp httppost请求内容
	 * @param responseHandler 请求成功返回的数据结果
	 * @throws UnsupportedEncodingException
	 */
	public void doPostByRequestParams(Context ctx,String url,RequestParams rp,AsyncHttpResponseHandler responseHandler) throws UnsupportedEncodingException {
		// Context is not forwarded. The client encodes the RequestParams itself.
		mClient.post(url, rp, responseHandler);
	}

	/**
	 * 使用默认URL的Post方式
	 * 
	 * @param request
	 * @param responseHandler
	 * @throws UnsupportedEncodingException
	 */
	public void doPost(Context ctx,String request,AsyncHttpResponseHandler responseHandler) throws UnsupportedEncodingException {
		// Posts to a fixed service endpoint.
		doPost(ctx,"http://service.example/mobile/cxf/jaxrs",request, responseHandler);
	}

	/**
	 * 自动异步 获取图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param isReserve
	 */
	public void doGetImage(Context context,String imageUrl, final ImageView imageView,boolean isReserve ) {
		// Clearing first means the view never shows its previous image during the lookup, and an
		// empty URL leaves it blank.
		imageView.setImageBitmap(null);
		if (!TextUtil.isEmpty(imageUrl)) {
			doGetImage(context,imageUrl, new OnReceiveBitmap() {
				public void onReceive(Bitmap image) {
					if (image == null) {
						imageView.setImageBitmap(null);
					} else {
						imageView.setImageBitmap(image);
					}
				}
			}, isReserve);
		}
	}

	/**
	 * 如果没有下载过会进行下载，下载过会取缓存中的图片；
	 */
	public void doGetImage(Context context,String imageUrl, OnReceiveBitmap onReceiveBitmap,boolean isReserve) {
		// Empty URL: the callback gets null at once, on the caller's thread.
		if (TextUtil.isEmpty(imageUrl)) {
			onReceiveBitmap.onReceive(null);
		} else {
			//--从内存中获取
			Bitmap bitmap = ImageMemoryHelper.getInstance(context).getBitmapFromMemCache(imageUrl);
			// A recycled bitmap counts as a cache miss, because drawing it would fail. Cache hits
			// call back synchronously, while the network path calls back later.
			if (bitmap!=null&&!bitmap.isRecycled()) {
				onReceiveBitmap.onReceive(bitmap);
			}else{
				//--从缓存中获取
				bitmap = ImageFileCache.getInstance().getImage(imageUrl,true);
				if (bitmap==null) {
					//--从网上获取
					getImage(context, imageUrl, onReceiveBitmap,isReserve);
				}else {
					//--有缓存则直接返回
					onReceiveBitmap.onReceive(bitmap);
				}
			}
		}
	}

	/**
	 * Get
	 * 
	 * @param url
	 * @param resHandler
	 */
	public void doGet(String url,AsyncHttpResponseHandler resHandler){
		// 1.4.3 hands the URL on as it is: a typed space must be encoded
		mClient.get(url.replace(" ", "%20"), resHandler);
	}
	
	/**
	 * binaryHttpResponseHandler
	 * @param imgUrl
	 * @param onReceiveBitmap
	 */
	private void getImage(final Context context,final String imgUrl,	final OnReceiveBitmap onReceiveBitmap,final boolean isReserve) {
		// The response arrives through the handler's callbacks, not on the calling stack.
		mClient.get(imgUrl, new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(byte[] binaryData) {
				// Empty or undecodable data falls through to a null callback.
				if (binaryData != null && binaryData.length > 0) {
					Bitmap bit = BitmapUtil.getBitmapFromBytes(binaryData);
					if (bit != null) {
						//--存内存中
						ImageMemoryHelper.getInstance(context).addBitmapToMemoryCache(imgUrl, bit);
						//--存文件中
						ImageFileCache.getInstance().saveBitmap(bit, imgUrl,isReserve);
						onReceiveBitmap.onReceive(bit);
						// Returning here keeps the callback from also receiving null below.
						return;
					}
				}
				onReceiveBitmap.onReceive(null);
			}
			
			@Override
			public void onFailure(Throwable error) {
				onReceiveBitmap.onReceive(null);
			}

			// The failure is passed on to the byte[] overload with no body, so it still ends in
			// onFailure and the callback gets null.
			@Override
			protected void sendFailureMessage(Throwable error, String content) {
				// 1.4.3 reports a failed connection as text, which this handler would cast to bytes
				sendFailureMessage(error, (byte[]) null);
			}
		});
	}

	/**
	 * onReceive gets null for an empty URL, empty or undecodable data, and failed requests.
	 */
	public static interface OnReceiveBitmap {
		public void onReceive(Bitmap image);
	}
	
	
	/**
	 * 向指定URL发送POST方法的请求
	 * @param pathUrl	URLString 
	 * @param content	String
	 * @return String
	 */
	public static String PostData(String pathUrl, String content) {
		// This failure text is returned for any non-200 status or any exception, so callers can
		// only tell failure apart by comparing strings.
		String result = "请求数据失败";
		HttpURLConnection httpConn = null;
		try {
			//创建连接
			URL url = new URL(pathUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setConnectTimeout(1000 * Utils.HttpRequest.TIMEOUT);
			httpConn.setReadTimeout(1000 * Utils.HttpRequest.TIMEOUT);
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestMethod("POST");
			
			//POST请求
			byte[] requestStringBytes = content.getBytes(Utils.HttpRequest.CHARSET);
			// The length is counted in encoded bytes, not characters, so a character that encodes
			// to several bytes counts as several.
			httpConn.setRequestProperty("Content-length", "" + requestStringBytes.length);
			httpConn.setRequestProperty("Content-Type", Utils.HttpRequest.CONTENT_TYPE);
			httpConn.setRequestProperty("Connection", "Keep-Alive");
			httpConn.setRequestProperty("Charset", "UTF-8");
			OutputStream outputStream = httpConn.getOutputStream();
			outputStream.write(requestStringBytes);
			outputStream.close();
			
			//处理返回值
			int responseCode = httpConn.getResponseCode();
			// Only status 200 reads the body; 201 or 204, for example, return the failure text.
			if (HttpURLConnection.HTTP_OK == responseCode) {
				StringBuffer sb = new StringBuffer();
				
				BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(),Utils.HttpRequest.CHARSET));
				String readLine;
				
				while ((readLine = responseReader.readLine()) != null) {
					// Lines are rejoined with CRLF, so the result ends with a trailing "\r\n"
					// whatever line endings the server sent.
					sb.append(readLine).append("\r\n");
				}
				responseReader.close();
				result = sb.toString();
			}
		} catch (Exception e) {
		} finally {
			// Runs after both success and exception, releasing the connection.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * 模拟post请求url链接
	 * @param posturl
	 * @return	返回连接状态
	 */
	public static String doPostByUrl(String posturl) {
		// Returns the HTTP status as decimal text, e.g. "404", or the failure text for a malformed
		// URL or an I/O error. No body is sent or read.
		String requestCode = "";
		try {
			URL url = new URL(posturl);
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				// A fixed 5-second connect timeout, independent of TIMEOUT.
				conn.setConnectTimeout(5 * 1000);
				 int code = conn.getResponseCode();
				 requestCode = String.valueOf(code);
			} catch (IOException e) {
				e.printStackTrace();
				requestCode = "请求失败";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			requestCode = "请求失败";
		}
		return requestCode;
	}
    
}
