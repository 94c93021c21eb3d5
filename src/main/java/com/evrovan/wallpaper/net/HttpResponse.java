package com.evrovan.wallpaper.net;

/**
 * 一次网络请求的完整响应，作为 StringCallback.onResponse 的参数类型
 */
public class HttpResponse {
}
