/*
 * Reuses the driver credit-flow list but queries the passenger flow type instead.
 */
package com.galnemex.shareCar.ui.commom.profile.credit.frames;

import com.galnemex.frame.beanType.CreditFlowType;

/**
 * 信用流水-乘客端
 */
public class UserCreditAsPassager extends UserCreditAsDriver{
    @Override
    protected CreditFlowType getCreditType(){
        return CreditFlowType.eAsPassager;
    }
}
