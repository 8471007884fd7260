package com.galnemex.frame.netapi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.BaseRoute;
import com.galnemex.frame.model.CarOwnerMainInfo;
import com.galnemex.frame.model.CommonAddress;
import com.galnemex.frame.model.CommonRoute;
import com.galnemex.frame.model.FollowUser;
import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.LongOrderReq;
import com.galnemex.frame.model.Message;
import com.galnemex.frame.model.NetResult;
import com.galnemex.frame.model.OrderInfo;
import com.galnemex.frame.model.OrderMessage;
import com.galnemex.frame.model.OrderOperation;
import com.galnemex.frame.model.OrderQuote;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.PassengerMainInfo;
import com.galnemex.frame.model.Price;
import com.galnemex.frame.model.PriceInfo;
import com.galnemex.frame.model.QuoteExtraMessage;
import com.galnemex.frame.model.QuoteTalk;
import com.galnemex.frame.model.Route;
import com.galnemex.frame.model.RouteInfo;
import com.galnemex.frame.model.RouteOrderSnippet;
import com.galnemex.frame.model.RouteResult;
import com.galnemex.frame.model.RouteResultStatus;
import com.galnemex.frame.model.URLPath;
import com.galnemex.frame.model.UnReadMessage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.model.UserCommonAddrs;
import com.galnemex.frame.model.UserSnippet;
import com.galnemex.frame.model.VerCode;
import com.galnemex.frame.model.WorkRoute;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.AuthType;
import com.galnemex.frame.types.IdentityType;
import com.galnemex.frame.types.OrderStatus;
import com.galnemex.frame.types.QueryMessageType;
import com.galnemex.frame.types.QueryPeriodic;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Singleton client with one method per server path. Each method builds its parameters with
 * HttpRequest, names the path and hands both to post from the base class, together with a parser.
 * Parsers fill the caller's output objects and change GlobalInfo only when the response reports
 * success. On a JSON syntax error they return an empty instance of their response type instead.
 */
public class NetHTTPClient extends BaseHTTPClient {

	private static NetHTTPClient sTaskFactory = null;

	/**
	 * Private so that getInstance is the only way to obtain the client.
	 */
	private NetHTTPClient() {

	}

	/**
	 * synchronized stops two threads that call this at the same moment from each building their
	 * own instance.
	 */
	public synchronized static NetHTTPClient getInstance() {
		if (sTaskFactory == null) {
			sTaskFactory = new NetHTTPClient();
		}
		return sTaskFactory;
	}

	/**
	 * 获取注册验证码<br>
	 * 调用api地址：/phone_vercode.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param verCode
	 *            接收结果
	 * @param callBack
	 *            回调
	 */
	public void getRegCheckCode(Context context, boolean isShow, String content,
			String phoneNum, VerCode verCode, INetCallBack callBack) {
		// The three code requests differ only in path and parameters. All of them fill verCode
		// through VerCodeParser.
		post(context, isShow, content, "/phone_vercode.htm",
				HttpRequest.getRegCheckCode(phoneNum), new VerCodeParser(verCode), callBack);
	}

	/**
	 * 获取绑定验证码<br>
	 * 调用api地址：/bind_phone_vercode.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param verCode
	 *            接收结果
	 * @param callBack
	 *            回调
	 */
	public void getBindCheckCode(Context context, boolean isShow, String content,
			String phoneNum, VerCode verCode, INetCallBack callBack) {
		post(context, isShow, content, "/bind_phone_vercode.htm",
				HttpRequest.getBindCheckCode(phoneNum), new VerCodeParser(verCode),
				callBack);
	}

	/**
	 * 获取重置密码验证码<br>
	 * 调用api地址：/password_vercode.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param verCode
	 *            接收结果
	 * @param callBack
	 *            回调
	 */
	public void getFindPasswordCheckCode(Context context, boolean isShow,
			String content, String phoneNum, VerCode verCode, INetCallBack callBack) {
		post(context, isShow, content, "/password_vercode.htm",
				HttpRequest.getFindPasswordCheckCode(phoneNum),
				new VerCodeParser(verCode), callBack);
	}

	/**
	 * 执行注册验证码<br>
	 * 调用api地址：/phone_checkvercode.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param phoneNum
	 *            手机号
	 * @param checkCode
	 *            验证码
	 * @param netResult
	 *            接收结果
	 * @param callBack
	 *            回调
	 */
	public void doRegCheckCode(Context context, boolean isShow, String content,
			String phoneNum, String checkCode, NetResult netResult,
			INetCallBack callBack) {
		// Only the registration check has an output object. The bind and password checks receive
		// nothing back beyond the callback.
		post(context, isShow, content, "/phone_checkvercode.htm",
				HttpRequest.doRegCheckCode(phoneNum, checkCode),
				new NetResultParser(netResult), callBack);
	}

	/**
	 * 执行绑定验证码<br>
	 * 调用api地址：/bind_phonecheckvercode.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param phoneNum
	 *            手机号
	 * @param checkCode
	 *            验证码
	 * @param callBack
	 *            回调
	 */
	public void doBindCheckCode(Context context, boolean isShow, String content,
			String phoneNum, String checkCode, INetCallBack callBack) {
		post(context, isShow, content, "/bind_phonecheckvercode.htm",
				HttpRequest.doBindCheckCode(phoneNum, checkCode), new DefaultParser(),
				callBack);

	}

	/**
	 * 执行重置密码验证码<br>
	 * 调用api地址：/password_checkvercode.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param phoneNum
	 *            手机号
	 * @param checkCode
	 *            验证码
	 * @param callBack
	 *            回调
	 */
	public void doFindPasswordCheckCode(Context context, boolean isShow,
			String content, String phoneNum, String checkCode, INetCallBack callBack) {
		post(context, isShow, content, "/password_checkvercode.htm",
				HttpRequest.doFindPasswordCheckCode(phoneNum, checkCode),
				new DefaultParser(), callBack);
	}

	/**
	 * 注册(乘客)<br>
	 * 调用api地址：/newRegister.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param user
	 *            user
	 * @param callBack
	 *            回调
	 */
	public void doPassengerRegister(Context context, boolean isShow,
			String content, User user, INetCallBack callBack) {
		// Registration ends in a login on success. eLogin takes the token from the response
		// headers and sets the passenger identity.
		post(context, isShow, content, "/newRegister.htm", HttpRequest.doRegister(user),
				new UserParser(user, UserParseType.eLogin,
						IdentityType.eIdentityTypePassenger), callBack);
	}

	/**
	 * 检查昵称是否重复<br>
	 * 调用api地址：/checkNick.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param nickName
	 *            昵称
	 * @param callBack
	 *            回调
	 */
	public void doCheckNick(Context context, boolean isShow, String content,
			String nickName, INetCallBack callBack) {
		post(context, isShow, content, "/checkNick.htm", HttpRequest.doCheckNick(nickName),
				new DefaultParser(), callBack);
	}

	/**
	 * 注册(车主)<br>
	 * 调用api地址：/ownerRegister.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param user
	 *            user
	 * @param callBack
	 *            回调
	 */
	public void doCarOwnerRegister(Context context, boolean isShow, String content,
			User user, INetCallBack callBack) {
		// Same flow as passenger registration, but the login uses the car owner identity.
		post(context, isShow, content, "/ownerRegister.htm",
				HttpRequest.doCarOwnerRegister(user), new UserParser(user,
						UserParseType.eLogin, IdentityType.eIdentityTypeCarOwner),
				callBack);
	}

	/**
	 * 设置常用路线<br>
	 * 调用api地址：/addCommonPath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param commonRoute
	 *            commonRoute
	 * @param getResult
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void doAddCommomRoute(Context context, boolean isShow, String content,
			CommonRoute commonRoute, final PathResData.PathResult getResult,
			INetCallBack callBack) {
		// On success the returned path data are copied into getResult. If parsing fails, an empty
		// PathResData is returned and getResult is not touched.
		post(context, isShow, content, "/addCommonPath.htm",
				HttpRequest.addCommonRoute(commonRoute), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						PathResData result;
						try {
							result = gson.fromJson(responseString,
									PathResData.class);
							if (result.isSuccess()) {
								getResult.copyJsonFileds(result.getResult());
							}
						} catch (JsonSyntaxException e) {
							result = new PathResData();
							e.printStackTrace();
						} catch (Exception e) {
							result = new PathResData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 修改常用路线<br>
	 * 调用api地址：/updateCommonPath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param commonRoute
	 *            commonRoute
	 * @param callBack
	 *            回调
	 */
	public void doModifyCommomRoute(Context context, boolean isShow,
			String content, CommonRoute commonRoute, INetCallBack callBack) {
		post(context, isShow, content, "/updateCommonPath.htm",
				HttpRequest.modifyCommonRoute(commonRoute), new DefaultParser(), callBack);
	}

	/**
	 * 添加常用地址<br>
	 * 调用api地址：/addCommonPlace.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param commonAddrs
	 *            commonAddrs
	 * @param idResult
	 *            添加成功后的返回结果
	 * @param callBack
	 *            回调
	 */
	public void doAddCommomAddrs(Context context, boolean isShow, String content,
			CommonAddress commonAddrs, final IDResData.IDResult idResult,
			INetCallBack callBack) {
		// The id of the new address reaches idResult only on success.
		post(context, isShow, content, "/addCommonPlace.htm",
				HttpRequest.addCommonAddrs(commonAddrs), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						IDResData result;
						try {
							result = gson.fromJson(responseString,
									IDResData.class);
							if (result.isSuccess()) {
								idResult.copyJsonFileds(result.getResult());
							}
						} catch (JsonSyntaxException e) {
							result = new IDResData();
							e.printStackTrace();
						} catch (Exception e) {
							result = new IDResData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 修改常用地址<br>
	 * 调用api地址：/updateCommonPlace.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param commonAddrs
	 *            commonAddrs
	 * @param callBack
	 *            回调
	 */
	public void doModifyCommomAddrs(Context context, boolean isShow,
			String content, CommonAddress commonAddrs, INetCallBack callBack) {
		post(context, isShow, content, "/updateCommonPlace.htm",
				HttpRequest.modifyCommonAddrs(commonAddrs), new DefaultParser(), callBack);
	}

	/**
	 * 删除常用地址<br>
	 * 调用api地址：/deleteCommonPlace.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param id
	 *            id
	 * @param callBack
	 *            回调
	 */
	public void doDeleteCommomPlace(Context context, boolean isShow,
			String content, long id, INetCallBack callBack) {
		post(context, isShow, content, "/deleteCommonPlace.htm",
				HttpRequest.getCommonIdParams(id), new DefaultParser(), callBack);
	}

	/**
	 * 登录<br>
	 * 调用api地址：/login.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param phoneNum
	 *            phone
	 * @param password
	 *            密码
	 * @param identityType
	 *            身份
	 * @param user
	 *            接收结果
	 * @param callBack
	 *            回调
	 */
	public void doLogin(Context context, boolean isShow, String content,
			String phoneNum, String password, IdentityType identityType,
			User user, INetCallBack callBack) {
		// The identity chosen by the caller is sent to the server and also passed to login.
		post(context, isShow, content, "/login.htm",
				HttpRequest.doLogin(phoneNum, password, identityType), new UserParser(
						user, UserParseType.eLogin, identityType), callBack);
	}

	/**
	 * 身份切换<br>
	 * 调用api地址：/switchRole.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param isDriver
	 *            身份
	 * @param callBack
	 *            回调
	 */
	public void doSwitchRole(Context context, boolean isShow, String content,
			boolean isDriver, INetCallBack callBack) {
		// The global user object itself is filled in eSave mode. Its owner flag ends up matching
		// isDriver, whatever the response says.
		post(context, isShow, content, "/switchRole.htm", HttpRequest.doSwitchRole(isDriver),
				new UserParser(GlobalInfo.getInstance().getUser(),
						UserParseType.eSave,
						isDriver ? IdentityType.eIdentityTypeCarOwner
								: IdentityType.eIdentityTypePassenger),
				callBack);
	}

	/**
	 * 促成成为车主<br>
	 * 调用api地址：/switchOwn.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param callBack
	 *            回调
	 */
	public void doSwitchCarOwner(Context context, boolean isShow, String content,
			final User user, INetCallBack callBack) {
		// On success, a licence is moved from unsubmitted to submitted only if its local image
		// path is non-empty and its status is still unsubmitted. Its path is then cleared, so the
		// same two conditions no longer match on a later call. Licences already past unsubmitted
		// keep both their status and their path.
		post(context, isShow, content, "/switchOwn.htm", HttpRequest.doSwitchCarOwner(user),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								if (!TextUtils.isEmpty(user.getCarFilePath())
										&& user.getCarLicenceAuthStatus() == AuthStatus.eStatusUnSubmit) {
									user.setCarLicenceAuthStatus(AuthStatus.eStatusSubmit);
									user.setCarFilePath("");
								}
								if (!TextUtils.isEmpty(user.getDiverFilePath())
										&& user.getDrivingLicenceAuthStatus() == AuthStatus.eStatusUnSubmit) {
									user.setDrivingLicenceAuthStatus(AuthStatus.eStatusSubmit);
									user.setDiverFilePath("");
								}
								// The owner flag and the global save come after both licence
								// updates, so the stored user carries them. This step also runs
								// when neither licence matched.
								user.setCarOwner(true);
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 注销<br>
	 * 调用api地址：/logout.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param callBack
	 *            回调
	 */
	public void doLogout(Context context, boolean isShow, String content,
			INetCallBack callBack) {
		// The local logout happens only after the server confirms it. A failed or unparsable
		// response leaves the session held by GlobalInfo in place.
		post(context, isShow, content, "/logout.htm", HttpRequest.doLogout(), new IParser() {
			@Override
			public ResponseData parse(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				ResponseData result;
				try {
					result = gson.fromJson(responseString, ResponseData.class);
					if (result.isSuccess()) {
						GlobalInfo.getInstance().logOut();
					}
				} catch (JsonSyntaxException e) {
					result = new ResponseData();
					e.printStackTrace();
				}
				return result;
			}
		}, callBack);
	}

	/**
	 * 重置密码<br>
	 * 调用api地址：/password_rest.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param phoneNum
	 *            phone
	 * @param password
	 *            密码
	 * @param checkCode
	 *            验证码
	 * @param user
	 *            接收结果
	 * @param callBack
	 *            回调
	 */
	public void doResetPassword(Context context, boolean isShow, String content,
			String phoneNum, String password, String checkCode, User user,
			INetCallBack callBack) {
		// The identity given to UserParser is read from GlobalInfo when the request is built, not
		// when the response arrives. A role change in between does not alter which identity login
		// receives.
		post(context, isShow, content, "/password_rest.htm",
				HttpRequest.doResetPassword(phoneNum, password, checkCode), new UserParser(
						user, UserParseType.eLogin,
						GlobalInfo.getInstance().isCarOwner() ? IdentityType.eIdentityTypeCarOwner
								: IdentityType.eIdentityTypePassenger),
				callBack);
	}

	/**
	 * 获取用户信息<br>
	 * 调用api地址：/member_info.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param user
	 *            用户信息
	 * @param callBack
	 *            回调
	 */
	public void getUserInfo(Context context, boolean isShow, String content,
			User user, INetCallBack callBack) {
		// The identity is read when the request is built, as in doResetPassword.
		// GlobalInfo.getUser() must return a user at call time, because isCarOwner is called on it
		// directly.
		post(context, isShow, content, "/member_info.htm", HttpRequest.getUserInfo(),
				new UserParser(user, UserParseType.eSave, GlobalInfo
						.getInstance().getUser().isCarOwner() ? IdentityType.eIdentityTypeCarOwner
						: IdentityType.eIdentityTypePassenger), callBack);
	}

	/**
	 * 获取乘客主页信息<br>
	 * 调用api地址：/passengerIndexInfoV2.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param info
	 *            乘客信息
	 * @param callBack
	 *            回调
	 */
	public void getPassengerMainInfo(Context context, boolean isShow,
			String content, final PassengerMainInfo info, INetCallBack callBack) {
		post(context, isShow, content, "/passengerIndexInfoV2.htm",
				HttpRequest.getPassengerMainInfo(), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						PassengerResData result;
						try {
							result = gson.fromJson(responseString,
									PassengerResData.class);
							if (result.isSuccess()) {
								info.copyJsonFileds(result.getResult());
								info.save();
							}
						} catch (JsonSyntaxException e) {
							result = new PassengerResData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 获取车主主界面<br>
	 * 调用api地址：/carOwnerIndexInfoV2.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userMainInfo
	 *            车主主界面信息
	 * @param callBack
	 *            回调
	 */
	public void getCarOwnerMainInfo(Context context, boolean isShow,
			String content, final CarOwnerMainInfo userMainInfo,
			INetCallBack callBack) {
		post(context, isShow, content, "/carOwnerIndexInfoV2.htm",
				HttpRequest.getCarOwnerMainInfo(), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						CarOwnerResData result;
						try {
							result = gson.fromJson(responseString,
									CarOwnerResData.class);
							if (result.isSuccess()) {
								userMainInfo.copyJsonFileds(result.getResult());
								// userMainInfo is filled first because the two authentication
								// values copied into the global user are read back from it. The
								// global user is saved before userMainInfo itself is persisted.
								User user = GlobalInfo.getInstance().getUser();
								user.setDrivingLicenceAuthentication(userMainInfo
										.getDrivingLicenceAuthentication());
								user.setCarLicenceAuthentication(userMainInfo
										.getCarLicenceAuthentication());
								GlobalInfo.getInstance().setUser(user);
								userMainInfo.save();
							}
						} catch (JsonSyntaxException e) {
							result = new CarOwnerResData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 获取用户信息<br>
	 * 调用api地址：/memberDetail.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param user
	 *            user
	 * @param callBack
	 *            回调
	 */
	public void getUserInfo(Context context, boolean isShow, String content,
			long userId, User user, INetCallBack callBack) {
		// eParse fills only the passed user, so looking up another member never touches the
		// logged-in user. The identity argument has no effect in this mode.
		post(context, isShow, content, "/memberDetail.htm", HttpRequest.getUserInfo(userId),
				new UserParser(user, UserParseType.eParse,
						IdentityType.eIdentityTypeCarOwner), callBack);
	}

	/**
	 * 修改用户信息<br>
	 * 调用api地址：/member_update.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param user
	 *            user
	 * @param callBack
	 *            回调
	 */
	public void modifyUserInfo(Context context, boolean isShow, String content,
			final User user, INetCallBack callBack) {
		post(context, isShow, content, "/member_update.htm", HttpRequest.modifyUserInfo(user),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								// The passed user replaces the global user only after the server
								// accepts the update. On failure GlobalInfo keeps the user it had
								// before.
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 发送设备信息<br>
	 * 调用api地址：/send_device_info.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param callBack
	 *            回调
	 */
	public void doSendDeviceInfo(Context context, boolean isShow, String content,
			INetCallBack callBack) {
		post(context, isShow, content, "/send_device_info.htm",
				HttpRequest.doSendDeviceInfo(), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						RefreshTokenResData result;
						try {
							result = gson.fromJson(responseString,
									RefreshTokenResData.class);
							if (result.isSuccess()) {
								// On success the result string becomes the refresh token held by
								// GlobalInfo.
								GlobalInfo.getInstance().setRefreshToken(
										result.getResult());
							}
						} catch (JsonSyntaxException e) {
							result = new RefreshTokenResData();
							e.printStackTrace();
						} catch (Exception e) {
							result = new RefreshTokenResData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 修改车辆资料<br>
	 * 调用api地址：/update_mycardatum.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param carName
	 *            车辆型号
	 * @param carColor
	 *            车辆颜色
	 * @param carCode
	 *            车辆牌号
	 * @param callBack
	 *            回调
	 */
	public void modifyCarInfo(Context context, boolean isShow, String content,
			final String carName, final String carColor, final String carCode,
			INetCallBack callBack) {
		post(context, isShow, content, "/update_mycardatum.htm",
				HttpRequest.modifyCarInfo(carName, carColor, carCode), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result = null;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								// Only the model and the colour are written to the local user.
								// carCode is sent to the server but not stored here. The user is
								// written back through setUser so later reads of GlobalInfo see
								// the new values.
								User user = GlobalInfo.getInstance().getUser();
								user.setMycarModel(carName);
								user.setMycarColor(carColor);
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 收藏路线<br>
	 * 调用api地址：/collectPath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param callBack
	 *            回调
	 */
	public void doCollectRoute(Context context, boolean isShow, String content,
			long pathId, INetCallBack callBack) {
		post(context, isShow, content, "/collectPath.htm", HttpRequest.getPathId(pathId),
				new DefaultParser(), callBack);
	}

	/**
	 * 取消收藏路线<br>
	 * 调用api地址：/delCollectPath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param callBack
	 *            回调
	 */
	public void delCollectRoute(Context context, boolean isShow, String content,
			long pathId, INetCallBack callBack) {
		post(context, isShow, content, "/delCollectPath.htm", HttpRequest.getPathId(pathId),
				new DefaultParser(), callBack);
	}

	/**
	 * 获取收藏车主列表<br>
	 * 调用api地址：/myCollectUserList.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pageInfo
	 *            分页信息
	 * @param userList
	 *            列表
	 * @param callBack
	 *            回调
	 */
	public void getFollowUserList(Context context, boolean isShow, String content,
			PageInfo pageInfo, ArrayList<FollowUser> userList,
			INetCallBack callBack) {
		// Followed users are appended to userList and the total is stored in pageInfo. The caller
		// empties the list when starting again from the first page.
		post(context, isShow, content, "/myCollectUserList.htm",
				HttpRequest.getPageInfoParams(pageInfo), new FollowUserParser(userList,
						pageInfo), callBack);
	}

	/**
	 * 删除常用用户<br>
	 * 调用api地址：/delCollectUser.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userId
	 *            用户id
	 * @param callBack
	 *            回调
	 */
	public void deleteFollowUserList(Context context, boolean isShow,
			String content, long userId, INetCallBack callBack) {
		post(context, isShow, content, "/delCollectUser.htm",
				HttpRequest.getCollectUser(userId), new DefaultParser(), callBack);
	}

	/**
	 * 删除常用路线<br>
	 * 调用api地址：/delCollectPath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param callBack
	 *            回调
	 */
	public void deleteFollowRouteList(Context context, boolean isShow,
			String content, long pathId, INetCallBack callBack) {
		// Sends the same path and parameters as delCollectRoute.
		post(context, isShow, content, "/delCollectPath.htm", HttpRequest.getPathId(pathId),
				new DefaultParser(), callBack);
	}

	/**
	 * 获取收藏路线列表<br>
	 * 调用api地址：/myCollectPathList.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getFollowRouteList(Context context, boolean isShow, String content,
			PageInfo pageInfo, ArrayList<Route> routeList,
			INetCallBack callBack) {
		// Collected routes are appended to routeList and the total is written into pageInfo.
		post(context, isShow, content, "/myCollectPathList.htm",
				HttpRequest.getPageInfoParams(pageInfo), new RouteParser(routeList,
						pageInfo), callBack);
	}

	/**
	 * 自己开通路线<br>
	 * 调用api地址：/openPath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param callBack
	 *            回调
	 */
	public void doOpenRoute(Context context, boolean isShow, String content,
			long pathId, INetCallBack callBack) {
		post(context, isShow, content, "/openPath.htm", HttpRequest.getRouteId(pathId),
				new DefaultParser(), callBack);
	}

	/**
	 * 自己关闭路线<br>
	 * 调用api地址：/closePath.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param callBack
	 *            回调
	 */
	public void doCloseRoute(Context context, boolean isShow, String content,
			long pathId, INetCallBack callBack) {
		post(context, isShow, content, "/closePath.htm", HttpRequest.getRouteId(pathId),
				new DefaultParser(), callBack);
	}

	/**
	 * 获取我的路线列表<br>
	 * 调用api地址：/passengerPathList.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            列表
	 * @param callBack
	 *            回调
	 */
	public void getMyRouteList(Context context, boolean isShow, String content,
			PageInfo pageInfo, ArrayList<Route> routeList,
			INetCallBack callBack) {
		// Own routes are appended. routeList is not cleared here.
		post(context, isShow, content, "/passengerPathList.htm",
				HttpRequest.getPageInfoParams(pageInfo), new RouteParser(routeList,
						pageInfo), callBack);
	}

	/**
	 * 获取我的临时路线列表<br>
	 * 调用api地址：/passengerTmpPathList.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            列表
	 * @param callBack
	 *            回调
	 */
	public void getMyTmpRouteList(Context context, boolean isShow, String content,
			PageInfo pageInfo, ArrayList<Route> routeList,
			INetCallBack callBack) {
		// Temporary routes are appended. routeList is not cleared here.
		post(context, isShow, content, "/passengerTmpPathList.htm",
				HttpRequest.getPageInfoParams(pageInfo), new RouteParser(routeList,
						pageInfo), callBack);
	}

	/**
	 * 获取用户的路线列表<br>
	 * 调用api地址：/pathList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userId
	 *            用户id
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            列表
	 * @param callBack
	 *            回调
	 */
	public void getRouteList(Context context, boolean isShow, String content,
			long userId, PageInfo pageInfo, ArrayList<Route> routeList,
			INetCallBack callBack) {
		// The user id and page information go into one parameter set. Routes are appended to
		// routeList.
		post(context, isShow, content, "/pathList.htm",
				HttpRequest.getRouteList(userId, pageInfo), new RouteParser(routeList,
						pageInfo), callBack);
	}

	/**
	 * 获取长途路线列表<br>
	 * 调用api地址：/myLongList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param startCity
	 *            开始城市
	 * @param endCity
	 *            结束城市
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            列表
	 * @param callBack
	 *            回调
	 */
	public void getLongRouteList(Context context, boolean isShow, String content,
			String startCity, String endCity, PageInfo pageInfo,
			ArrayList<LongDistanceRoute> routeList, INetCallBack callBack) {
		// This parser takes pageInfo first and the list second, the reverse of RouteParser.
		post(context, isShow, content, "/myLongList.htm", HttpRequest.getLongRouteList(
				startCity, endCity, pageInfo), new PageLongRouteListParser(
				pageInfo, routeList), callBack);
	}

	/**
	 * 获取通勤路线列表<br>
	 * 调用api地址：/cityPathList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param periodic
	 *            频率
	 * @param startLongitude
	 *            开始经度
	 * @param startLatitude
	 *            开始纬度
	 * @param endLongitude
	 *            结束经度
	 * @param endLatitude
	 *            结束纬度
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            列表
	 * @param callBack
	 *            回调
	 */
	public void getWorkRouteList(Context context, boolean isShow, String content,
			QueryPeriodic periodic, Double startLongitude, Double startLatitude,
			Double endLongitude, Double endLatitude, PageInfo pageInfo,
			ArrayList<WorkRoute> routeList, INetCallBack callBack) {
		// The coordinates are boxed Doubles and are passed as they are to HttpRequest together
		// with the periodic filter.
		post(context,
				isShow,
				content,
				"/cityPathList.htm",
				HttpRequest.getWorkRouteList(periodic, startLongitude, startLatitude,
						endLongitude, endLatitude, pageInfo),
				new PageWorkRouteListParser(pageInfo, routeList), callBack);
	}

	/**
	 * 发布长途路线<br>
	 * 调用api地址：/addLongWayPath.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pResultData
	 *            路线
	 * @param result
	 *            结果
	 * @param sessionKey
	 *            会话key
	 * @param callBack
	 *            回调
	 */
	public void publishLongRoute(Context context, boolean isShow, String content,
			LongDistanceRoute pResultData, final RouteResult result,
			String sessionKey, INetCallBack callBack) {
		// The literal tag and sessionKey are handed to HttpRequest with the route. The returned
		// data fill result only on success.
		post(context, isShow, content, "/addLongWayPath.htm",
				HttpRequest.publishLongRoute(pResultData, "addLongPath", sessionKey),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						RouteResultResData info;
						try {
							info = gson.fromJson(responseString,
									RouteResultResData.class);
							if (info.isSuccess()) {
								result.copyJsonFileds(info.getResult());
							}
						} catch (JsonSyntaxException e) {
							info = new RouteResultResData();
							e.printStackTrace();
						} catch (Exception e) {
							info = new RouteResultResData();
							e.printStackTrace();
						}
						return info;
					}
				}, callBack);
	}

	/**
	 * 发布通勤路线<br>
	 * 调用api地址：/addCityPath.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pResultData
	 *            路线
	 * @param routeResult
	 *            结果
	 * @param sessionKey
	 *            会话key
	 * @param callBack
	 *            回调
	 */
	public void publishWorkRoute(Context context, boolean isShow, String content,
			WorkRoute pResultData, final RouteResult routeResult,
			String sessionKey, INetCallBack callBack) {
		// The literal tag and sessionKey are handed to HttpRequest with the route. The returned
		// data fill routeResult only on success.
		post(context, isShow, content, "/addCityPath.htm",
				HttpRequest.publishWorkRoute(pResultData, "addCityPath", sessionKey),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						RouteResultResData info;
						try {
							info = gson.fromJson(responseString,
									RouteResultResData.class);
							if (info.isSuccess()) {
								routeResult.copyJsonFileds(info.getResult());
							}
						} catch (JsonSyntaxException e) {
							info = new RouteResultResData();
							e.printStackTrace();
						} catch (Exception e) {
							info = new RouteResultResData();
							e.printStackTrace();
						}
						return info;
					}
				}, callBack);
	}

	/**
	 * 修改通勤路线<br>
	 * 调用api地址：/updateCityPath.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pResultData
	 *            路线
	 * @param sessionKey
	 *            会话key
	 * @param callBack
	 *            回调
	 */
	public void modifyWorkRoute(Context context, boolean isShow, String content,
			WorkRoute pResultData, String sessionKey, INetCallBack callBack) {
		// The update uses its own literal tag, not the one used when publishing.
		post(context, isShow, content, "/updateCityPath.htm",
				HttpRequest.modifyWorkRoute(pResultData, "updateWorkPath", sessionKey),
				new DefaultParser(), callBack);
	}

	/**
	 * 查看通勤路线详情<br>
	 * 调用api地址：/getWorkPathDetail.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param pResultData
	 *            路线信息
	 * @param callBack
	 *            回调
	 */
	public void getWorkRouteDetail(Context context, boolean isShow,
			String content, long pathId, final WorkRoute pResultData,
			INetCallBack callBack) {
		// The route details are copied into pResultData only when the response reports success.
		post(context, isShow, content, "/getWorkPathDetail.htm",
				HttpRequest.getWorkRouteDetail(pathId), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						WorkRouteResData data;
						try {
							data = gson.fromJson(responseString,
									WorkRouteResData.class);
							if (data.isSuccess()) {
								pResultData.copyJsonFileds(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new WorkRouteResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 修改长途路线<br>
	 * 调用api地址：/updateLongWayPath.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pResultData
	 *            路线
	 * @param sessionKey
	 *            会话key
	 * @param callBack
	 *            回调
	 */
	public void modifyLongRoute(Context context, boolean isShow, String content,
			LongDistanceRoute pResultData, String sessionKey,
			INetCallBack callBack) {
		// The update uses its own literal tag, not the one used when publishing.
		post(context, isShow, content, "/updateLongWayPath.htm",
				HttpRequest.modifyLongRoute(pResultData, "updateLongPath", sessionKey),
				new DefaultParser(), callBack);
	}

	/**
	 * 收藏车主<br>
	 * 调用api地址：/collectUser.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userId
	 *            用户id
	 * @param callBack
	 *            回调
	 */
	public void doFollowUser(Context context, boolean isShow, String content,
			long userId, INetCallBack callBack) {
		post(context, isShow, content, "/collectUser.htm", HttpRequest.getCollectUser(userId),
				new DefaultParser(), callBack);
	}

	/**
	 * 取消收藏车主<br>
	 * 调用api地址：/delCollectUser.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userId
	 *            用户id
	 * @param callBack
	 *            回调
	 */
	public void delFollowUser(Context context, boolean isShow, String content,
			long userId, INetCallBack callBack) {
		// Sends the same path and parameters as deleteFollowUserList.
		post(context, isShow, content, "/delCollectUser.htm",
				HttpRequest.getCollectUser(userId), new DefaultParser(), callBack);
	}

	/**
	 * 查看长途路线<br>
	 * 调用api地址：/getLongPathDetail.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param result
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getLongRouteDetail(Context context, boolean isShow, String content,
			long pathId, final LongDistanceRoute result, INetCallBack callBack) {
		// The route details are copied into result only when the response reports success.
		post(context, isShow, content, "/getLongPathDetail.htm",
				HttpRequest.getLongRouteDetail(pathId), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						LongRouteResData data;
						try {
							data = gson.fromJson(responseString,
									LongRouteResData.class);
							if (data.isSuccess()) {
								result.copyJsonFileds(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new LongRouteResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 删除路线<br>
	 * 调用api地址：/deletePath.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param callBack
	 *            回调
	 */
	public void deleteRoute(Context context, boolean isShow, String content,
			long pathId, INetCallBack callBack) {
		post(context, isShow, content, "/deletePath.htm", HttpRequest.deleteRoute(pathId),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData data;
						try {
							data = gson.fromJson(responseString,
									ResponseData.class);
							if (data.isSuccess()) {
							}
						} catch (JsonSyntaxException e) {
							data = new ResponseData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 认证<br>
	 * 调用api地址：/verification.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param verificationType
	 *            认证类型
	 * @param path
	 *            图片地址
	 * @param callBack
	 *            回调
	 */
	public void doVerification(Context context, boolean isShow, String content,
			final AuthType verificationType, final String path,
			INetCallBack callBack) {
		post(context, isShow, content, "/verification.htm",
				HttpRequest.doVerification(verificationType, path), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result = null;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								User user = GlobalInfo.getInstance().getUser();
								// Each auth type moves only its own status to submitted. Any other
								// AuthType value still reaches setUser, with the user unchanged.
								if (verificationType == AuthType.eAuthIDCard) {
									user.setIdcardAuthStatus(AuthStatus.eStatusSubmit);
								} else if (verificationType == AuthType.eAuthCarLicence) {
									user.setCarLicenceAuthStatus(AuthStatus.eStatusSubmit);
								} else if (verificationType == AuthType.eAuthDrivingLicence) {
									user.setDrivingLicenceAuthStatus(AuthStatus.eStatusSubmit);
								}
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 更新头像<br>
	 * 调用api地址：/update_avatar.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param path
	 *            图片地址
	 * @param callBack
	 *            回调
	 */
	public void updateAvatar(Context context, boolean isShow, String content,
			final String path, INetCallBack callBack) {
		post(context, isShow, content, "/update_avatar.htm", HttpRequest.updateAvatar(path),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result = null;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								User user = GlobalInfo.getInstance().getUser();
								// The global user keeps the local path given here as its avatar,
								// and only after the server accepts it.
								user.setAvatar(path);
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 更新背景图<br>
	 * 调用api地址：/updateBackground.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param path
	 *            图片地址
	 * @param callBack
	 *            回调
	 */
	public void updateBackGround(Context context, boolean isShow, String content,
			final String path, INetCallBack callBack) {
		post(context, isShow, content, "/updateBackground.htm",
				HttpRequest.updateBackground(path), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result = null;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								User user = GlobalInfo.getInstance().getUser();
								// The global user keeps the local path given here as its
								// background, and only after the server accepts it.
								user.setBackgroundUrl(path);
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 上传图片文件<br>
	 * 调用api地址：/upload.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param path
	 *            图片路径
	 * @param urlPath
	 *            图片地址
	 * @param callBack
	 *            回调
	 */
	public void doUploadPic(Context context, boolean isShow, String content,
			String path, final URLPath urlPath, INetCallBack callBack) {
		// The parameters from doUploadPic are passed through addImageParam with the local file
		// path before posting. The upload result fills urlPath only on success.
		post(context, isShow, content, "/upload.htm",
				addImageParam(HttpRequest.doUploadPic(), path), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						UploadResData data = null;
						try {
							data = gson.fromJson(responseString,
									UploadResData.class);
							if (data.isSuccess()) {
								urlPath.copyJsonFileds(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new UploadResData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 获取附近路线列表<br>
	 * 调用api地址：/getNearbyRoutList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param routeInfo
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getCenterNearbyRout(Context context, boolean isShow,
			String content, Double longitude, Double latitude,
			final RouteInfo routeInfo, INetCallBack callBack) {
		// Built from the same HttpRequest.getCenterBox parameters as getCenterBox, but sent to a
		// different path.
		post(context, isShow, content, "/getNearbyRoutList.htm",
				HttpRequest.getCenterBox(longitude, latitude), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						RouteInfoResData data = null;
						try {
							data = gson.fromJson(responseString,
									RouteInfoResData.class);
							if (data.isSuccess()) {
								routeInfo.copyJsonFileds(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new RouteInfoResData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 获取订单列表<br>
	 * 调用api地址：/ownOrderList.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pageInfo
	 *            分页信息
	 * @param routeOrderList
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getMyOrderList(Context context, boolean isShow, String content,
			PageInfo pageInfo, ArrayList<RouteOrderSnippet> routeOrderList,
			INetCallBack callBack) {
		// Order snippets are appended to routeOrderList and the total is stored in pageInfo.
		post(context, isShow, content, "/ownOrderList.htm",
				HttpRequest.getOrderList(pageInfo), new PageLongOrderSnippetListParser(
						pageInfo, routeOrderList), callBack);
	}

	/**
	 * 车主报价<br>
	 * 调用api地址：/sendPrice.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderQuote
	 *            报价
	 * @param callBack
	 *            回调
	 */
	public void doSendPrice(Context context, boolean isShow, String content,
			OrderQuote orderQuote, INetCallBack callBack) {
		post(context, isShow, content, "/sendPrice.htm",
				HttpRequest.getOrderQuoteParams(orderQuote), new DefaultParser(), callBack);
	}

	/**
	 * 车主再议价<br>
	 * 调用api地址：/discussPriceV2.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderQuote
	 *            议价
	 * @param result
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void doDiscussPrice(Context context, boolean isShow, String content,
			OrderQuote orderQuote, OrderOperation result, INetCallBack callBack) {
		// The bargaining outcome fills result through OrderOperationParser.
		post(context, isShow, content, "/discussPriceV2.htm",
				HttpRequest.getDiscussParams(orderQuote), new OrderOperationParser(result),
				callBack);
	}

	/**
	 * 同意<br>
	 * 调用api地址：/newAgreePrice.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderId
	 *            订单id
	 * @param price
	 *            价格
	 * @param result
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void doAgreeOrder(Context context, boolean isShow, String content,
			long orderId, int price, OrderOperation result,
			INetCallBack callBack) {
		// The agreed price is an int and is passed as it is, with the order id.
		post(context, isShow, content, "/newAgreePrice.htm",
				HttpRequest.doAgreeOrder(orderId, price), new OrderOperationParser(
						result), callBack);
	}

	/**
	 * 获取议价列表<br>
	 * 调用api地址：/discussPriceListV2.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderId
	 *            订单id
	 * @param phoneDialTime
	 *            报价附加信息
	 * @param priceList
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getDiscussList(Context context, boolean isShow, String content,
			long orderId, QuoteExtraMessage phoneDialTime,
			ArrayList<QuoteTalk> priceList, INetCallBack callBack) {
		// The quotes are appended to priceList and the order extras are copied into phoneDialTime.
		post(context, isShow, content, "/discussPriceListV2.htm",
				HttpRequest.getOrderId(orderId), new PagePriceInfoListParser(priceList,
						phoneDialTime), callBack);
	}

	/**
	 * 获取消息列表<br>
	 * 调用api地址：/getOrderMessageList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param rider
	 *            是否是车主获取车主能看到消息,false，获取乘客能看到到消息
	 * @param pageInfo
	 *            分页信息
	 * @param orderMessageList
	 *            结果
	 * @param unReadMessage
	 *            未读消息
	 * @param callBack
	 *            回调
	 */
	public void getOrderMessageList(Context context, boolean isShow,
			String content, boolean rider, PageInfo pageInfo,
			ArrayList<OrderMessage> orderMessageList,
			UnReadMessage unReadMessage, INetCallBack callBack) {
		// rider selects which party's messages are returned. The unread counts are refreshed with
		// every page.
		post(context, isShow, content, "/getOrderMessageList.htm",
				HttpRequest.getOrderMsgListParams(rider, pageInfo),
				new PageOrderMessageListParser(pageInfo, orderMessageList,
						unReadMessage), callBack);
	}

	/**
	 * 更新常用路线和地址<br>
	 * 调用api地址：/modifyCommonAddress.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param user
	 *            user
	 * @param callBack
	 *            回调
	 */
	public void doModiedCommonAddrs(Context context, boolean isShow,
			String content, final User user, INetCallBack callBack) {
		post(context, isShow, content, "/modifyCommonAddress.htm",
				HttpRequest.doCommonAddrs(user), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								// A successful update of common addresses also marks the user as
								// car owner before it is stored.
								user.setCarOwner(true);
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						} catch (Exception e) {
							result = new ResponseData();
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 获取常用路线和地址<br>
	 * 调用api地址：/getCommonAddrList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userCommonAddrs
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getUserCommonAddrs(Context context, boolean isShow,
			String content, final UserCommonAddrs userCommonAddrs,
			INetCallBack callBack) {
		post(context, isShow, content, "/getCommonAddrList.htm", HttpRequest.getCommonAddrList(),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						UserCommonAddrsResData data;
						try {
							data = gson.fromJson(responseString,
									UserCommonAddrsResData.class);
							// The result is copied into userCommonAddrs whether or not the
							// response reports success.
							userCommonAddrs.copyJsonFileds(data.getResult());
						} catch (JsonSyntaxException e) {
							data = new UserCommonAddrsResData();
							e.printStackTrace();
						} catch (Exception e) {
							data = new UserCommonAddrsResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 查看订单详情<br>
	 * 调用api地址：/orderInfo.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderId
	 *            订单 id
	 * @param routeOrder
	 *            结果
	 * @param callBack
	 *            回调
	 */
	public void getOrderDetail(Context context, boolean isShow, String content,
			long orderId, final OrderInfo routeOrder, INetCallBack callBack) {
		post(context, isShow, content, "/orderInfo.htm", HttpRequest.getOrderDetail(orderId),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						LongOrderResData info;
						try {
							info = gson.fromJson(responseString,
									LongOrderResData.class);
							if (info.isSuccess()) {
								routeOrder.copyJsonFileds(info.getResult());
							}
						} catch (JsonSyntaxException e) {
							info = new LongOrderResData();
							e.printStackTrace();
						} catch (Exception e) {
							info = new LongOrderResData();
							e.printStackTrace();
						}
						return info;
					}
				}, callBack);
	}

	/**
	 * 获取消息列表<br>
	 * 调用api地址：/userMesListV2.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param queryMessageType
	 *            消息类型
	 * @param pageInfo
	 *            分页信息
	 * @param messageList
	 *            结果
	 * @param unReadMessage
	 *            未读消息
	 * @param callBack
	 *            回调
	 */
	public void getMesList(Context context, boolean isShow, String content,
			QueryMessageType queryMessageType, PageInfo pageInfo,
			ArrayList<Message> messageList, UnReadMessage unReadMessage,
			INetCallBack callBack) {
		// Each message is processed by parseObject before it is appended.
		post(context, isShow, content, "/userMesListV2.htm",
				HttpRequest.getMesList(queryMessageType, pageInfo),
				new PageMessageListParser(pageInfo, messageList, unReadMessage),
				callBack);
	}

	/**
	 * 更改消息读取状态<br>
	 * 调用api地址：/mesStatus.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param messageId
	 *            消息id
	 * @param callBack
	 *            回调
	 */
	public void modifyMesStatus(Context context, boolean isShow, String content,
			long messageId, INetCallBack callBack) {
		post(context, isShow, content, "/mesStatus.htm", HttpRequest.modifyMesStatus(messageId),
				new DefaultParser(), callBack);
	}

	/**
	 * 调用api地址：/modifyPriceMessageStatus.htm
	 * 专门为语音议价类型的消息设置状态用，其它情况的消息请用 modifyMesStatus
	 * 
	 * @param context
	 * @param isShow
	 * @param content
	 * @param orderId
	 * @param quoteId
	 * @param messageId
	 * @param callBack
	 */
	public void modifyAudioStatus(Context context, boolean isShow, String content,
			long orderId, long quoteId, long messageId, INetCallBack callBack) {
		post(context, isShow, content, "/modifyPriceMessageStatus.htm",
				HttpRequest.modifyAudioMesStatus(orderId, quoteId, messageId),
				new DefaultParser(), callBack);
	}

	/**
	 * 删除消息<br>
	 * 调用api地址：/delMes.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param messageId
	 *            消息id
	 * @param callBack
	 *            回调
	 */
	public void delMessage(Context context, boolean isShow, String content,
			long messageId, INetCallBack callBack) {
		post(context, isShow, content, "/delMes.htm", HttpRequest.getMessageId(messageId),
				new DefaultParser(), callBack);
	}

	/**
	 * 反馈建议<br>
	 * 调用api地址：/postsuggest.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param suggestion
	 *            建议
	 * @param callBack
	 *            回调
	 */
	public void doFeedBack(Context context, boolean isShow, String content,
			String suggestion, INetCallBack callBack) {
		post(context, isShow, content, "/postsuggest.htm",
				HttpRequest.submitFeedBack(suggestion), new DefaultParser(), callBack);
	}

	/**
	 * 更新车图片<br>
	 * 调用api地址：/update_mycar_images.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param path
	 *            图片
	 * @param callBack
	 *            回调
	 */
	public void updateCarImages(Context context, boolean isShow, String content,
			final String path, INetCallBack callBack) {
		post(context, isShow, content, "/update_mycar_images.htm",
				HttpRequest.updateCarImages(path), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ResponseData result = null;
						try {
							result = gson.fromJson(responseString,
									ResponseData.class);
							if (result.isSuccess()) {
								User user = GlobalInfo.getInstance().getUser();
								// The global user keeps the path given here as its car pictures,
								// and only after the server accepts it.
								user.setCarPics(path);
								GlobalInfo.getInstance().setUser(user);
							}
						} catch (JsonSyntaxException e) {
							result = new ResponseData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}
				}, callBack);
	}

	/**
	 * 乘客抢单<br>
	 * 调用api地址：/sendOrder.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param request
	 *            请求
	 * @param resultData
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void doSendOrderReq(Context context, boolean isShow, String content,
			OrderQuote request, final RouteResultStatus resultData,
			INetCallBack callBack) {
		post(context, isShow, content, "/sendOrder.htm", HttpRequest.doOrderNewReq(request),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						SendOrderStatusResData data;
						try {
							data = gson.fromJson(responseString,
									SendOrderStatusResData.class);
							if (data.isSuccess()) {
								// The returned status fills resultData only when the response
								// reports success.
								resultData.copyJsonFiled(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new SendOrderStatusResData();
							e.printStackTrace();
						} catch (Exception e) {
							data = new SendOrderStatusResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 修改报价<br>
	 * 调用api地址：/modiedPrice.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param priceInfo
	 *            报价
	 * @param resultData
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void doModiedPice(Context context, boolean isShow, String content,
			PriceInfo priceInfo, OrderOperation resultData, INetCallBack callBack) {
		post(context, isShow, content, "/modiedPrice.htm", HttpRequest.doDiscussPice(priceInfo),
				new OrderOperationParser(resultData), callBack);
	}

	@Deprecated
	public void doRefuseOrder(Context context, boolean isShow, String content,
			PriceInfo priceInfo, OrderOperation resultData, INetCallBack callBack) {
		post(context, isShow, content, "/refusePrice.htm",
				HttpRequest.getRefuseReason(priceInfo), new OrderOperationParser(resultData),
				callBack);
	}

	/**
	 * 周期路线乘客讨价<br>
	 * 调用api地址：/discussPrice.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param priceInfo
	 *            报价
	 * @param resultData
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void doDiscussPice(Context context, boolean isShow, String content,
			PriceInfo priceInfo, OrderOperation resultData, INetCallBack callBack) {
		post(context, isShow, content, "/discussPrice.htm",
				HttpRequest.doDiscussPice(priceInfo), new OrderOperationParser(resultData),
				callBack);
	}

	/**
	 * 获取议价列表<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderId
	 *            订单id
	 * @param offsetId
	 *            偏移id
	 * @param priceList
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getDiscussPiceList(Context context, boolean isShow,
			String content, long orderId, String offsetId,
			ArrayList<PriceInfo> priceList, INetCallBack callBack) {
	}

	/**
	 * 获取消息未读数<br>
	 * 调用api地址：/userMsgCount.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getMsgUnReadCount(Context context, boolean isShow, String content,
			INetCallBack callBack) {
		// The parsed count is stored nowhere in this class. Only the callback receives it.
		post(context, isShow, content, "/userMsgCount.htm", HttpRequest.getMsgUnReadCount(),
				new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						MessageUnReadCountResData data;
						Gson gson = new Gson();
						try {
							data = gson.fromJson(responseString,
									MessageUnReadCountResData.class);
							if (data.isSuccess()) {
							}
						} catch (JsonSyntaxException e) {
							data = new MessageUnReadCountResData();
							e.printStackTrace();
						} catch (Exception e) {
							data = new MessageUnReadCountResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 获取推荐通勤路线列表<br>
	 * 调用api地址：/recommedList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param recommendedWorkRoutes
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getRecommedWorkRouteList(Context context, boolean isShow,
			String content, long pathId,
			ArrayList<WorkRoute> recommendedWorkRoutes,
			INetCallBack callBack) {
		// Sends the same path and parameters as getRecommedLongDistanceRouteList. Only the parser,
		// and so the element type, differs.
		post(context, isShow, content, "/recommedList.htm",
				HttpRequest.getRecommedList(pathId), new RecommendWorkRouteParse(null,
						recommendedWorkRoutes), callBack);
	}

	/**
	 * 获取推荐长途路线列表<br>
	 * 调用api地址：/recommedList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param recommendedLongDistanceRoutes
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getRecommedLongDistanceRouteList(Context context,
			boolean isShow, String content, long pathId,
			ArrayList<LongDistanceRoute> recommendedLongDistanceRoutes,
			INetCallBack callBack) {
		// Sends the same path and parameters as getRecommedWorkRouteList. Only the parser, and so
		// the element type, differs.
		post(context, isShow, content, "/recommedList.htm",
				HttpRequest.getRecommedList(pathId), new RecommendLongRouteParse(null,
						recommendedLongDistanceRoutes), callBack);
	}

	/**
	 * 获取建议价格信息<br>
	 * 调用api地址：/bidprice.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param mileage
	 *            预计里程
	 * @param price
	 *            建议价格
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getSuggestPrice(Context context, boolean isShow, String content,
			long pathId, long mileage, final Price price, INetCallBack callBack) {
		post(context, isShow, content, "/bidprice.htm",
				HttpRequest.getSuggestPrice(pathId, mileage), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						SuggestPriceResData data;
						try {
							data = gson.fromJson(responseString,
									SuggestPriceResData.class);
							if (data.isSuccess()) {
								price.copyJsonFileds(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new SuggestPriceResData();
							e.printStackTrace();
						} catch (Exception e) {
							data = new SuggestPriceResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 获取车主订单列表<br>
	 * 调用api地址：/confirmedOrderList.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param userId
	 *            用户id
	 * @param pageInfo
	 *            分页信息
	 * @param userSnippetList
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getOrderList(Context context, boolean isShow, String content,
			long userId, PageInfo pageInfo,
			ArrayList<UserSnippet> userSnippetList, INetCallBack callBack) {
		// Snippets are appended to userSnippetList and the total is written into pageInfo.
		post(context, isShow, content, "/confirmedOrderList.htm",
				HttpRequest.getOrderList(userId, pageInfo), new PageUserSnippetListParser(
						pageInfo, userSnippetList), callBack);
	}

	/**
	 * 乘客发送订单请求<br>
	 * 调用api地址：/orderReq.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param request
	 *            请求
	 * @param sessionKey
	 *            会话key
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void doOrderReq(Context context, boolean isShow, String content,
			LongOrderReq request, String sessionKey, INetCallBack callBack) {
		post(context, isShow, content, "/orderReq.htm",
				HttpRequest.doOrderReq(request, sessionKey), new DefaultParser(), callBack);
	}

	/**
	 * 更改订单状态<br>
	 * 调用api地址：/updateStatus.htm<br>
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param orderId
	 *            订单id
	 * @param curStatus
	 *            当前订单状态
	 * @param toStatus
	 *            要修改为订单状态
	 * @param memo
	 *            备注
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void doUpdateOrderStatus(Context context, boolean isShow,
			String content, long orderId, OrderStatus curStatus,
			OrderStatus toStatus, String memo, INetCallBack callBack) {
		// Both the current and the target status are sent with the order id and memo.
		post(context, isShow, content, "/updateStatus.htm", HttpRequest.doUpdateOrderStatus(
				orderId, curStatus, toStatus, memo), new DefaultParser(),
				callBack);
	}

	/**
	 * 获取附近通勤路线列表<br>
	 * 调用api地址：/pointWorkList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param pageInfo
	 *            分页信息
	 * @param routeList
	 *            路线列表
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getPointWorkList(Context context, boolean isShow, String content,
			double longitude, double latitude, PageInfo pageInfo,
			ArrayList<WorkRoute> routeList, INetCallBack callBack) {
		// The primitive coordinates are passed with the page information. The results are parsed
		// by the same parser as the city commute list.
		post(context, isShow, content, "/pointWorkList.htm", HttpRequest.getPointWorkList(
				longitude, latitude, pageInfo), new PageWorkRouteListParser(
				pageInfo, routeList), callBack);
	}

	/**
	 * 某一路线订单信息列表<br>
	 * 调用api地址：/pathOrderList.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param pathId
	 *            路线id
	 * @param userSnippetList
	 *            订单列表
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getRouteUserOrderList(Context context, boolean isShow,
			String content, long pathId,
			final ArrayList<UserSnippet> userSnippetList, INetCallBack callBack) {
		post(context, isShow, content, "/pathOrderList.htm",
				HttpRequest.getRouteUserOrderList(pathId), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						RouteUserOrderListResData data;
						try {
							data = gson.fromJson(responseString,
									RouteUserOrderListResData.class);
							if (data.isSuccess()) {
								// Each returned snippet is appended to the caller's list. Nothing
								// is cleared first, and the list is filled only on success.
								for (UserSnippet info : data.getResult()) {
									userSnippetList.add(info);
								}
								return data;
							}
						} catch (JsonSyntaxException e) {
							data = new RouteUserOrderListResData();
							e.printStackTrace();
						} catch (Exception e) {
							data = new RouteUserOrderListResData();
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * 中心定位信息<br>
	 * 调用api地址：/center_box.htm
	 * 
	 * @param context
	 *            上下文
	 * @param isShow
	 *            是否显示dialog
	 * @param content
	 *            提示内容
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param routeInfo
	 *            结果
	 * @param callBack
	 *            回调
	 */
	@Deprecated
	public void getCenterBox(Context context, boolean isShow, String content,
			double longitude, double latitude, final RouteInfo routeInfo,
			INetCallBack callBack) {
		// Built from the same parameters as getCenterNearbyRout but sent to the older path.
		// routeInfo is filled only on success.
		post(context, isShow, content, "/center_box.htm",
				HttpRequest.getCenterBox(longitude, latitude), new IParser() {
					@Override
					public ResponseData parse(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						RouteInfoResData data = null;
						try {
							data = gson.fromJson(responseString,
									RouteInfoResData.class);
							if (data.isSuccess()) {
								routeInfo.copyJsonFileds(data.getResult());
							}
						} catch (JsonSyntaxException e) {
							data = new RouteInfoResData();
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return data;
					}
				}, callBack);
	}

	/**
	 * Stores the string result of a successful response in the caller's NetResult. doRegCheckCode
	 * is its caller here.
	 */
	private class NetResultParser implements IParser {

		private NetResult netResult;

		public NetResultParser(NetResult result) {
			this.netResult = result;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			StringResData result;
			try {
				result = gson.fromJson(responseString, StringResData.class);
				if (result.isSuccess()) {
					netResult.setResult(result.getResult());
				}
			} catch (JsonSyntaxException e) {
				result = new StringResData();
				e.printStackTrace();
			} catch (Exception e) {
				result = new StringResData();
				e.printStackTrace();
			}
			return result;

		}
	}

	/**
	 * Puts the returned code into the caller's VerCode on success. It is shared by the
	 * registration, binding and password code requests.
	 */
	private class VerCodeParser implements IParser {

		private VerCode verCode;

		public VerCodeParser(VerCode verCode) {
			this.verCode = verCode;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			VerCodeResponseData result;
			try {
				result = gson.fromJson(responseString,
						VerCodeResponseData.class);
				if (result.isSuccess()) {
					verCode.setVerCode(result.getResult());
				}
			} catch (JsonSyntaxException e) {
				result = new VerCodeResponseData();
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Selects what UserParser does after it fills the user: log in, only parse, or save globally.
	 */
	enum UserParseType {
		eLogin, eParse, eSave
	}

	/**
	 * Fills a caller-supplied User from a user response, then logs in, saves globally or does
	 * nothing more, depending on parseType. Every side effect waits for the success flag. On a
	 * JSON syntax error an empty UserResData is returned and the user is left as it was.
	 */
	private class UserParser implements IParser {

		private User user;
		private UserParseType parseType;
		private IdentityType identityType;

		public UserParser(User user, UserParseType parseType,
				IdentityType identityType) {
			this.user = user;
			this.parseType = parseType;
			this.identityType = identityType;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			Logger.i(headers.toString());
			UserResData result;
			try {
				result = gson.fromJson(responseString, UserResData.class);
				if (result.isSuccess()) {
					String accessToken = null;
					// The access token is read from the response headers, not from the JSON body.
					// The header name is matched without regard to case and the first match wins.
					// If no header matches, accessToken stays null and login receives null.
					for (Header header : headers) {
						if (header.getName().equalsIgnoreCase("accessToken")) {
							accessToken = header.getValue();
							break;
						}
					}
					// The user is filled from the response body before login or setUser runs, so
					// GlobalInfo receives the server's values. If this line moved below the
					// branch, the user stored globally would still hold the caller's old fields.
					user.copyJsonFileds(result.getResult());
					// eLogin hands the user, the token and identityType to GlobalInfo.login. eSave
					// only stores the user, with its owner flag forced to match identityType.
					// eParse fills the passed user and changes no global state.
					if (parseType == UserParseType.eLogin) {
						GlobalInfo.getInstance().login(user, accessToken,
								identityType);
					} else if (parseType == UserParseType.eSave) {
						// In eSave mode the owner flag comes from identityType and overrides
						// whatever the response body carried. An identityType other than these two
						// leaves GlobalInfo untouched.
						if (identityType == IdentityType.eIdentityTypeCarOwner) {
							user.setCarOwner(true);
							GlobalInfo.getInstance().setUser(user);
						} else if (identityType == IdentityType.eIdentityTypePassenger) {
							user.setCarOwner(false);
							GlobalInfo.getInstance().setUser(user);
						}
					}
				}
			} catch (JsonSyntaxException e) {
				result = new UserResData();
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Appends one page of followed users to the caller's list and stores the server's total in
	 * pageInfo. The list is never cleared here, so pages accumulate until the caller resets it.
	 * Null entries are skipped. The total is set only when the response reports success.
	 */
	private class FollowUserParser implements IParser {
		private ArrayList<FollowUser> userList;
		private PageInfo pageInfo;

		public FollowUserParser(ArrayList<FollowUser> userList,
				PageInfo pageInfo) {
			this.userList = userList;
			this.pageInfo = pageInfo;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayFollowUserResData data = null;
			try {
				data = gson.fromJson(responseString,
						PageArrayFollowUserResData.class);
				if (data.isSuccess()) {
					for (FollowUser user : data.getResult().getElements()) {
						if (user != null) {
							userList.add(user);
						}
					}
					pageInfo.setTotal(data.getResult().getTotal());
					return data;
				}
			} catch (JsonSyntaxException e) {
				data = new PageArrayFollowUserResData();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}
	}

	/**
	 * Shared by the collected, own, temporary and per-user route lists. It appends non-null routes
	 * and sets the total only on success. The caller's list grows across pages.
	 */
	private class RouteParser implements IParser {
		private ArrayList<Route> routeList;
		private PageInfo pageInfo;

		public RouteParser(ArrayList<Route> routeList, PageInfo pageInfo) {
			this.routeList = routeList;
			this.pageInfo = pageInfo;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayRouteResData info = null;
			try {
				info = gson.fromJson(responseString,
						PageArrayRouteResData.class);
				if (info.isSuccess()) {
					for (Route route : info.getResult().getElements()) {
						if (route != null) {
							routeList.add(route);
						}
					}
					pageInfo.setTotal(info.getResult().getTotal());
					return info;
				}
			} catch (JsonSyntaxException e) {
				info = new PageArrayRouteResData();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}
	}

	@Deprecated
	private class LongDistanceRouteParser implements IParser {

		private LongDistanceRoute route;

		public LongDistanceRouteParser(LongDistanceRoute route) {
			this.route = route;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			LongRouteObjResData result;
			try {
				result = gson.fromJson(responseString,
						LongRouteObjResData.class);
				if (result.isSuccess()) {
					// Only the path part of the result is copied into the route.
					route.copyJsonFileds(result.getResult().getPath());
				}
			} catch (JsonSyntaxException e) {
				result = new LongRouteObjResData();
				e.printStackTrace();
			} catch (Exception e) {
				result = new LongRouteObjResData();
				e.printStackTrace();
			}
			return result;
		}
	}

	@Deprecated
	private class RecommendWorkRouteParse implements IParser {

		private BaseRoute route;
		private ArrayList<WorkRoute> list;

		public RecommendWorkRouteParse(BaseRoute route,
				ArrayList<WorkRoute> list) {
			this.route = route;
			this.list = list;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			RecommendWorkRouteResData result;
			try {
				result = gson.fromJson(responseString,
						RecommendWorkRouteResData.class);
				if (result.isSuccess()) {
					// Both recommend calls in this class pass null here, so from them only the
					// list is filled.
					if (route != null) {
						route.setId(result.getResult().getPathid());
					}
					// addAll keeps every element, nulls included, unlike the page parsers, which
					// skip null entries.
					list.addAll(result.getResult().getRecommdList());
				}
			} catch (JsonSyntaxException e) {
				result = new RecommendWorkRouteResData();
				e.printStackTrace();
			} catch (Exception e) {
				result = new RecommendWorkRouteResData();
				e.printStackTrace();
			}
			return result;
		}
	}

	@Deprecated
	private class RecommendLongRouteParse implements IParser {

		private BaseRoute route;
		private ArrayList<LongDistanceRoute> list;

		public RecommendLongRouteParse(BaseRoute route,
				ArrayList<LongDistanceRoute> list) {
			this.route = route;
			this.list = list;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			RecommendLongRouteResData result;
			try {
				result = gson.fromJson(responseString,
						RecommendLongRouteResData.class);
				if (result.isSuccess()) {
					// Both recommend calls in this class pass null here, so from them only the
					// list is filled.
					if (route != null) {
						route.setId(result.getResult().getPathid());
					}
					// addAll keeps every element, nulls included, unlike the page parsers, which
					// skip null entries.
					list.addAll(result.getResult().getRecommdList());
				}
			} catch (JsonSyntaxException e) {
				result = new RecommendLongRouteResData();
				e.printStackTrace();
			} catch (Exception e) {
				result = new RecommendLongRouteResData();
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Appends non-null snippets and sets the total without a check of the success flag. The caller
	 * clears the list when starting from the first page.
	 */
	private class PageUserSnippetListParser implements IParser {
		private PageInfo pageInfo;
		private ArrayList<UserSnippet> userSnippetList;

		public PageUserSnippetListParser(PageInfo pageInfo,
				ArrayList<UserSnippet> userSnippetList) {
			this.pageInfo = pageInfo;
			this.userSnippetList = userSnippetList;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayUserSnippetResData data;
			try {
				data = gson.fromJson(responseString,
						PageArrayUserSnippetResData.class);
				for (UserSnippet userSnippet : data.getResult().getElements()) {
					if (userSnippet != null) {
						userSnippetList.add(userSnippet);
					}
				}
				pageInfo.setTotal(data.getResult().getTotal());
				return data;
			} catch (JsonSyntaxException e) {
				data = new PageArrayUserSnippetResData();
				e.printStackTrace();
			} catch (Exception e) {
				data = new PageArrayUserSnippetResData();
				e.printStackTrace();
			}
			return data;
		}
	}

	/**
	 * Appends non-null long distance routes and records the total. The success flag is not checked
	 * before the elements are read.
	 */
	private class PageLongRouteListParser implements IParser {
		private PageInfo pageInfo;
		private ArrayList<LongDistanceRoute> routeList;

		public PageLongRouteListParser(PageInfo pageInfo,
				ArrayList<LongDistanceRoute> routeList) {
			this.pageInfo = pageInfo;
			this.routeList = routeList;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayLongRouteResData result = null;
			try {
				result = gson.fromJson(responseString,
						PageArrayLongRouteResData.class);
				for (LongDistanceRoute route : result.getResult().getElements()) {
					if (route != null) {
						routeList.add(route);
					}
				}
				pageInfo.setTotal(result.getResult().getTotal());
				return result;
			} catch (JsonSyntaxException e) {
				result = new PageArrayLongRouteResData();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Appends non-null commute routes and records the total. It is shared by the city list and the
	 * nearby point list.
	 */
	private class PageWorkRouteListParser implements IParser {
		private PageInfo pageInfo;
		private ArrayList<WorkRoute> routeList;

		public PageWorkRouteListParser(PageInfo pageInfo,
				ArrayList<WorkRoute> routeList) {
			this.pageInfo = pageInfo;
			this.routeList = routeList;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayWorkRouteResData result = null;
			try {
				result = gson.fromJson(responseString,
						PageArrayWorkRouteResData.class);
				for (WorkRoute route : result.getResult().getElements()) {
					if (route != null) {
						routeList.add(route);
					}
				}
				pageInfo.setTotal(result.getResult().getTotal());
				return result;
			} catch (JsonSyntaxException e) {
				result = new PageArrayWorkRouteResData();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Appends every non-null quote of one order and copies the order extras into quoteExtra.
	 * Elements are added and extras copied without a check of the success flag.
	 */
	private class PagePriceInfoListParser implements IParser {
		private ArrayList<QuoteTalk> quoteList;
		private QuoteExtraMessage quoteExtra;

		public PagePriceInfoListParser(ArrayList<QuoteTalk> quoteList,
				QuoteExtraMessage quoteExtra) {
			this.quoteList = quoteList;
			this.quoteExtra = quoteExtra;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayQuoteTalkResData data;
			try {
				data = gson.fromJson(responseString,
						PageArrayQuoteTalkResData.class);
				for (QuoteTalk priceInfo : data.getResult().getElements()) {
					if (priceInfo != null) {
						quoteList.add(priceInfo);
					}
				}
				// Besides the quotes, the page result carries per-order extras. They are packed
				// into a new QuoteExtraMessage and copied into the caller's object. The
				// constructor arguments are positional, so their order must match its parameter
				// list exactly.
				PageArrayQuoteTalkResData.PageInfoQuoteTalkListResult result = data.getResult();
				quoteExtra
						.copyFom(new QuoteExtraMessage(result.getPhone(), result
								.getNextInvocationInterval(), result
								.getIsPromised(), result.getPathId(), result
								.getShareType(), result.getPeriodic(), result
								.getPriceFactor(), result.getMileage(), result
								.getDepartAddrs(), result.getDestAddrs(), result
								.getDepartLat(), result.getDepartLon(), result
								.getDestLat(), result.getDestLon(), result
								.getIsRefused()));
				return data;
			} catch (JsonSyntaxException e) {
				data = new PageArrayQuoteTalkResData();
				e.printStackTrace();
			} catch (Exception e) {
				data = new PageArrayQuoteTalkResData();
				e.printStackTrace();
			}
			return data;
		}
	}

	/**
	 * Copies the returned operation result into the caller's object only on success. It is shared
	 * by the discuss and agree calls and by the deprecated price calls.
	 */
	private class OrderOperationParser implements IParser {
		private OrderOperation orderOperation;

		public OrderOperationParser(OrderOperation orderOperation) {
			this.orderOperation = orderOperation;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			OrderOperationResData data;
			try {
				data = gson.fromJson(responseString,
						OrderOperationResData.class);
				if (data.isSuccess()) {
					orderOperation.copyJsonFileds(data.getResult());
				}
			} catch (JsonSyntaxException e) {
				data = new OrderOperationResData();
				e.printStackTrace();
			} catch (Exception e) {
				data = new OrderOperationResData();
				e.printStackTrace();
			}
			return data;
		}
	}

	/**
	 * Appends non-null order snippets to the caller's list and records the total. Earlier pages
	 * stay in the list.
	 */
	private class PageLongOrderSnippetListParser implements IParser {
		private PageInfo pageInfo;
		private ArrayList<RouteOrderSnippet> orderList;

		public PageLongOrderSnippetListParser(PageInfo pageInfo,
				ArrayList<RouteOrderSnippet> orderList) {
			this.pageInfo = pageInfo;
			this.orderList = orderList;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayLongOrderSnippetResData data;
			try {
				data = gson.fromJson(responseString,
						PageArrayLongOrderSnippetResData.class);
				for (RouteOrderSnippet orderSnippet : data.getResult()
						.getElements()) {
					if (orderSnippet != null) {
						orderList.add(orderSnippet);
					}
				}
				pageInfo.setTotal(data.getResult().getTotal());
				return data;
			} catch (JsonSyntaxException e) {
				data = new PageArrayLongOrderSnippetResData();
				e.printStackTrace();
			} catch (Exception e) {
				data = new PageArrayLongOrderSnippetResData();
				e.printStackTrace();
			}
			return data;
		}
	}

	/**
	 * Appends one page of order messages to the caller's list, refreshes the unread counts and
	 * records the total. Nothing is cleared first.
	 */
	private class PageOrderMessageListParser implements IParser {
		private PageInfo pageInfo;
		private ArrayList<OrderMessage> messageList;
		private UnReadMessage unReadMessage;

		public PageOrderMessageListParser(PageInfo pageInfo,
				ArrayList<OrderMessage> messageList,
				UnReadMessage unReadMessage) {
			this.pageInfo = pageInfo;
			this.messageList = messageList;
			this.unReadMessage = unReadMessage;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayOrderMessageResData data;
			try {
				data = gson.fromJson(responseString,
						PageArrayOrderMessageResData.class);
				for (OrderMessage orderMessage : data.getResult().getElements()) {
					if (orderMessage != null) {
						messageList.add(orderMessage);
					}
				}
				// The unread counts come from the objectData of the page just fetched. They are
				// overwritten with every page, not only the first.
				unReadMessage.copyJsonFiled(data.getResult().getObjectData());
				pageInfo.setTotal(data.getResult().getTotal());
				return data;
			} catch (JsonSyntaxException e) {
				data = new PageArrayOrderMessageResData();
				e.printStackTrace();
			} catch (Exception e) {
				data = new PageArrayOrderMessageResData();
				e.printStackTrace();
			}
			return data;
		}
	}

	/**
	 * Appends one page of messages, each processed by parseObject, refreshes the unread counts and
	 * records the total. The caller's list is never cleared here.
	 */
	private class PageMessageListParser implements IParser {
		private PageInfo pageInfo;
		private ArrayList<Message> messageList;
		private UnReadMessage unReadMessage;

		public PageMessageListParser(PageInfo pageInfo,
				ArrayList<Message> messageList, UnReadMessage unReadMessage) {
			this.pageInfo = pageInfo;
			this.messageList = messageList;
			this.unReadMessage = unReadMessage;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String responseString) {
			Gson gson = new Gson();
			PageArrayMessageResData data;
			try {
				data = gson.fromJson(responseString,
						PageArrayMessageResData.class);
				for (Message message : data.getResult().getElements()) {
					if (message != null) {
						// Each message runs parseObject before it is added, so the list only holds
						// processed messages. A null entry is skipped and parseObject is never
						// called on it.
						message.parseObject();
						messageList.add(message);
					}
				}
				// The unread counts come from the objectData of the page just fetched. They are
				// overwritten with every page, later pages included.
				unReadMessage.copyJsonFiled(data.getResult().getObjectData());
				pageInfo.setTotal(data.getResult().getTotal());
				return data;
			} catch (JsonSyntaxException e) {
				data = new PageArrayMessageResData();
				e.printStackTrace();
			} catch (Exception e) {
				data = new PageArrayMessageResData();
				e.printStackTrace();
			}
			return data;
		}
	}

}
