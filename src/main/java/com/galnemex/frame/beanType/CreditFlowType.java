/*
 * Gives each credit flow query type its integer code, 0 to 2, read through getValue.
 */
package com.galnemex.frame.beanType;

public enum CreditFlowType {
    // 0:所有流水信息
    eAccoutAll(0),
    // 1:乘客参与
    eAsPassager(1),
    // 2:司机参与
    eAsDriver(2);
    
    private int value = 0;
    private CreditFlowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
