// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android;

/**
 * A trade result code.
 */
public class ResultCode {

    public static final ResultCode QUERY_ORDER_RESULT_EXCEPTION = new ResultCode(1001);

    public int code;

    private ResultCode(int code) {
        this.code = code;
    }
}
