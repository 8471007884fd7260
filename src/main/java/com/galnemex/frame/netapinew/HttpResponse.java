/*
 * Holds the result classes that Gson fills from JSON response bodies. Each extends ResponseData,
 * and its private fields are matched to JSON keys by name. They are non-static inner classes, so
 * code outside this class creates them through an HttpResponse instance, as HttpParser does with
 * its httpRes field. Some getters replace a missing field with 0, an empty string or a new empty
 * list, while others return the raw field and may return null.
 */
package com.galnemex.frame.netapinew;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.CarerInfo;
import com.galnemex.frame.beanMode.DriverAuthors;
import com.galnemex.frame.beanMode.PassagerLastOrder;
import com.galnemex.frame.beanRes.AccountFlows;
import com.galnemex.frame.beanRes.CreditFlows;
import com.galnemex.frame.beanRes.DistanceAndMoneyCar;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.FrameHelp;

import java.util.ArrayList;
import java.util.List;

public class HttpResponse {
        public class VerCodeResult extends ResponseData{
            private String vcode;

            /**
             * Returns the decoded vcode field, which is null when the body has no vcode key.
             */
            public String getResult() {
                return vcode;
            }

            @Override
			public String toString() {
				return "VerCodeResponseData{" +
						"vcode='" + vcode + '\'' +
						'}';
			}
        }

        //用户信息
        public class UserRes extends ResponseData{
            /**
             * Filled from the usr and accessToken keys; both stay null when the body lacks them.
             */
            private User usr;
            private String accessToken;

            public UserRes(){}
            public User getUsr() {
                return usr;
            }

            public String getAccessToken() {
                return accessToken;
            }
        }

    //账户
    public class AccountDetailsRes extends ResponseData{
        /**
         * The boxed Integer lets a missing key stay null, which getCount reports as 0.
         */
        private Integer count;
        private List<AccountFlows> flows;

        public int getCount()
        {
            return (count == null ? 0 : count);
        }

        public void setCount(int pathCount)
        {
            this.count = pathCount;
        }

        /**
         * A missing list yields a new empty list on each call, so adding to it does not change
         * this object.
         */
        public List<AccountFlows> getFlows() {
            if( flows == null )
                return new ArrayList<AccountFlows>();
            return flows;
        }
    }

    //信用
    public class CreditDetailsRes extends ResponseData{
        private Integer count;
        private List<CreditFlows> carer;
        private List<CreditFlows> caree;


        public int getCount()
        {
            return (count == null ? 0 : count);
        }

        public void setCount(int pathCount)
        {
            this.count = pathCount;
        }

        // caree 为空时退回到 carer，再为空时返回空列表
        public List<CreditFlows> getFlows() {
            if( caree == null )
                caree = carer;
            if( caree == null )
                caree = new ArrayList<CreditFlows>();
            return caree;
        }
    }



    public class RouteCalculateRes extends ResponseData{
        private Long meterCount;
        private ArrayList<DistanceAndMoneyCar> car;

        public Long getMeterCount() {
            // The boxed field lets a missing key read as 0; the conditional unboxes to long and
            // boxes the value again for the Long return.
            return (meterCount == null ? 0 : meterCount);
        }
        public String getUIMeterCount() {
            // Example: a meterCount of 12345 gives 12.345, which is passed to FrameHelp.getDouble,
            // and that method's string is returned.
            return FrameHelp.getDouble(getMeterCount() / 1000.0);
        }

        public ArrayList<DistanceAndMoneyCar> getCar() {
            if( car == null ){
                return new ArrayList<DistanceAndMoneyCar>();
            }
            return car;
        }
    }
    public class NearbyDriverRes extends ResponseData{
        private List<CarerInfo> carers ;

        public NearbyDriverRes(){}

        public List<CarerInfo> getCarers() {
            return carers;
        }
    }
    public class PassagerLastOrderRes extends ResponseData{
        private String orderDesc ;
        private ArrayList<PassagerLastOrder> orders;

        public PassagerLastOrderRes(){}

        public ArrayList<PassagerLastOrder> getOrderDesps() {
            if( orders == null )
                return new ArrayList<PassagerLastOrder>();
            return orders;
        }

        public String getOrderDesc() {
            return (orderDesc == null ? "" : orderDesc);
        }
    }
    public class DriverAuthorRes extends ResponseData{
        private List<DriverAuthors> auths;

        public DriverAuthorRes(){}

        public List<DriverAuthors> getDriverAuthorRes() {
            return auths;
        }
    }


    public class GetUserResult extends ResponseData
    {
        private User usr;
        private Account account;
        /**
         * A primitive int, so a body without this key leaves it at 0.
         */
        private int pathCount;

        /**
         * Assigns references taken from the other result, so both objects then point to the same
         * User and Account.
         */
        public void copyFormJsonFiled(GetUserResult json){
            usr = json.getUsr();
            account = json.getAccount();
            pathCount = json.getPathCount();
        }

        public User getUsr() {
            return usr;
        }

        public Account getAccount() {
            return account;
        }

        public int getPathCount()
        {
            return pathCount;
        }
    }

    public class CareeOrderResult extends ResponseData
    {
        private CareeOrderResult orders;
    }

    public class TobeOwerResult extends ResponseData{

    }
    public class BankCardBindResult extends ResponseData{

    }


    public class testResult extends ResponseData
    {
        private User usr;
        private int pathCount;
    }
}
