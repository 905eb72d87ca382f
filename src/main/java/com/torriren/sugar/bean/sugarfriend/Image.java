package com.torriren.sugar.bean.sugarfriend;

/**
 * 相册中的一张图片
 */
public class Image {
	public String path;// 图片地址
	public String name;// 图片名称
	public long time;// 图片创建时间

	public Image(String path, String name, long time) {
		this.path = path;
		this.name = name;
		this.time = time;
	}

	/**
	 * Two images are equal when their paths match ignoring case, as in Video.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			Image other = (Image) o;
			return this.path.equalsIgnoreCase(other.path);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
