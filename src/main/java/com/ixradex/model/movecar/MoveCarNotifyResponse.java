package com.ixradex.model.movecar;

/**
 * 挪车通知返回业务对象
 * */
public class MoveCarNotifyResponse {
}
