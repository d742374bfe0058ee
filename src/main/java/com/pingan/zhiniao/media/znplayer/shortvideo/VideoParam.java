/*
 * Parcelable value object that carries one video's id, URL, cover, fast-forward flag, start
 * position, type and like state between Android components. writeToParcel and the Parcel
 * constructor must write and read the fields in exactly the same order, and CREATOR is what
 * Android uses to rebuild instances.
 */
package com.pingan.zhiniao.media.znplayer.shortvideo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 视频参数对象
 */
public class VideoParam implements Parcelable {

	/**视频id*/
	private String id;
	/**视频地址*/
	private String url;
	/**视频封面图*/
	private String coverUrl;
	/**是否可以快进，默认可以*/
	private Boolean canFF = true;
	/**起始播放位置*/
	private int seekTime;
	/**视频类型*/
	private int type;
	/**是否给过赞*/
	private int isMyLike;
	/**视频赞的数量*/
	private int likeNum;

	/**
	 * Reads in the write order, with coverUrl after canFF, which differs from the order the fields
	 * are declared in.
	 */
	protected VideoParam(Parcel in) {
		id = in.readString();
		url = in.readString();
		byte tmpCanFF = in.readByte();
		// Byte 0 becomes null, 1 becomes true and any other value becomes false. For example, a
		// written false arrives as 2, and 2 == 1 is false.
		canFF = tmpCanFF == 0 ? null : tmpCanFF == 1;
		coverUrl = in.readString();
		seekTime = in.readInt();
		type = in.readInt();
		isMyLike = in.readInt();
		likeNum = in.readInt();
	}

	public static final Creator<VideoParam> CREATOR = new Creator<VideoParam>() {
		@Override
		public VideoParam createFromParcel(Parcel in) {
			return new VideoParam(in);
		}

		@Override
		public VideoParam[] newArray(int size) {
			// The array is sized as requested and every slot is null.
			return new VideoParam[size];
		}
	};

	/**
	 * canFF stays true from its initializer, the strings stay null and the ints stay 0.
	 */
	public VideoParam() {

	}

	public VideoParam(String id, String url) {
		this.id = id;
		this.url = url;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public Boolean getCanFF() {
		return canFF;
	}

	public void setCanFF(Boolean canFF) {
		this.canFF = canFF;
	}

	public int getSeekTime() {
		return seekTime;
	}

	public void setSeekTime(int seekTime) {
		this.seekTime = seekTime;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isMyLike() {
		// Only exactly 1 counts as liked, so 0, 2 or -1 all give false.
		return 1 == isMyLike;
	}

	public void setMyLike(int isMyLike) {
		this.isMyLike = isMyLike;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	@Override
	public int describeContents() {
		// Zero declares that no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(url);
		// The three-way byte keeps a null canFF distinct from false, since null writes 0, true
		// writes 1 and false writes 2.
		dest.writeByte((byte) (canFF == null ? 0 : canFF ? 1 : 2));
		dest.writeString(coverUrl);
		dest.writeInt(seekTime);
		dest.writeInt(type);
		dest.writeInt(isMyLike);
		dest.writeInt(likeNum);
	}

}
