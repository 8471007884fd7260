/*
 * Holds the JSON field names as public String constants, so code that builds request bodies or
 * reads server replies can use a shared constant instead of retyping a key. Every member is a
 * static final String literal; there are no methods, no state and no call order, and the class is
 * final so it cannot be subclassed. Several constants resolve to the same literal (for example
 * "devType", "departAddr", "usrId", "imgUsr", "destLon"), so either alias produces the same key on
 * the wire. Some identifiers do not spell their value, so the string, not the name, is what the
 * other side sees. Because these are compile-time constants, javac copies the literals into every
 * class that uses them, so a changed value only reaches callers that are recompiled.
 */
package com.galnemex.frame.netapi;

/**
 * server side jsonkey. don`t change them.
 */
public final class JsonKey {

  //////////////////////////////////////////////////////////////
  /** cmd: command param key */
  public static final String JSON_K_CMD                     = "cmd";

  /** sessionKey: session-key param key. */
  public static final String JSON_K_SESSIONKEY              = "sessionKey";

  /** auth自动登录 */
  public static final String JSON_K_AUTH                    = "auth";

  /** usrId: user-id param key. */
  public static final String JSON_K_USRID                    = "usrId";

  /** channelId: channel-id param key. */
  public static final String JSON_K_CHANNEL_ID                    = "channelId";

  /** deviceId: device-id param key. */
  public static final String JSON_K_DEVICEID                = "deviceId";

  /** deviceType: device-type param key. */
  public static final String JSON_K_DEVICETYPE              = "deviceType";

  /** verCode: version-code param key. */
  public static final String JSON_K_VERCODE                 = "verCode";

  /** verType: version-type param key. */
  public static final String JSON_K_VERTYPE                 = "verType";

  /** code: check-code param key. */
  public static final String JSON_K_CODE                    = "code";

  /** pwd: user pwd param key. */
  public static final String JSON_K_PWD                     = "pwd";

  public static final String JSON_K_USRFROM                  = "usrFrom";

  public static final String JSON_K_FLOWTYPE                 = "flowType";

  /**
   * The identifier says credit type but the wire key is "usrType", so match server output against
   * that literal, not the name.
   */
  public static final String JSON_K_CREDITTYPE                 = "usrType";

  public static final String JSON_K_FILTER                = "filter";

  /** radius: max distance. */
  public static final String JSON_K_RADIUS                 = "radius";

  /** lon: latest longitude. */
  public static final String JSON_K_LON                     = "lon";
  /**
   * Longitude of the pick-up point; JSON_K_PICKUPLAT carries the matching latitude under
   * "pickUpLat".
   */
  public static final String JSON_K_PICKUPLON               = "pickUpLon";
  /**
   * Spelled-out longitude key, separate from the short "lon" above; a value sent under one will
   * not be found by a lookup on the other.
   */
  public static final String JSON_K_LONGITUDE               = "longitude";

  /**
   * "departLon" is declared again as JSON_K_DEPART_LON further down; both names produce the same
   * key.
   */
  public static final String JSON_K_DEPARTLON               = "departLon";
  /**
   * Despite the DESC spelling in its name, the value is "destLon", identical to JSON_K_DEST_LON
   * and JSON_K_DESTLON.
   */
  public static final String JSON_K_DESCLON               = "destLon";

  /** lat: latest latitude. */
  public static final String JSON_K_LAT                     = "lat";
  public static final String JSON_K_PICKUPLAT               = "pickUpLat";
  public static final String JSON_K_LATITUDE                = "latitude";

  /**
   * Same literal as JSON_K_DEPART_LAT declared with the order keys.
   */
  public static final String JSON_K_DEPARTLAT               = "departLat";
  /**
   * Same literal as JSON_K_DEST_LAT; together with the "destLon" keys it forms the destination
   * coordinate pair.
   */
  public static final String JSON_K_DESTLAT               = "destLat";

  public static final String JSON_K_DISTRICT               = "district";
  public static final String JSON_K_CITYPICKUP             = "cityPickup";

  /** version: server version. */
  public static final String JSON_K_VERSION                 = "version";

  /** id: xxx id. */
  public static final String JSON_K_ID                      = "id";

  /** devType / devId / devToken: device params. */
  public static final String JSON_K_DEVTYPE                      = "devType";
  /**
   * Duplicates JSON_K_DEVTYPE: both hold "devType", so either name gives the same key.
   */
  public static final String JSON_K_DEV_TYPE                     = "devType";
  /**
   * "devId" is also available as JSON_K_DEVID in the taxi section.
   */
  public static final String JSON_K_DEV_ID                       = "devId";
  public static final String JSON_K_DEV_TOKEN                    = "devToken";

  /** msg: exception message. */
  public static final String JSON_K_MSG                     = "msg";

  /** mileage */
  public static final String JSON_K_MILEAGE                 = "mileage";

  /** bussiness:乘客业务线 */
  public static final String JSON_K_BUSSINESS               = "bussiness";

  /**
   * "mesId" is a different key from "msgId" and "messageId" declared in the message section.
   */
  public static final String JSON_K_MESID                = "mesId";

  /** 乘车人手机号码 */
  public static final String JSON_K_MOBILE                     = "mobile";

  /** iOS手机信息: iOS手机信息 */
  public static final String JSON_K_MOBILEINFO                     = "mobileInfo";

  //////////////////////////////////////////////////////////////
  // Login params.
  /** memberId: member-id param key. */
  public static final String JSON_K_MEMBERID                = "memberId";

  /** nickName: user-name param key. */
  public static final String JSON_K_NICKNAME              = "nickName";

  /** inviteCode: inviteCode param key. */
  public static final String JSON_K_INVATI_CODE                 = "inviteCode";

  /** agree: 是否同意param key. */
  public static final String JSON_K_AGREE                 = "agree";

  /** hobbies: user hobbies param key. */
  public static final String JSON_K_HOBBIES                 = "hobbies";

  //////////////////////////////////////////////////////////////
  // paging request params.
  /** pageIndex: common param */
  public static final String JSON_K_PAGEINDEX               = "pageIndex";
  /**
   * "pageIndex"/"pageSize" and "page"/"size" are different strings, so a paging request only works
   * with the pair the receiving side reads.
   */
  public static final String JSON_K_PAGESIZE                = "pageSize";
  public static final String JSON_K_PAGECOUNT               = "pageCount";
  public static final String JSON_K_PAGE                    = "page";
  public static final String JSON_K_SIZE                    = "size";

  public static final String JSON_K_REASONID               = "reasonId";

  /**
   * Home-address block of seven keys: singular "homeAddr", plural "homeAddrs", full "homeAddress",
   * district, city and a lat/lon pair.
   */
  public static final String JSON_K_HOMEADDR                  = "homeAddr";
  public static final String JSON_K_HOMEADDRS                 = "homeAddrs";
  public static final String JSON_K_HOMEADDRESS                 = "homeAddress";
  public static final String JSON_K_HOMEDISTRICT              = "homeDistrict";
  public static final String JSON_K_HOMECITY                  = "homeCity";
  public static final String JSON_K_HOMELAT                 = "homeLat";
  public static final String JSON_K_HOMELON                 = "homeLon";

  /** customer <==> common address params. */
  public static final String JSON_K_COMMONADDRS                = "commonAddrs";
  public static final String JSON_K_COMMONDISTRICT              = "commonDistrict";
  public static final String JSON_K_COMMONCITY                 = "commonCity";
  public static final String JSON_K_COMMONLAT                = "commonLat";
  /**
   * Named LOT rather than LON, but its value is "commonLon", the longitude companion of
   * JSON_K_COMMONLAT.
   */
  public static final String JSON_K_COMMONLOT                = "commonLon";

  /**
   * Company-address keys follow the home block except that there is no singular "companyAddr" key.
   */
  public static final String JSON_K_COMPANYADDRS                 = "companyAddrs";
  public static final String JSON_K_COMPANYADDRESS                 = "companyAddress";
  public static final String JSON_K_COMPANYDISTRICT              = "companyDistrict";
  public static final String JSON_K_COMPANYCITY                 = "companyCity";
  public static final String JSON_K_COMPANYLAT                = "companyLat";
  public static final String JSON_K_COMPANYLON                = "companyLon";

  //////////////////////////////////////////////////////////////
  // orders type and status keys.
  /** 订单打车状态 */
  public static final String JSON_K_ORDER_STATUS                 = "odFnh";

  /**
   * "departTime" is also declared as JSON_K_DEPARTTIME in the taxi section.
   */
  public static final String JSON_K_DEPART_TIME                 = "departTime";
  /**
   * JSON_K_DEPARTADDR a few lines below holds the same "departAddr" literal.
   */
  public static final String JSON_K_DEPART_ADDR                 = "departAddr";
  public static final String JSON_K_RETURNTIME                  = "returnTime";

  /**
   * Same literal as JSON_K_DEST_ADDR declared further down.
   */
  public static final String JSON_K_DESTADDR                 = "destAddr";
  public static final String JSON_K_RETURN_MAP_TYPE                 = "returnMapType";
  /**
   * "omobile" differs from "mobile" (JSON_K_MOBILE) by one leading letter, so the two are separate
   * fields.
   */
  public static final String JSON_K_OMOBILE                 = "omobile";
  public static final String JSON_K_TRADETYPE                 = "tradeType";
  public static final String JSON_K_REMARK                 = "remark";
  public static final String JSON_K_WANTEDCOUNT                 = "wantedCount";
  public static final String JSON_K_PICKUPADDRS                 = "pickUpAddrs";
  public static final String JSON_K_SHARETYPE                 = "shareType";
  public static final String JSON_K_PICKUP                 = "pickUp";
  public static final String JSON_K_PERIODIC                 = "periodic";
  public static final String JSON_K_ONEWAYTRIP                 = "oneWayTrip";
  public static final String JSON_K_DEPARTADDR                 = "departAddr";
  public static final String JSON_K_DEPARTPROVINCE                 = "departProvince";
  /**
   * Same "departCity" literal as JSON_K_DEPART_CITY.
   */
  public static final String JSON_K_DEPARTCITY                 = "departCity";
  public static final String JSON_K_DEPARTDISTRICT                 = "departDistrict";
  public static final String JSON_K_DESTPROVINCE                 = "destProvince";
  public static final String JSON_K_DESTCITY                 = "destCity";
  public static final String JSON_K_DESTDISTRICT                 = "destDistrict";
  public static final String JSON_K_MYCARCOLOR                 = "mycarColor";
  public static final String JSON_K_MYCARMODEL                 = "mycarModel";
  public static final String JSON_K_MYCARLICENSEPLATE                 = "mycarLicensePlate";
  public static final String JSON_K_PATHTYPE                 = "pathType";
  /**
   * Plain "status" key; "orderStatus", "nowStatus", "msgStatus" and "mesStatus" are separate
   * literals and are not interchangeable with it.
   */
  public static final String JSON_K_STATUS                 = "status";
  public static final String JSON_K_ISDRIVER                 = "isDriver";
  /**
   * Named CARTYPE but the literal is "carId"; the "carType" literal belongs to JSON_K_CAR_TYPE.
   */
  public static final String JSON_K_CARTYPE                 = "carId";
  /**
   * The wire key "isCaree" does not follow this constant's name, so search by the literal when
   * tracing it.
   */
  public static final String JSON_K_PATHTYPE_INDENTI                 = "isCaree";
  public static final String JSON_K_LATESTPRICE                 = "latestPrice";

  /**
   * "orderNo" and "orderId" are two separate keys; a reader looking for one will not see a value
   * sent under the other.
   */
  public static final String JSON_K_ORDERNO                 = "orderNo";
  public static final String JSON_K_ORDERID                 = "orderId";
  public static final String JSON_K_AGE                 = "age";
  public static final String JSON_K_DEPART_COUNTRY                 = "departCountry";
  public static final String JSON_K_DEPART_CITY                 = "departCity";
  public static final String JSON_K_DEPART_LAT                 = "departLat";
  public static final String JSON_K_DEPART_LON                 = "departLon";
  public static final String JSON_K_DEST_ADDR                 = "destAddr";
  public static final String JSON_K_DEST_LAT                 = "destLat";
  public static final String JSON_K_DEST_LON                 = "destLon";
  public static final String JSON_K_MESSAGETYPE                 = "messageType";
  public static final String JSON_K_ORDER_AMOUNT                 = "orderAmount";
  public static final String JSON_K_PATHID                 = "pathId";
  /**
   * "remarks" differs from the singular "remark" held by JSON_K_REMARK.
   */
  public static final String JSON_K_REMARKS                 = "remarks";

  public static final String JSON_K_CAREE_COUNT                 = "careeCount";
  public static final String JSON_K_EMPTYCOUNT                 = "emptyCount";
  public static final String JSON_K_METER_COUNT                 = "meterCount";
  public static final String JSON_K_NOWSTATUS                 = "nowStatus";
  public static final String JSON_K_SHAREPRICE                 = "sharePrice";
  public static final String JSON_K_SEATCOUNT                 = "seatCount";
  public static final String JSON_K_USRTO                 = "usrTo";
  public static final String JSON_K_CARERID                 = "carerId";

  /** 汽车标识代码 */
  public static final String JSON_K_CARCODE                       = "carCode";

  public static final String JSON_K_REPORTID                 = "reportId";

  /** 广告地址: ad地址 */
  public static final String JSON_K_RESPATH                     = "resPath";
  //////////////////////////////////////////////////////////////
  // taxi request param keys
  public static final String JSON_K_DESTLON               = "destLon";
  public static final String JSON_K_PICKUPDISTRICT               = "pickUpDistrict";
  public static final String JSON_K_WEEKDAYS               = "weekDays";
  public static final String JSON_K_CAREEID               = "careeId";
  public static final String JSON_K_DEPARTTIME               = "departTime";
  public static final String JSON_K_ORDERSTATUS               = "orderStatus";
  public static final String JSON_K_DIVERFILEPATH               = "diverFilePath";
  public static final String JSON_K_IDNO               = "idNo";
  public static final String JSON_K_DRIVINGNAME               = "drivingName";
  public static final String JSON_K_CARLICENCEFILEPATH               = "carLicenceFilePath";
  public static final String JSON_K_REALFILEPATH               = "realFilePath";
  public static final String JSON_K_AMOUNT               = "amount";
  public static final String JSON_K_LASTMODIFIEDTIME               = "lastModifiedTime";
  /**
   * Same "devId" literal as JSON_K_DEV_ID.
   */
  public static final String JSON_K_DEVID               = "devId";
  public static final String JSON_K_ISREJECT               = "isReject";
  /**
   * The name says start time but the literal is "startHour"; JSON_K_TIME_END likewise maps to
   * "endHour".
   */
  public static final String JSON_K_TIME_START               = "startHour";
  public static final String JSON_K_TIME_END               = "endHour";
  /** checkToken: check token */
  public static final String JSON_K_CHECKTOKEN               = "checkToken";
  /**
   * "userId" is a different key from "usrId", which JSON_K_USRID and JSON_K_USER_ID hold.
   */
  public static final String JSON_K_USERID               = "userId";

  //////////////////////////////////////////////////////////////
  // common keys.
  /** phoneNum: phone numbers param. */
  public static final String JSON_K_PHONENUM                = "phoneNum";

  /** type: query type param key. */
  public static final String JSON_K_TYPE                    = "type";

  /** name: name param key. */
  public static final String JSON_K_NAME                    = "name";

  /** content: content param key. */
  public static final String JSON_K_CONTENT                 = "content";

  /** memo: memo param key. */
  public static final String JSON_K_MEMO                    = "memo";

  //////////////////////////////////////////////////////////////
  // log in/out keys.
  /** vcode: check valid code. */
  public static final String JSON_K_VCODE                   = "vcode";

  /** passwd: user password param key. */
  public static final String JSON_K_PASSWD                  = "passwd";
  /**
   * Three password spellings coexist, "pwd", "passwd" and "password", each a distinct key, so a
   * value must go under the exact one the request expects.
   */
  public static final String JSON_K_PASSWORD                = "password";
  public static final String JSON_K_NEWPASSWORD                = "newPassword";

  //////////////////////////////////////////////////////////////
  // payment keys.
  /** payAmount: payment amount. */
  public static final String JSON_K_PAYAMOUNT               = "payAmount";

  /** payType: payment type. */
  public static final String JSON_K_PAYTYPE                 = "payType";

  /**
   * "price" is separate from "latestPrice", "sharePrice", "payAmount", "amount" and "orderAmount".
   */
  public static final String JSON_K_PRICE                   = "price";
  public static final String JSON_K_COUPON                  = "coupon";
  public static final String JSON_K_COUPON_ID               = "couponId";

  /** bank card params. */
  public static final String JSON_K_CARD_ID                 = "cardId";
  public static final String JSON_K_CARD_NO                 = "cardNo";
  public static final String JSON_K_CARD_USR                = "cardUsr";
  public static final String JSON_K_CARD_BANK               = "cardBank";
  public static final String JSON_K_BRANCH_BANK             = "branchBank";

  //////////////////////////////////////////////////////////////
  // File upload keys
  /** email: user' email param key. */
  public static final String JSON_K_EMAIL                   = "email";

  /** birthday: user' birthday param key. */
  public static final String JSON_K_BIRTHDAY                = "birthday";

  /** gender: user' gender param key. */
  public static final String JSON_K_GENDER                  = "gender";

  /** sex: user' sex param key. */
  public static final String JSON_K_SEX                  = "sex";

  /**
   * The name says images but the literal is the short "img".
   */
  public static final String JSON_K_IMAGES                  = "img";

  /** myFile: upload file param key. */
  public static final String JSON_K_IMAGE_FILE              = "myFile";

  public static final String JSON_K_IMGNAME                 = "imgName";

  /***************************************************************************************
   * 注册参数
   **************************************************************************************/
  public static final String JSON_K_APIKEY                  = "apiKey";
  /** 真实名字 */
  public static final String JSON_K_REALNAME                     = "realName";
  /** 公司 */
  public static final String JSON_K_COMPANY                   = "company";
  /** 封面背景图片 */
  public static final String JSON_K_BACKGROUNDIMG     = "backgroundImg";
  /**
   * "mapType" is distinct from "returnMapType" held by JSON_K_RETURN_MAP_TYPE.
   */
  public static final String JSON_K_MAP_TYPE                = "mapType";
  /** license Id */
  public static final String JSON_K_LICENSEID               = "licenseId";
  public static final String JSON_K_REGTIME                 = "regTime";
  /** driver params */
  public static final String JSON_K_DRIVERNAME              = "driverName";
  public static final String JSON_K_DRIVERNO                = "driverNo";
  public static final String JSON_K_DRIVERCODE              = "driverCode";
  public static final String JSON_K_DRIVERDATE              = "driverDate";
  /**
   * 车牌号
   */
  public static final String JSON_K_CARNO = "carNo";
  /**
   * 汽车型号
   */
  public static final String JSON_K_CAR_TYPE = "carType";

  public static final String JSON_K_CAR_LEVEL    = "carLevel";
  public static final String JSON_K_SCORE     = "score";
  /**
   * The wire key is "subId", shorter than the constant name.
   */
  public static final String JSON_K_SUBJECT_ID     = "subId";

  public static final String JSON_K_CITY_ID     = "cityId";
  public static final String JSON_K_CITY     = "city";
  public static final String JSON_K_USR_LAT     = "usrLat";
  public static final String JSON_K_USR_LON     = "usrLon";
  public static final String JSON_K_CITY_NAME     = "cityName";
  /**
   * Name reads ORDER_TOPPIC_ID but the literal is only "topicId".
   */
  public static final String JSON_K_ORDER_TOPPIC_ID     = "topicId";

  public static final String JSON_K_PARAMS        = "params";
  public static final String JSON_K_MESSAGE       = "message";

  public static final String JSON_K_COMMENT       = "comment";

  public static final String JSON_K_IMGUSR = "imgUsr";
  /**
   * Same "usrId" literal as JSON_K_USRID.
   */
  public static final String JSON_K_USER_ID = "usrId";
  /**
   * Duplicates JSON_K_IMGUSR directly above.
   */
  public static final String JSON_K_IMG_USER = "imgUsr";
  /**
   * "imgCar", "imgDriver" and "imgDriving" are declared again as JSON_K_IMGCAR, JSON_K_IMGDRIVER
   * and JSON_K_IMGDRIVING at the end of the class.
   */
  public static final String JSON_K_IMG_CAR = "imgCar";
  public static final String JSON_K_IMG_DRIVER = "imgDriver";
  public static final String JSON_K_IMG_DRIVING = "imgDriving";


  //////////////////////////////////////////////////////////////
  public static final String JSON_K_LATL                    = "LatL";
  /**
   * These four keys start with a capital letter ("LatL", "LatR", "LonL", "LonR"); JSON key
   * matching is case-sensitive, so they never collide with the lower-case "lat" and "lon" keys.
   */
  public static final String JSON_K_LATR                    = "LatR";
  public static final String JSON_K_LONL                    = "LonL";
  public static final String JSON_K_LONR                    = "LonR";
  public static final String JSON_K_MSGGID                  = "msgGid";
  public static final String JSON_K_MSGID                   = "msgId";
  public static final String JSON_K_MSGTYPE                 = "msgType";
  public static final String JSON_K_MSGCONTENT              = "msgContent";
  public static final String JSON_K_MSGSTATUS               =  "msgStatus";
  /**
   * "messageId", "msgId", "mesId" and "msgGid" are four different keys.
   */
  public static final String JSON_K_MESSSAGEID              = "messageId";
  /**
   * "mesStatus" and "msgStatus" are different literals despite the similar names.
   */
  public static final String JSON_K_MESSTATUS               = "mesStatus";
  public static final String JSON_K_IMMESSAGE               = "imMessage";
  public static final String JSON_K_IMMESSAGETYPE           = "imMessageType";
  public static final String JSON_K_IMAUDIOURL              = "imAudioUrl";
  public static final String JSON_K_IMAUDIODURATION         = "imAudioDuration";
  public static final String JSON_K_TOSTATUS                ="toStatus";
  public static final String JSON_K_PAYACCOUNT              ="payAccount";


  //////////////////////////////////////////////////////////////
  public static final String JSON_K_IMGDRIVING              = "imgDriving";
  public static final String JSON_K_IMGDRIVER               = "imgDriver";
  /**
   * "imgCard" is the only key in this final group without an earlier alias.
   */
  public static final String JSON_K_IMGCARD                 = "imgCard";
  public static final String JSON_K_IMGCAR                  = "imgCar";
}
