package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * One entry of the sport upload's answer; the app reads no field, only that the list came.
 */
public class GetGolddata {
}
