/*
 * Base for API clients that POST form parameters to a server URL taken from GlobalInfo, with
 * signed headers, an optional progress dialog, optional response caching and background parsing.
 * post builds a PostUrlInfo and derives a cache key. It then either replays a cached body through
 * parseTask or sends the request with AsyncHttpClient, whose success handler hands the body to
 * parseTask. parseTask first parses the body into a generic ResponseData, and only a successful
 * response goes on to the caller's IParser. A ParseResult shared by the HTTP handler and parseTask
 * acts as a handshake: each side flips or checks isCallFinish, and the second to arrive delivers
 * INetCallBack.onFinish.
 */
package com.galnemex.frame.netapi;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.anupcowkur.reservoir.Reservoir;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.utils.MD5;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.security.MessageDigest;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

public abstract class BaseHTTPClient {

	protected AsyncHttpClient client;
	/**
	 * Applied as the request timeout of 10 seconds.
	 */
	private static final int TIMEOUT = 10000;// 超时时间，单位毫秒

	/**
	 * Names of the headers getDefaultHeaders sends with each request. getDefaultHeadersParams
	 * sends all but the device id as form parameters instead.
	 */
	public final String HEADER_ACCESS_TOKEN = "accessToken";
	public final String HEADER_DEVICEID = "deviceId";
	public final String HEADER_DEVICETYPE = "deviceType";
	public final String HEADER_DONO_SIGN = "Dono-Sign";
	public final String HEADER_DONO_VERN = "Dono-Vern";

	private String domain;
	private String BaseURL;

	/**
	 * Failed attempts are retried up to two times, one second apart, and "Connection: close" asks
	 * the server not to keep the socket open. The base URL is read from GlobalInfo once here, so
	 * an existing client does not see a domain changed later.
	 */
	public BaseHTTPClient() {
		super();
		client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		client.setMaxRetriesAndTimeout(2, 1000); // 重试2次，每次间隔1秒
		client.addHeader("Connection", "close");

		domain = GlobalInfo.getInstance().getDomainName();
		BaseURL = domain;
		
		Logger.i(BaseURL);
	}

	public void dissMissDialog(DialogFragment dialogFragment) {

		// Accepts null and swallows any exception. dismissAllowingStateLoss lets it run after the
		// activity has saved its state.
		if (dialogFragment != null) {
			try {
				dialogFragment.dismissAllowingStateLoss();
			} catch (Exception e) {
			}
		}

	}

	public void cancelRequest(Context context){
		// Cancels the requests started with this context; true lets requests already in flight be
		// interrupted.
		client.cancelRequests(context, true);
	}
	
	/**
	 * Describes one request: the full URL is baseUrl plus relaUrl, and reqIndentKey is the cache
	 * key that post fills in.
	 */
	private class PostUrlInfo{
		public String baseUrl = "";
		public String relaUrl = "";
		public boolean isReqIndentKeyWithParams = true; // 保存数据是否带参数保存会标识
		public String reqIndentKey = "";
		/**
		 * Caching is on only for values above zero, and 0 is the default.
		 */
		public Long defaultCacheTime = 0L;//数据缓存时间。未设置值，则不启用缓存。
		
		public PostUrlInfo(String base, String rela){
			baseUrl = base;
			relaUrl = rela;
		}
		
		public String getPostUrl(){	
			return baseUrl + relaUrl;
		}
		
		public boolean isEnabledCache(){
			return getDefaultCacheTime() > 0L;
		}
		
		
		public long getDefaultCacheTime() {
			// Treats null as -1, so isEnabledCache is false.
			return defaultCacheTime == null ? -1 : defaultCacheTime;
		}

		public void setDefaultCacheTime(Long defaultCacheTime) {
			// A null argument stores 0, which also disables caching.
			this.defaultCacheTime = defaultCacheTime == null ? 0 : defaultCacheTime;
		}
	}
	
	/**
	 * Shared by the HTTP handler and parseTask for one request. res carries the parsed data,
	 * isCallFinish is the handshake flag both sides flip, and isNetParse tells whether the body
	 * came from the network or the cache.
	 */
	private class ParseResult{
		public ResponseData res = null;
		public boolean isCallFinish;
		public boolean isNetParse = true;
	}
	
	protected boolean postCheck(Context context, final boolean isShow,
			final String content, final PostUrlInfo postUrlInfo, RequestParams params,
			final IParser iParse,
			final INetCallBack callBack) {
	
		//缓存处理
		if(postUrlInfo.isEnabledCache()){
			// Looks up the stored body under the request key; a missing or empty entry falls
			// through to the network request.
			String cacheObj = Reservoir.get(postUrlInfo.reqIndentKey, String.class);

			if(!TextUtils.isEmpty(cacheObj)){
				//pickup cached data
				DialogFragment dialogFragment = new ProgressDialogFragment(content);

				ParseResult parseResult = new ParseResult();
				parseResult.isNetParse = false; //缓存的数据，没有从进行网络解析。
				// Replays the cached body as status 0 with freshly built headers. isNetParse false
				// makes parseTask finish the handshake itself, because no HTTP callbacks will run.
				parseTask task = new parseTask(dialogFragment, iParse,
						callBack, 0, getDefaultHeaders(params), cacheObj, postUrlInfo, parseResult);
				task.execute();	
				// true tells post to skip the network request.
				return true;
			}
		}
		return false;
	}
	
	
	protected void post(Context context, final boolean isShow,
			final String content, final String relaUrl, RequestParams params,
			final IParser iParse,
			final INetCallBack callBack) {

		PostUrlInfo postUrlInfo = new PostUrlInfo(BaseURL, relaUrl);
		// defaultCacheTime stays 0, so caching is off and the request always goes to the network.
		post(context, isShow, content, postUrlInfo, params, iParse, callBack);
	}
	
	protected void post(long cacheTime, Context context, final boolean isShow,
			final String content, final String relaUrl, RequestParams params,
			final IParser iParse,
			final INetCallBack callBack) {

		PostUrlInfo postUrlInfo = new PostUrlInfo(BaseURL, relaUrl);
		//设置默认缓存时间
		postUrlInfo.setDefaultCacheTime(cacheTime);
		post(context, isShow, content, postUrlInfo, params, iParse, callBack);
	}
	
	/**
	 * @param context 发起请求的界面
	 * @param isShow 显示对话框开关
	 * @param content 提示窗口内容
	 * @param postUrlInfo  实际请求的url地址
	 * @param params Get/Post的参数
	 * @param iParse 自定义json数据解析接口
	 * @param callBack 解析完数据后回调
	 */
	protected void post(Context context, final boolean isShow,
			final String content, final PostUrlInfo postUrlInfo, RequestParams params,
			final IParser iParse,
			final INetCallBack callBack) {

		// With null params nothing is sent and no callback runs.
		if (params != null) {

			Logger.i(postUrlInfo.getPostUrl());
			Logger.i(params.toString());
			
			//缓存处理
			postUrlInfo.reqIndentKey = getReqIdentifiter(postUrlInfo, params);
			// The key must be set before the cache check, because parseTask reuses it to store a
			// successful response. With isReqIndentKeyWithParams true, two calls to the same URL
			// with different params get different keys.
			if(postCheck(context, isShow, content, postUrlInfo, params, iParse, callBack))
			{
				//如果缓存了数据，立即从缓存加载，则直接返回。
				return;
			}
			
			// Sends the default headers, including a signature over the same params, with no
			// explicit content type.
			client.post(context, postUrlInfo.getPostUrl(), getDefaultHeaders(params), params, null,
					new AsyncHttpResponseHandler() {
						DialogFragment dialogFragment;
						parseTask task = null;
						private ParseResult parseResult = new ParseResult();
					
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
						
							// A null body becomes an empty string before parsing. Parsing runs in
							// an AsyncTask rather than in this callback.
							task =  new parseTask(dialogFragment, iParse,
									callBack, statusCode, headers, responseBody == null ? "" : new String(
											responseBody), postUrlInfo, parseResult);
							task.execute();
						
						}

						@Override
						public void onStart() {
						
							super.onStart();
							// The dialog is shown only when isShow is set and the context is a
							// FragmentActivity. A failed cast or show is ignored, and the request
							// goes on without a dialog.
							if (isShow) {
								dialogFragment = new ProgressDialogFragment(content);
								dialogFragment.setCancelable(true);
								try {
									FragmentActivity fragmentActivity = (FragmentActivity) context;
									dialogFragment.show(
											fragmentActivity.getSupportFragmentManager(),
											"");
								} catch (Exception e) {
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// Marks the handshake as done. The following onFinish then delivers
							// the callback at once, with an empty ResponseData, since no parse
							// runs.
							Logger.i("status" + statusCode + "Throwable"
								+ error);

							//防止onFailure、onSuccess都顺利触发Finish、或者其他情况发生，就不执行了。
							parseResult.isCallFinish = true;

						}

						@Override
						public void onFinish() {
						
							// If the flag is still false, this call only sets it and the later
							// side delivers. If onFailure or a finished parseTask has already set
							// it, this call delivers the callback and closes the dialog.
							super.onFinish();
							Logger.i("");
							
							//防止onFailure、onSuccess都顺利触发Finish、或者其他情况发生，就不执行了。
							if(parseResult.isCallFinish == false){
					
								//onFailure() onSuccess() 都未触发;
									parseResult.isCallFinish = true;;
							}else{
													
								if(parseResult.res != null && parseResult.res.isSuccess() == false )
								{
									// Failed responses get mapErrorString called before the caller
									// sees them.
									parseResult.res.mapErrorString();
								} 
								
								if(callBack != null){
							
									//切换回主线程，执行回调方法;
									if(parseResult.res == null) //防止AsyncHttpResponseHandler回调顺序不对，陷入崩溃的危险.
										parseResult.res = new ResponseData();
									// The callback is skipped when the current thread has been
									// interrupted.
									if(Thread.currentThread().isInterrupted() == false){
										callBack.onFinish(parseResult.res);
									}
						
								}
								dissMissDialog(dialogFragment);
								
							}					
							
						}

						@Override
						public void onCancel() {
						
							super.onCancel();
							// On cancel the dialog is closed, but this handler delivers no
							// callback.
							if (isShow) {
								dissMissDialog(dialogFragment);
							}
							Logger.i("");
						}

					});
		}

	}

	/**
	 * Builds the five headers in the order of keys. Values are read from GlobalInfo on each call,
	 * and Dono-Sign is computed from params, so the headers match that exact parameter set.
	 */
	protected Header[] getDefaultHeaders(RequestParams params) {

		final String[] keys = { HEADER_ACCESS_TOKEN, HEADER_DEVICETYPE,
				HEADER_DEVICEID, HEADER_DONO_SIGN, HEADER_DONO_VERN };
		
		final String[] values = { GlobalInfo.getInstance().getToken(),
				GlobalInfo.getInstance().getDeviceType(),
				GlobalInfo.getInstance().getClientId(),getDonoSign(params),  GlobalInfo.getInstance().getPackageVern() };
	
		
		Header[] mHeaders = new Header[keys.length];
		for (int i = 0; i < keys.length; i++) {
			final int postion = i;
			// Each anonymous header captures its index, reads its name and value from the shared
			// arrays, and reports no header elements.
			Header mHeader = new Header() {

				@Override
				public String getName() {

					return keys[postion];
				}

				@Override
				public String getValue() {

					return values[postion];
				}

				@Override
				public HeaderElement[] getElements() throws ParseException {

					return new HeaderElement[0];
				}

			};

			mHeaders[i] = mHeader;

		}

		return mHeaders;
	}
	
	
	
	/**
	 * Writes four of the header values, without the device id, into params itself and returns that
	 * same object. The signature is computed before these entries are added, so it covers only the
	 * caller's parameters.
	 */
	public RequestParams getDefaultHeadersParams(RequestParams params) {

		final String[] keys = { HEADER_ACCESS_TOKEN, HEADER_DEVICETYPE,
	HEADER_DONO_SIGN, HEADER_DONO_VERN };
		
		final String[] values = { GlobalInfo.getInstance().getToken(),
				GlobalInfo.getInstance().getDeviceType(),
				getDonoSign(params),  GlobalInfo.getInstance().getPackageVern() };
	
		RequestParams  mRequestParams = params;
		for (int i = 0; i < keys.length; i++) {
			final int postion = i;
			mRequestParams.put(keys[postion], values[postion]); 
			
		}

		return mRequestParams;
	}
	
	/** 把本地图片作为"file"参数加入请求 */
	protected RequestParams addImageParam(RequestParams params, String path) {
		try {
			// If the file cannot be added, the error is logged and params is returned without it.
			params.put("file", new File(path));
		} catch (Exception e) {
			Logger.e("addImageParam: " + e.getMessage());
		}
		return params;
	}

	/**
	 * The signature is the lowercase hex MD5 of params.toString() followed by a fixed key, encoded
	 * as UTF-8. Any exception leaves it an empty string.
	 */
	public String getDonoSign(RequestParams paramsGet) {
		
		String donoSign = "";
		String mData = paramsGet.toString();
		String key = "YOUR_SIGN_KEY";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update((mData + key).getBytes("utf-8"));
			donoSign = byteArray2Hex(md.digest()).toLowerCase();
			md.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return donoSign;
	}

	public String byteArray2Hex(byte[] hash) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hash.length; i++) {
			// Masking with 0xff turns the signed byte into 0..255, and a single hex digit gets a
			// leading zero. Byte -1 gives "ff" and byte 10 gives "0a", so each byte yields two
			// characters.
			String hex = Integer.toHexString(hash[i] & 0xff);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public String getReqIdentifiter(PostUrlInfo postUrlInfo, RequestParams params){
		
		String reqIdent = "";
		if(postUrlInfo.isReqIndentKeyWithParams){
			// MD5 of the full URL plus the params string, so the cache key changes with any
			// parameter. The other branch keys on the URL alone.
			reqIdent = MD5.toMD5(postUrlInfo.getPostUrl() + params.toString());
		}else{
			reqIdent = MD5.toMD5(postUrlInfo.getPostUrl());
		}
		return reqIdent;
	}
	
	protected class DefaultParser implements IParser {

		/**
		 * Parses the body with Gson into ResponseData; malformed JSON yields an empty ResponseData
		 * instead of an exception.
		 */
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String pojoStr) {
		
			ResponseData data = null;
			Gson gson = new Gson();
			try {
				data = gson.fromJson(pojoStr, ResponseData.class);
			} catch (JsonSyntaxException e) {
				data = new ResponseData();
				e.printStackTrace();
			}

			return data;
		}

	}
	
	/**
	 * Runs parsing and cache writing in the background, then the handshake and callback delivery
	 * in onPostExecute on the main thread.
	 */
	private class parseTask extends AsyncTask<Void, Void, String> {

		private DialogFragment dialogFragment;
		private IParser iParse;
		private INetCallBack callback;
		private String response;
		private int statusCode;
		private Header[] headers;
		private PostUrlInfo postUrlInfo;
		private ParseResult parseResult;
		
		public parseTask(DialogFragment dialogFragment, IParser iParse,
				INetCallBack callback, int statusCode, Header[] headers,
				String response, PostUrlInfo postUrlInfo, ParseResult parseResult) {
			super();
			this.dialogFragment = dialogFragment;
			this.iParse = iParse;
			this.callback = callback;
			this.response = response;
			this.statusCode = statusCode;
			this.headers = headers;
			this.postUrlInfo = postUrlInfo;
			this.parseResult = parseResult;
		}

		@Override
		protected String doInBackground(Void... params) {
		
			try {
				if (!TextUtils.isEmpty(response)) {
					Logger.i(response);
				}

				DefaultParser dParser = new DefaultParser();
				ResponseData dResponse = dParser.parse(statusCode, headers,
						response);
				// The generic parse decides success, and only then is the caller's IParser used;
				// without an IParser, res stays null. A failed response is returned as the generic
				// object, so its error fields reach the caller.
				if (dResponse.isSuccess()) { // 使用默认的解析就可以...
					if (iParse != null) {
						parseResult.res = iParse.parse(statusCode, headers,
								response);
					}
				} else {
					// 不成功说明错误存在相关JSON的errorCode字段中，直接返回它。
					parseResult.res = dResponse;
				}
			} catch (Exception e) {
				// Any exception during parsing is printed and leaves res as it was.
				e.printStackTrace();
			}
			
			if (parseResult.res != null) {
				// Records whether the data came from the network or the cache.
				parseResult.res.isNetResponse = parseResult.isNetParse; //把请求数据是从网络拉取，还是数据缓存库的信息，都携带过去。
			}
			
			//保存数据到缓存库里面。
			if (postUrlInfo.isEnabledCache()){
				
				// Only successful network responses are stored: the raw body, under the request
				// key, with the configured cache time.
				if(parseResult.isNetParse){
					if(parseResult.res != null && parseResult.res.isSuccess())
						Reservoir.put(postUrlInfo.reqIndentKey, response, postUrlInfo.getDefaultCacheTime());
				}else{
					// A cached replay gets no HTTP onFinish, so the flag is set here and
					// onPostExecute delivers the callback itself.
					parseResult.isCallFinish = true; //防止onFail、OnSuccess都顺利触发onFinsih()。
				}

			}
			
			return "";
		}
		
	

		@Override
		protected void onPostExecute(String result) {
		
			super.onPostExecute(result);
			
			// Same handshake as the handler's onFinish. The first side to arrive only sets the
			// flag; the second maps errors, substitutes an empty ResponseData for null, calls back
			// and closes the dialog.
			if(parseResult.isCallFinish == false){
				//onFailure() onSuccess() 都未触发;
					parseResult.isCallFinish = true;;
			}else{
											
				if(parseResult.res != null && parseResult.res.isSuccess() == false )
				{
					parseResult.res.mapErrorString();
				} 
				
				if(callback != null){
			
					//切换回主线程，执行回调方法;
					if(parseResult.res == null) //防止AsyncHttpResponseHandler回调顺序不对，陷入崩溃的危险.
						parseResult.res = new ResponseData();
					if(Thread.currentThread().isInterrupted() == false){
						callback.onFinish(parseResult.res);
					}
		
				}
				dissMissDialog(dialogFragment);
				
			}
		}


	}
	
}
