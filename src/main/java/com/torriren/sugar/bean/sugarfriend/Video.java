/*
 * Record of a captured video, built by one constructor that sets all six public fields. equals
 * treats two Videos as equal when their paths match, ignoring case.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 拍摄的视频
 */
public class Video {
	public int id;
	public String path;// 视频地址
	public String name;// 视频名称
	public long time;// 视频创建时间
	public String thumbImagePath;// 视频截图的地址
	public int duration;// 视频时长

	public Video(int id, String path, String name, long time, String thumbImagePath, int duration) {
		this.id = id;
		this.path = path;
		this.name = name;
		this.time = time;
		this.thumbImagePath = thumbImagePath;
		this.duration = duration;
	}

	@Override
	public boolean equals(Object o) {
		// Paths "/a/B.mp4" and "/A/b.mp4" count as equal. A non-Video argument fails the cast,
		// prints the stack trace and falls back to Object identity.
		try {
			Video other = (Video) o;
			return this.path.equalsIgnoreCase(other.path);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
