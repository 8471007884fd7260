/*
 * Gives each bill flow query type a fixed integer code; use getValue, not ordinal(), since the
 * codes jump to 201.
 */
package com.galnemex.frame.beanType;

/**
 * 账单流水查询类型，默认为0：所有, 1：收入类型, 201：支出类型
 */
public enum AccountFlowType {
    // 0：所有
    eAccoutAll(0),
    // 1：收入类型
    eIncomeType(1),
    // 201：支出类型
    ePayOutType(201);

    private int value = 0;

    private AccountFlowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
