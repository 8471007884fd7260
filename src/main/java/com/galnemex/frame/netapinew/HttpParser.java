/*
 * Turns raw HTTP response bodies into typed ResponseData objects. Each nested IParser uses Gson to
 * map the JSON body onto one result class, and ignores the status code and headers it is passed.
 * On a JSON syntax error, and in most parsers on any exception, it prints the stack trace and
 * returns an empty result object instead of throwing. UserParser also pushes the parsed user and
 * access token into the GlobalInfo singleton, and UserResultInfoParser copies parsed fields into a
 * result object the caller owns. Result classes nested in HttpResponse are created through the
 * shared httpRes instance.
 */
package com.galnemex.frame.netapinew;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.AccountRes;
import com.galnemex.frame.beanRes.CommentRes;
import com.galnemex.frame.beanRes.CommonRouteListRes;
import com.galnemex.frame.beanRes.CouponListRes;
import com.galnemex.frame.beanRes.CouponRes;
import com.galnemex.frame.beanRes.DataUpdateRes;
import com.galnemex.frame.beanRes.DriverOrderListRes;
import com.galnemex.frame.beanRes.DriverOrderPrizeRes;
import com.galnemex.frame.beanRes.IMMessageRes;
import com.galnemex.frame.beanRes.ImageUrlRes;
import com.galnemex.frame.beanRes.MainMessageRes;
import com.galnemex.frame.beanRes.MessageCenterRes;
import com.galnemex.frame.beanRes.ModifyMobileRes;
import com.galnemex.frame.beanRes.OrderRouteDetailRes;
import com.galnemex.frame.beanRes.PassengerOrderListRes;
import com.galnemex.frame.beanRes.PayStatusRes;
import com.galnemex.frame.beanRes.PublishDiscountRes;
import com.galnemex.frame.beanRes.PublishRouteRes;
import com.galnemex.frame.beanRes.RongYunImTokenRes;
import com.galnemex.frame.beanRes.RouteIdRes;
import com.galnemex.frame.beanRes.TNRes;
import com.galnemex.frame.beanRes.UserIdRes;
import com.galnemex.frame.beanRes.UserInfoRes;
import com.galnemex.frame.beanRes.VCodeRes;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.IParser;
import com.galnemex.frame.netapi.ResponseData;

import org.apache.http.Header;

public class HttpParser {
	/**
	 * Serves only as the enclosing instance for creating HttpResponse's non-static inner result
	 * classes, as in httpRes.new UserRes(); those classes cannot be built without one.
	 */
	private HttpResponse	httpRes	=	new HttpResponse();

	/**
	 * Chooses what UserParser does with a user parsed from a successful response. eLogin calls
	 * GlobalInfo.login, eSave calls setUser, and eParse stores nothing but the token; the token is
	 * set in all three cases.
	 */
	public enum UserParseType {
		eLogin,
		eParse,
		eSave;
	}

	/**
	 * This class is package-private and non-static, so it must be created through an HttpParser
	 * instance. The User passed to the constructor is only a starting value: parse reassigns the
	 * field to the decoded user rather than filling the given object.
	 */
	class UserParser implements IParser {
		private User	user;
		private UserParseType	parseType;

		public UserParser(User user, UserParseType type) {
			this.user = user;
			parseType = type;
		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			HttpResponse.UserRes rtn = null;
			try {
				rtn = gson.fromJson(response, HttpResponse.UserRes.class);
				// Gson returns null for an empty body, so rtn.isSuccess() then throws
				// NullPointerException. The general catch below turns that into an empty UserRes.
				if( rtn.isSuccess() ){
					user = rtn.getUsr();
					// Copies the usrId value decoded from the JSON into the id field, so both
					// fields carry the same value.
					user.setId(user.getUsrId());
					// login receives the user and the token together; the setToken call after this
					// branch then sets the same token again.
					if(parseType == UserParseType.eLogin)
						GlobalInfo.getInstance().login(user, rtn.getAccessToken());
					else if( parseType == UserParseType.eSave ){
						GlobalInfo.getInstance().setUser(user);
					}
					// Runs for every parse type, eParse included, but only when the response
					// reported success.
					GlobalInfo.getInstance().setToken(rtn.getAccessToken());
				}
			} catch (JsonSyntaxException e) {
				// JsonSyntaxException must be caught before Exception, because the reverse order
				// does not compile; both branches do the same work.
				rtn = httpRes.new UserRes();
				e.printStackTrace();
			} catch(Exception e){
				rtn = httpRes.new UserRes();
				e.printStackTrace();
			}
			return rtn;
		}
	}

	public class MainMessageParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			// A new Gson is created on each call, so no parse shares mapping state with another.
			Gson gson = new Gson();
			MainMessageRes res = null;
			try {
				// Gson throws nothing for an empty or null body and simply returns null. So res
				// can still be null on return even though every exception is caught.
				res = gson.fromJson(response, MainMessageRes.class);
			} catch (JsonSyntaxException e) {
				res = new MainMessageRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new MainMessageRes();
				e.printStackTrace();
			}
			return res;
		}
	}
	public class CommentListParser implements IParser {
		public CommentListParser() {

		}

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			CommentRes res = null;
			try {
				// The decoded CommentRes is not inspected here; checking for success is left to
				// whoever receives the returned ResponseData.
				res = gson.fromJson(response, CommentRes.class);
			} catch (JsonSyntaxException e) {
				res = new CommentRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new CommentRes();
				e.printStackTrace();
			}

			return res;
		}
	}

	public class PublishDiscountParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			PublishDiscountRes res = null;
			try {
				// Example: an HTML error page as the body does not start a JSON object, so
				// fromJson throws JsonSyntaxException and the caller gets an empty
				// PublishDiscountRes.
				res = gson.fromJson(response, PublishDiscountRes.class);
			} catch (JsonSyntaxException e) {
				res = new PublishDiscountRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new PublishDiscountRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class MessageCenterParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			MessageCenterRes res = null;
			try {
				// A JSON value whose type does not match the target field, such as text where a
				// number is declared, also surfaces as JsonSyntaxException and takes the first
				// catch branch.
				res = gson.fromJson(response, MessageCenterRes.class);
			} catch (JsonSyntaxException e) {
				res = new MessageCenterRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new MessageCenterRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class PublishRouteParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			PublishRouteRes res = null;
			try {
				// Decodes into PublishRouteRes; the failure is reported only through
				// printStackTrace on standard error and is otherwise swallowed.
				res = gson.fromJson(response, PublishRouteRes.class);
			} catch (JsonSyntaxException e) {
				res = new PublishRouteRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new PublishRouteRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class RouteIdParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			RouteIdRes res = null;
			try {
				// Same mapping for RouteIdRes; keys in the body that match no field of the target
				// class are ignored by Gson.
				res = gson.fromJson(response, RouteIdRes.class);
			} catch (JsonSyntaxException e) {
				res = new RouteIdRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new RouteIdRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	/**
	 * Only JsonSyntaxException is caught here, so any other runtime exception from Gson leaves
	 * this method and reaches the caller instead of producing an empty VCodeRes.
	 */
	public class VCodeParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			VCodeRes res = null;
			try {
				res = gson.fromJson(response, VCodeRes.class);
			} catch (JsonSyntaxException e) {
				res = new VCodeRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	/**
	 * Like VCodeParser, this catches only JsonSyntaxException; other failures propagate to the
	 * caller.
	 */
	public class ModifyMobileParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			ModifyMobileRes res = null;
			try {
				res = gson.fromJson(response, ModifyMobileRes.class);
			} catch (JsonSyntaxException e) {
				res = new ModifyMobileRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class IMMessageParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			IMMessageRes res = null;
			try {
				// Decodes into IMMessageRes; fields absent from the body keep the Java defaults of
				// the target class.
				res = gson.fromJson(response, IMMessageRes.class);
			} catch (JsonSyntaxException e) {
				res = new IMMessageRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new IMMessageRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class PassengerOrderListParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			PassengerOrderListRes res = null;
			try {
				// Decodes into PassengerOrderListRes; the parser does no paging or filtering and
				// returns whatever list the body holds.
				res = gson.fromJson(response, PassengerOrderListRes.class);
			} catch (JsonSyntaxException e) {
				res = new PassengerOrderListRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new PassengerOrderListRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class DriverOrderPrizeParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			DriverOrderPrizeRes res = null;
			try {
				// Decodes into DriverOrderPrizeRes with the same catch-all fallback as the list
				// parsers.
				res = gson.fromJson(response, DriverOrderPrizeRes.class);
			} catch (JsonSyntaxException e) {
				res = new DriverOrderPrizeRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new DriverOrderPrizeRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class DriverOrderListParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			DriverOrderListRes res = null;
			try {
				// Decodes into DriverOrderListRes; a body that is a JSON array rather than an
				// object fails with JsonSyntaxException and yields an empty result.
				res = gson.fromJson(response, DriverOrderListRes.class);
			} catch (JsonSyntaxException e) {
				res = new DriverOrderListRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new DriverOrderListRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class CommonRouteListParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			CommonRouteListRes res = null;
			try {
				// Decodes into CommonRouteListRes; an empty body still returns null rather than
				// the fallback object.
				res = gson.fromJson(response, CommonRouteListRes.class);
			} catch (JsonSyntaxException e) {
				res = new CommonRouteListRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new CommonRouteListRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class OrderDetailParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			OrderRouteDetailRes res = null;
			try {
				// Decodes into OrderRouteDetailRes, even though the class name says order detail.
				res = gson.fromJson(response, OrderRouteDetailRes.class);
			} catch (JsonSyntaxException e) {
				res = new OrderRouteDetailRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new OrderRouteDetailRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class DataUpdataParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			DataUpdateRes res = null;
			try {
				// Decodes into DataUpdateRes; no check is made on the response here.
				res = gson.fromJson(response, DataUpdateRes.class);
			} catch (JsonSyntaxException e) {
				res = new DataUpdateRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new DataUpdateRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	/**
	 * Decodes only the fields that ResponseData itself declares, so any payload keys beyond them
	 * are dropped. Only syntax errors are caught.
	 */
	public class DefaultParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			ResponseData res = null;
			try {
				res = gson.fromJson(response, ResponseData.class);
			} catch (JsonSyntaxException e) {
				res = new ResponseData();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class TNParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			TNRes res = null;
			try {
				// Decodes into TNRes; both catch branches build the same empty fallback.
				res = gson.fromJson(response, TNRes.class);
			} catch (JsonSyntaxException e) {
				res = new TNRes();
				e.printStackTrace();
			}  catch (Exception e) {
				res = new TNRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class PayStatusParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			PayStatusRes res = null;
			try {
				// Decodes into PayStatusRes; the status code is not consulted, so an error body is
				// mapped the same way as a success body.
				res = gson.fromJson(response, PayStatusRes.class);
			} catch (JsonSyntaxException e) {
				res = new PayStatusRes();
				e.printStackTrace();
			}  catch (Exception e) {
				res = new PayStatusRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class AccountParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			AccountRes res = null;
			try {
				// Decodes into AccountRes from the beanRes package, which is distinct from
				// HttpResponse.AccountDetailsRes used by UserAccountDetails.
				res = gson.fromJson(response, AccountRes.class);
			} catch (JsonSyntaxException e) {
				res = new AccountRes();
				e.printStackTrace();
			} catch (Exception e) {
				res = new AccountRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class CouponListParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
								  String response) {
			Gson gson = new Gson();
			CouponListRes res = null;
			try {
				// Decodes into CouponListRes; a body with an unexpected shape gives an empty
				// CouponListRes rather than an exception.
				res = gson.fromJson(response, CouponListRes.class);
			} catch (JsonSyntaxException e) {
				res = new CouponListRes();
				e.printStackTrace();
			}
			catch (Exception e) {
				res = new CouponListRes();
				e.printStackTrace();
			}
			return res;
		}
	}
	public class BindOneCouponParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers,
								  String response) {
			Gson gson = new Gson();
			CouponRes res = null;
			try {
				// Decodes into the single-coupon CouponRes rather than the list type.
				res = gson.fromJson(response, CouponRes.class);
			} catch (JsonSyntaxException e) {
				res = new CouponRes();
				e.printStackTrace();
			}
			catch (Exception e) {
				res = new CouponRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class RouteCalculateParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			// The result keeps the distance in meters; its getUIMeterCount divides by 1000.0 for
			// display.
			HttpResponse.RouteCalculateRes res = null;
			try {
				res = gson.fromJson(response, HttpResponse.RouteCalculateRes.class);
			} catch (JsonSyntaxException e) {
				res = httpRes.new RouteCalculateRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class PassagerLastOrderParser implements IParser {
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.PassagerLastOrderRes res = null;
			try {
				// The returned PassagerLastOrderRes has getters that fall back to empty values, so
				// a body missing those keys still gives usable getters. Only syntax errors are
				// caught here.
				res = gson.fromJson(response, HttpResponse.PassagerLastOrderRes.class);
			} catch (JsonSyntaxException e) {
				res = httpRes.new PassagerLastOrderRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class NearByCarCarerParser implements  IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.NearbyDriverRes res = null;
			try {
				// The getCarers getter of NearbyDriverRes has no empty-list fallback, so callers
				// can receive null when the key is absent.
				res = gson.fromJson(response, HttpResponse.NearbyDriverRes.class);
			} catch (JsonSyntaxException e) {
				res = httpRes.new NearbyDriverRes();
				e.printStackTrace();
			}
			return res;
		}
	}



	public class DriverAuthorParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.DriverAuthorRes res = null;
			try {
				// As with NearbyDriverRes, getDriverAuthorRes on the result returns null when the
				// auths key is missing.
				res = gson.fromJson(response, HttpResponse.DriverAuthorRes.class);
			} catch (JsonSyntaxException e) {
				res = httpRes.new DriverAuthorRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class UploadPicParser implements IParser{

		@Override
		public ResponseData parse(int statusCode, Header[] headers,
				String response) {
			Gson gson = new Gson();
			ImageUrlRes res = null;
			try {
				// Decodes into ImageUrlRes, returned the same way as the other typed results.
				res = gson.fromJson(response, ImageUrlRes.class);
			} catch (JsonSyntaxException e) {
				res = new ImageUrlRes();
				e.printStackTrace();
			}
			catch (Exception e) {
				res = new ImageUrlRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class RongYunImTokenParser implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			RongYunImTokenRes res = null;
			try {
				// Decodes into RongYunImTokenRes; a NullPointerException or other runtime failure
				// during mapping also yields an empty result.
				res = gson.fromJson(response, RongYunImTokenRes.class);
			} catch (JsonSyntaxException e){
				res = new RongYunImTokenRes();
				e.printStackTrace();
			}catch (Exception e) {
				res = new RongYunImTokenRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class UserInfoParser implements IParser{

		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response)
		{
			Gson gson = new Gson();
			UserInfoRes res = null;
			try
			{
				// Unlike UserParser, this only decodes UserInfoRes and never touches GlobalInfo,
				// so it does not change the stored user or token.
				res = gson.fromJson(response, UserInfoRes.class);
			}
			catch (JsonSyntaxException e)
			{
				res = new UserInfoRes();
				e.printStackTrace();
			}
			catch(Exception e)
			{
				res = new UserInfoRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	public class UserIdParser implements IParser{

		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response)
		{
			Gson gson = new Gson();
			UserIdRes res = null;
			try
			{
				// Decodes into UserIdRes with the catch-all fallback.
				res = gson.fromJson(response, UserIdRes.class);
			}
			catch(JsonSyntaxException e)
			{
				res = new UserIdRes();
				e.printStackTrace();
			}
			catch(Exception e)
			{
				res = new UserIdRes();
				e.printStackTrace();
			}
			return res;
		}
	}


	//用户帐户详情
	public class UserAccountDetails implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.AccountDetailsRes res = null;
			try{
				// Only syntax errors are caught, so other runtime exceptions reach the caller.
				res = gson.fromJson(response, HttpResponse.AccountDetailsRes.class);
				if( res != null ) res.isSuccess();
			}catch(JsonSyntaxException e){
				res = httpRes.new AccountDetailsRes();
				e.printStackTrace();
			}
			return res;
		}
	}

	//用户信誉详情
	public class UserCreditDetails implements IParser{
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.CreditDetailsRes res = null;
			try{
				// On a syntax error the fallback CreditDetailsRes still gives a count of 0 and an
				// empty list through its getters.
				res = gson.fromJson(response, HttpResponse.CreditDetailsRes.class);
			}catch(JsonSyntaxException e){
				res = httpRes.new CreditDetailsRes();
				e.printStackTrace();
			}
			return res;
		}
	}
	public class UserResultInfoParser implements IParser{
		/**
		 * Caller-owned object that receives the parsed user, account and path count. It is filled
		 * only when the response reports success, and stays unchanged on failure or on a parse
		 * error.
		 */
		private HttpResponse.GetUserResult result;
		public UserResultInfoParser(HttpResponse.GetUserResult res){
			result = res;
		}
		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.GetUserResult res = null;
			try{
				res = gson.fromJson(response, HttpResponse.GetUserResult.class);
				if( res != null && res.isSuccess() ){
					// Copies references, not the objects themselves, so result and the returned
					// res share the same User and Account instances.
					result.copyFormJsonFiled(res);
				}
			}catch(JsonSyntaxException e){
				res = httpRes.new GetUserResult();
				e.printStackTrace();
			}
			return res;
		}
	}
	public class testParser implements IParser{

		@Override
		public ResponseData parse(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			HttpResponse.testResult res = null;
			try{
				// Decodes into testResult, whose fields have no getters, so callers can read only
				// the ResponseData part.
				res = gson.fromJson(response, HttpResponse.testResult.class);
				if( res != null ) res.isSuccess();
			}catch(JsonSyntaxException e){
				res = httpRes.new testResult();
				e.printStackTrace();
			}
			return res;
		}
	}
}
