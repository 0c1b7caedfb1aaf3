/* Stand-in for Aliyun's face verification callback: told the answer of one verification. */
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
