/*
 * Specializes the generic ResponseListBean so that list responses parse into MicroVideo entries.
 */
package com.galvarel.app.news.micro_video.bean;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

public class MicroVideoResponse extends ResponseListBean<MicroVideo> {

}
