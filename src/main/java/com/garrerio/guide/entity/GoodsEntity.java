/*
 * Holds one goods item's full detail and makes it Parcelable: names, brief, source ids and links,
 * type and price, cover and gallery images, display HTML, collect count and status, and share and
 * sale links. The eighteen fields are stored exactly as set. writeToParcel and the Parcel
 * constructor define a positional format that both must follow. The image gallery is the only
 * collection field and the only one that needs a list-aware Parcel call.
 */
package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsEntity implements Parcelable {

	private int id;

	/**
	 * 标题名称
	 */
	private String name;
	/**
	 * 一句话简介
	 */
	private String brief;
	/**
	 * 原内容gid
	 */
	private String sourceGid;
	/**
	 * 原内容id
	 */
	private int sourceId;
	/**
	 * 商品类型
	 */
	private int goodsType;
	/**
	 * 现价
	 */
	private int goodsPrice;
	/**
	 * 商品封面图片url
	 */
	private String imageUrl;
	/**
	 * 文章原地址url
	 */
	private String contentUrl;
	/**
	 * 原始链接
	 */
	private String sourceUrl;

	/**
	 * 图片集合
	 */
	private ArrayList<String> imagesUrl;

	/**
	 * 商品展示的html
	 */
	private String contentHtml;

	/**
	 * 被收藏数
	 */
	private int collectUv;

	/**
	 * 收藏状态
	 */
	private int collectStatus;

	/**
	 * 分享链接
	 */
	private String shareUrl;

	/**
	 * 试用链接
	 */
	private String saleUrl;

	/**
	 * 二级标题
	 */
	private String secondName;

	/**
	 * The type field is declared after these accessors; declaration position has no effect on
	 * parceling, which writes it last.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 品类
	 */
	private int type;

	public String getSale_url() {
		return saleUrl;
	}

	public String getSecond_name() {
		return secondName;
	}

	public void setSale_url(String sale_url) {
		this.saleUrl = sale_url;
	}

	public void setSecond_name(String second_name) {
		this.secondName = second_name;
	}

	/**
	 * No-argument constructor for building an item through setters.
	 */
	public GoodsEntity() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBrief() {
		return brief;
	}

	public String getSource_gid() {
		return sourceGid;
	}

	public int getSource_id() {
		return sourceId;
	}

	public int getGoods_type() {
		return goodsType;
	}

	public int getGoods_price() {
		return goodsPrice;
	}

	public String getImage_url() {
		return imageUrl;
	}

	public String getContent_url() {
		return contentUrl;
	}

	public String getSource_url() {
		return sourceUrl;
	}

	public ArrayList<String> getImages_url() {
		return imagesUrl;
	}

	public String getContent_html() {
		return contentHtml;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setSource_gid(String source_gid) {
		this.sourceGid = source_gid;
	}

	public void setSource_id(int source_id) {
		this.sourceId = source_id;
	}

	public void setGoods_type(int goods_type) {
		this.goodsType = goods_type;
	}

	public void setGoods_price(int goods_price) {
		this.goodsPrice = goods_price;
	}

	public void setImage_url(String image_url) {
		this.imageUrl = image_url;
	}

	public void setContent_url(String content_url) {
		this.contentUrl = content_url;
	}

	public void setSource_url(String source_url) {
		this.sourceUrl = source_url;
	}

	/**
	 * Stores the caller's list itself; no copy is made, so later changes to that list show through
	 * getImages_url.
	 */
	public void setImages_url(ArrayList<String> images_url) {
		this.imagesUrl = images_url;
	}

	public void setContent_html(String content_html) {
		this.contentHtml = content_html;
	}

	public int getCollect_uv() {
		return collectUv;
	}

	public int getCollect_status() {
		return collectStatus;
	}

	public void setCollect_uv(int collect_uv) {
		this.collectUv = collect_uv;
	}

	public void setCollect_status(int collect_status) {
		this.collectStatus = collect_status;
	}

	public String getShare_url() {
		return shareUrl;
	}

	public void setShare_url(String share_url) {
		this.shareUrl = share_url;
	}

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order follows the field declarations except for type, which goes last here and
		// must also be read last. Inserting a field anywhere requires the same insertion in the
		// Parcel constructor.
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.brief);
		dest.writeString(this.sourceGid);
		dest.writeInt(this.sourceId);
		dest.writeInt(this.goodsType);
		dest.writeInt(this.goodsPrice);
		dest.writeString(this.imageUrl);
		dest.writeString(this.contentUrl);
		dest.writeString(this.sourceUrl);
		// writeStringList records the list size before the strings, or a negative size for a null
		// list, so createStringArrayList can rebuild the list or return null.
		dest.writeStringList(this.imagesUrl);
		dest.writeString(this.contentHtml);
		dest.writeInt(this.collectUv);
		dest.writeInt(this.collectStatus);
		dest.writeString(this.shareUrl);
		dest.writeString(this.saleUrl);
		dest.writeString(this.secondName);
		dest.writeInt(this.type);
	}

	/**
	 * Mirrors writeToParcel step by step; reading an int where a String was written would shift
	 * every later value.
	 */
	protected GoodsEntity(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.brief = in.readString();
		this.sourceGid = in.readString();
		this.sourceId = in.readInt();
		this.goodsType = in.readInt();
		this.goodsPrice = in.readInt();
		this.imageUrl = in.readString();
		this.contentUrl = in.readString();
		this.sourceUrl = in.readString();
		this.imagesUrl = in.createStringArrayList();
		this.contentHtml = in.readString();
		this.collectUv = in.readInt();
		this.collectStatus = in.readInt();
		this.shareUrl = in.readString();
		this.saleUrl = in.readString();
		this.secondName = in.readString();
		this.type = in.readInt();
	}

	/**
	 * Parcel finds this static CREATOR to rebuild items and to allocate arrays, which start with
	 * every slot null.
	 */
	public static final Parcelable.Creator<GoodsEntity> CREATOR = new Parcelable.Creator<GoodsEntity>() {
		@Override
		public GoodsEntity[] newArray(int size) {
			return new GoodsEntity[size];
		}

		@Override
		public GoodsEntity createFromParcel(Parcel source) {
			return new GoodsEntity(source);
		}
	};
}
