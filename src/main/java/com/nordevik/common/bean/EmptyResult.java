package com.nordevik.common.bean;

/**
 * 返回无效data数据
 */

public class EmptyResult extends BaseResult {
}
