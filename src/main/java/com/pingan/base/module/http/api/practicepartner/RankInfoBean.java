/*
 * Plain holder for one ranking entry: nickname, avatar, score, rank, whether and how often it was
 * liked, user id and record id.
 */
package com.pingan.base.module.http.api.practicepartner;

//实训记录详情页面仅仅获取以下内容通过问答类型
public class RankInfoBean {

    public String userNickName;//用户昵称
    public String headImgUrl;//用户图像Url
    public double score;
    public int rank;
    public boolean liked;
    public long likeCount;
    public String userId;
    public String quesBankRecordId;
}
